package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.TyreGame.ScreenMainGame;
import com.pelrirel.TyreGame.TyreDatGameUtils;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import net.middlemind.MmgGameApiJava.MmgBase.Mmg9Slice;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPositionTween;
import net.middlemind.MmgGameApiJava.MmgBase.MmgRect;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * Overworld menu: the option bitmaps in a row on a 9-slice frame, with the selection bitmap behind
 * the chosen one. It slides down from above the game area to near its top, and back, under a
 * position tween.
 */
public final class TyreOverworldViewMenu extends MmgObj {

    //State flags
    private boolean dirty;
    
    //Variables
    private boolean updateResult;
    private int selIndex;
    
    //Members
    private MmgBmp img;
    private final MmgBmp sel;
    private final MmgBmp[] opts;
    private final MmgBmp bground;
    private Mmg9Slice menuBground;
    private MmgPositionTween posTween;
    private MmgEventHandler handler;
    
    //Offsets
    private final int paddingX;
    private final int paddingY;
    private final int offsetX;
    private final int offsetY;
    /**
     * Panel-local top-left corner of each option bitmap, set in LoadResources.
     */
    private int[] optX;
    private int optY;
    
    //Graphics
    private BufferedImage bg;
    private Graphics2D bgGraphics;
    private MmgPen p;

    //Constructor
    public TyreOverworldViewMenu(final MmgBmp Sel, final MmgBmp[] Opts, final MmgBmp Bground, final ScreenMainGame mgs, final int PaddingX, final int PaddingY, final int OffsetX, final int OffsetY) {
        dirty = false;
        sel = Sel;
        opts = Opts;
        bground = Bground;
        paddingX = PaddingX;
        paddingY = PaddingY;
        offsetX = OffsetX;
        offsetY = OffsetY;
        LoadResources();
    }
    
    public void SetFinishEventId(final int i) {
        if (posTween != null)
            posTween.SetFinishEventId(i);
    }
    
    public void SetStartEventId(final int i) {
        if (posTween != null)  
            posTween.SetStartEventId(i);
    }
    
    /**
     * The handler receives the tween's reach-finish and reach-start events and the chosen option's
     * event.
     */
    public void SetEventHandler(final MmgEventHandler h) {
        handler = h;
        if (posTween != null) {
            posTween.SetOnReachFinish(h);
            posTween.SetOnReachStart(h);
        }
    }
    
    public int GetSelIndex() {
        return selIndex;
    }
    
    public void ResetSelIndex() {
        selIndex = 0;
        dirty = true;
    }

    /**
     * Sends the handler the chosen option as an event whose id and type are both index + 2:
     * 2 investigate, 3 talk, 4 inventory, 5 stats, 6 search.
     */
    public final boolean ProcessAClick() {
        TyreDatGameUtils.wr("OverworldViewMenu: chose option " + selIndex);
        handler.MmgHandleEvent(new MmgEvent(selIndex + 2, selIndex + 2));
        return true;
    }

    /**
     * Left and right move the selection by one, stopping at the first and last option.
     */
    public final boolean ProcessDpadRelease(final int dir) {
        if (dir == DatConstants.NPC_DIR_LEFT && selIndex > 0) {
            selIndex--;
            dirty = true;
        } else if (dir == DatConstants.NPC_DIR_RIGHT && selIndex < opts.length - 1) {
            selIndex++;
            dirty = true;
        }
        return dir == DatConstants.NPC_DIR_LEFT || dir == DatConstants.NPC_DIR_RIGHT;
    }

    /**
     * Converts the game-area point into panel-local coordinates, as the room text panel does. A tap
     * on an option selects it and chooses it, as A would.
     */
    public final boolean ProcessScreenRelease(final int x, final int y) {
        int nx = x - (GetPosition().GetX() - MmgScreenData.GetGameLeft());
        int ny = y - (GetPosition().GetY() - MmgScreenData.GetGameTop());
        
        for (int i = 0; i < opts.length; i++) {
            MmgRect r = new MmgRect(optX[i], optY, optY + opts[i].GetHeight(), optX[i] + opts[i].GetWidth());
            if (MmgHelper.RectCollision(nx, ny, 1, 1, r)) {
                selIndex = i;
                dirty = true;
                return ProcessAClick();
            }
        }
        
        return false;
    }

