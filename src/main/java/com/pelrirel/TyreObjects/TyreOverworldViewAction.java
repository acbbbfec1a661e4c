package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.ScreenMainGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * An overworld action panel (investigate, search): it shows the action's outcome on a room text
 * panel, which slides in and out and closes on B or a tap on its "(B to Close)" line.
 */
public abstract class TyreOverworldViewAction extends MmgObj {
    private final TyreOverworldViewRoomText panel;
    
    //The game screen that wraps this game screen
    protected final ScreenMainGame mainGameScreen;

    public TyreOverworldViewAction(final MmgBmp Bground, final ScreenMainGame mgs, final int PaddingX, final int PaddingY, final int OffsetX, final int OffsetY) {
        mainGameScreen = mgs;
        panel = new TyreOverworldViewRoomText(Bground, mgs, PaddingX, PaddingY, OffsetX, OffsetY);
    }
    
    /**
     * Carries out the action once and returns the text that tells its outcome.
     */
    protected abstract String RunAction();
    
    public final void SetFinishEventId(final int i) {
        panel.SetFinishEventId(i);
    }
    
    public final void SetStartEventId(final int i) {
        panel.SetStartEventId(i);
    }
    
    public final void SetEventHandler(final MmgEventHandler h) {
        panel.SetEventHandler(h);
    }

    public final boolean ProcessScreenRelease(final int x, final int y) {
        return panel.ProcessScreenRelease(x, y);
    }

    /**
     * The screen calls this each time the panel opens, so the action runs once per opening.
     */
    public final void DrawScreen() {
        panel.SetRoomText(RunAction());
        panel.DrawScreen();
    }

    public final void MmgDraw(final MmgPen p) {
        if (super.isVisible) {
            panel.MmgDraw(p);
        }
    }

    /**
     * The panel's tween runs only while this panel is visible.
     */
    public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {
        if (super.isVisible) {
            return panel.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame);
        }
        return false;
    }

    /**
     * Position and size are the panel's, which the tween moves.
     */
    @Override
    public final MmgVector2 GetPosition() {
        return panel.GetPosition();
    }

    @Override
    public final int GetWidth() {
        return panel.GetWidth();
    }

    @Override
    public final int GetHeight() {
        return panel.GetHeight();
    }

    public final void AnimateInStart() {
        panel.AnimateInStart();
    }
    
    public final void AnimateOutStart() {
        panel.AnimateOutStart();
    }
}
