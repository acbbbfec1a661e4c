// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.util.ArrayList;

/**
 * A screen: a background, a list of objects updated and drawn in order, and an optional
 * menu with a cursor bitmap left of the selected item. Input methods do nothing by default.
 */
public class MmgGameScreen extends MmgObj {
    protected boolean pause;
    protected boolean ready;

    private final ArrayList<MmgObj> objs = new ArrayList<>();
    private MmgBmp background;
    private MmgMenuContainer menu;
    private boolean menuOn;
    private MmgBmp leftCursor;
    private int cursorOffsetX;
    private int cursorOffsetY;
    private int menuStart;
    private int menuStop;
    private int menuIdx;

    public MmgGameScreen() {
    }

    public void LoadResources() {
    }

    public void UnloadResources() {
    }

    public void AddObj(MmgObj o) {
        this.objs.add(o);
    }

    public void ClearObjs() {
        this.objs.clear();
    }

    public void SetBackground(MmgBmp b) {
        this.background = b;
    }

    /** Centres b in the game area, then makes it the background. */
    public void SetCenteredBackground(MmgBmp b) {
        if (b != null) {
            MmgHelper.CenterHorAndVert(b);
        }
        this.background = b;
    }

    public void SetMenu(MmgMenuContainer m) {
        this.menu = m;
    }

    public void SetMenuOn(boolean b) {
        this.menuOn = b;
    }

    public void SetLeftCursor(MmgBmp b) {
        this.leftCursor = b;
    }

    public void SetMenuCursorLeftOffsetX(int x) {
        this.cursorOffsetX = x;
    }

    public void SetMenuCursorLeftOffsetY(int y) {
        this.cursorOffsetY = y;
    }

    public void SetMenuStart(int i) {
        this.menuStart = i;
        this.ClampMenuIdx();
    }

    /** May be -1 for an empty menu. */
    public void SetMenuStop(int i) {
        this.menuStop = i;
        this.ClampMenuIdx();
    }

    private void ClampMenuIdx() {
        this.menuIdx = Math.max(this.menuStart, Math.min(this.menuIdx, Math.max(this.menuStart, this.menuStop)));
    }

    public int GetMenuIdx() {
        return this.menuIdx;
    }

    public void MoveMenuSelUp() {
        if (this.menuIdx - 1 >= this.menuStart) {
            this.menuIdx--;
        }
    }

    public void MoveMenuSelDown() {
        if (this.menuIdx + 1 <= this.menuStop) {
            this.menuIdx++;
        }
    }

    /** Sends the item's event to the item's handler. */
    public void ProcessMenuItemSel(MmgMenuItem item) {
        if (item != null && item.GetEventHandler() != null && item.GetEvent() != null) {
            item.GetEventHandler().MmgHandleEvent(item.GetEvent());
        }
    }

    public boolean ProcessAClick() {
        return false;
    }

    public boolean ProcessBClick() {
        return false;
    }

    public void ProcessDebugClick() {
    }

    public boolean ProcessDpadPress(int dir) {
        return false;
    }

    public boolean ProcessDpadRelease(int dir) {
        return false;
    }

    public boolean ProcessScreenPress(int x, int y) {
        return false;
    }

    public boolean ProcessScreenRelease(int x, int y) {
        return false;
    }

    public boolean ProcessScreenClick(int x, int y) {
        return false;
    }

    /** Draws the background, the visible objects in order, then the menu and its cursor. */
    @Override
    public void MmgDraw(MmgPen p) {
        if (!this.isVisible) {
            return;
        }
        if (this.background != null) {
            this.background.MmgDraw(p);
        }
        for (MmgObj o : this.objs) {
            if (o.GetIsVisible()) {
                o.MmgDraw(p);
            }
        }
        if (this.menuOn && this.menu != null) {
            ArrayList<MmgMenuItem> items = this.menu.GetContainer();
            for (MmgMenuItem item : items) {
                item.MmgDraw(p);
            }
            if (this.leftCursor != null && this.menuIdx >= 0 && this.menuIdx < items.size()) {
                MmgMenuItem sel = items.get(this.menuIdx);
                p.DrawBmp(this.leftCursor, new MmgVector2(
                        sel.GetX() - this.leftCursor.GetWidth() + this.cursorOffsetX,
                        sel.GetY() + this.cursorOffsetY));
            }
        }
    }

    /** Updates every object (over a snapshot, as handlers may change the list). */
    @Override
    public boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
        ArrayList<MmgObj> snapshot = new ArrayList<>(this.objs);
        boolean changed = false;
        for (int i = 0; i < snapshot.size(); i++) {
            if (snapshot.get(i).MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame)) {
                changed = true;
            }
        }
        return changed;
    }
}