    private void PrepBuffers(final int w, final int h) {
        //Setup repaint
        bg = create(w, h, false);
        bgGraphics = (Graphics2D) bg.getGraphics();
    }
    
    private BufferedImage create(final int width, final int height, final boolean alpha) {
        return MmgBmpScaler.GRAPHICS_CONFIG.createCompatibleImage(width, height, alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE);
    }

    /**
     * The frame holds the options spaced evenly, with padding on both sides; with five 32-pixel
     * options, a space of 8 and padding 4 and offset 2, it is 220 wide and 60 high.
     */
    private void LoadResources() {
        int space = MmgHelper.ScaleValue(8);
        int optW = opts[0].GetWidth();
        int menuWidth = paddingX + space + opts.length * (optW + space) + paddingX;
        int menuHeight = paddingY + MmgHelper.ScaleValue(DatConstants.DIALOG_MENU_HEIGHT) + paddingY;
        int totalWidth = offsetX + menuWidth + offsetX;
        int totalHeight = offsetY + menuHeight + offsetY;
        
        optX = new int[opts.length];
        for (int i = 0; i < opts.length; i++) {
            optX[i] = offsetX + paddingX + space + i * (optW + space);
        }
        optY = (totalHeight - opts[0].GetHeight()) / 2;
        
        menuBground = new Mmg9Slice(16, bground, totalWidth, totalHeight);
        menuBground.SetPosition(MmgVector2.GetOriginVec());
        MmgHelper.CenterHor(menuBground);
        
        //Start just above the top of the game area, finish just inside its top edge
        MmgVector2 startPos = new MmgVector2(menuBground.GetPosition().GetX(), MmgScreenData.GetGameTop() - totalHeight - MmgHelper.ScaleValue(10));
        MmgVector2 finishPos = new MmgVector2(menuBground.GetPosition().GetX(), MmgScreenData.GetGameTop() + MmgHelper.ScaleValue(10));
        menuBground.SetPosition(MmgVector2.GetOriginVec());
        SetWidth(totalWidth);
        SetHeight(totalHeight);
        TyreDatGameUtils.wr("OverworldViewMenu: " + totalWidth + "x" + totalHeight);
        
        PrepBuffers(totalWidth, totalHeight);
        p = new MmgPen();
        p.SetGraphics(bgGraphics);
        p.SetAdvRenderHints();
        img = new MmgBmp(bg);
        posTween = new MmgPositionTween(this, DatConstants.ANIMATION_TIME_MS_OVERWORLD_MENU, startPos, finishPos);
        SetPosition(startPos);
        DrawScreen();
    }

    /**
     * Paints the frame, then the selection bitmap centred behind the selected option, then the
     * options, into the panel's buffer.
     */
    private void DrawScreen() {
        menuBground.MmgDraw(p);
        int sx = optX[selIndex] + (opts[selIndex].GetWidth() - sel.GetWidth()) / 2;
        int sy = optY + (opts[selIndex].GetHeight() - sel.GetHeight()) / 2;
        p.DrawBmp(sel, new MmgVector2(sx, sy));
        for (int i = 0; i < opts.length; i++) {
            p.DrawBmp(opts[i], new MmgVector2(optX[i], optY));
        }
        dirty = false;
    }

    public final void MmgDraw(final MmgPen p) {
        if (super.isVisible) {
            p.DrawBmp(img, img.GetPosition());
        }
    }

    /**
     * The tween runs only while the menu is visible: the screen starts the slide-out of a hidden
     * menu too, whenever a panel opens, and that must not send a reach-start event.
     */
    public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {
        updateResult = false;
        
        if (super.isVisible) {
            posTween.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame);
        }
        
        if (dirty) {
            updateResult = true;
            DrawScreen();
        }
        
        return updateResult;
    }

    public final void AnimateInStart() {
        posTween.SetDirStartToFinish(true);
        posTween.SetMsStartMove(System.currentTimeMillis());
        posTween.SetMoving(true);
    }
    
    public final void AnimateOutStart() {
        posTween.SetDirStartToFinish(false);
        posTween.SetMsStartMove(System.currentTimeMillis());
        posTween.SetMoving(true);
    }
    
    /**
     * Keeps the base position and img moving together.
     */
    @Override
    public final void SetPosition(final MmgVector2 v) {
        super.SetPosition(v);
        if (img != null) {
            img.SetPosition(v);
        }
    }
}
