package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.ControlBgroundStory;
import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.TyreGame.GamePanel;
import com.pelrirel.TyreGame.ScreenMainGame;
import com.pelrirel.TyreGame.TyreDatGameUtils;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import net.middlemind.MmgGameApiJava.MmgBase.Mmg9Slice;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgColor;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFontData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPositionTween;
import net.middlemind.MmgGameApiJava.MmgBase.MmgRect;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * Investigate panel: reports what the PC faces. It slides down from above the game area to the
 * centre, and back, under a position tween.
 */
public final class TyreOverworldViewActionInvestigate extends MmgObj {

    //Members
    private MmgBmp img;
    private final MmgBmp bground;
    private Mmg9Slice menuBground;
    private MmgPositionTween posTween;
    private ControlBgroundStory text;
    
    //Offsets
    private final int paddingX;
    private final int paddingY;
    private final int offsetX;
    private final int offsetY;
    
    //Graphics
    private BufferedImage bg;
    private Graphics2D bgGraphics;
    private MmgPen p;
    
    //The game screen that wraps this game screen
    private final ScreenMainGame mainGameScreen;
    /**
     * Inset of the text from the panel's top-left corner, applied in SetPosition.
     */
    private final int lp;

    //Constructor
    public TyreOverworldViewActionInvestigate(final MmgBmp Bground, final ScreenMainGame mgs, final int PaddingX, final int PaddingY, final int OffsetX, final int OffsetY) {
        bground = Bground;
        paddingX = PaddingX;
        paddingY = PaddingY;
        offsetX = OffsetX;
        offsetY = OffsetY;
        
        lp = MmgHelper.ScaleValue(10);
        mainGameScreen = mgs;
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
    
    public void SetEventHandler(final MmgEventHandler h) {
        if (posTween != null) {
            posTween.SetOnReachFinish(h);
            posTween.SetOnReachStart(h);
        }
    }

    /**
     * A tap on the bottom line, where "(B to Close)" stands, is passed on as a B click, as on the
     * room text panel. The result is always false.
     */
    public final boolean ProcessScreenRelease(final int x, final int y) {
        int nx = x - (GetPosition().GetX() - MmgScreenData.GetGameLeft());
        int ny = y - (GetPosition().GetY() - MmgScreenData.GetGameTop());
        int w = text.GetWidth();
        int h = text.GetHeight();
        
        MmgRect testL = new MmgRect(0, h - MmgHelper.ScaleValue(30), h, w / 3 * 2);
        if (MmgHelper.RectCollision(nx, ny, 1, 1, testL)) {
            mainGameScreen.ProcessBClick();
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

    private void LoadResources() {
        int menuWidth = paddingX + MmgHelper.ScaleValue(DatConstants.DIALOG_ACTION_WIDTH) + paddingX;
        int menuHeight = paddingY + MmgHelper.ScaleValue(DatConstants.DIALOG_ACTION_HEIGHT) + paddingY;
        int totalWidth = offsetX + menuWidth + offsetX;
        int totalHeight = offsetY + menuHeight + offsetY;
        int padding = MmgHelper.ScaleValue(20);
        
        menuBground = new Mmg9Slice(16, bground, totalWidth, totalHeight);
        menuBground.SetPosition(MmgVector2.GetOriginVec());
        // Centering only finds the finish position; the slice is drawn into the buffer at (0,0).
        MmgHelper.CenterHorAndVert(menuBground);
        
        //Start just above the top of the game area, finish at the centered position
        MmgVector2 startPos = new MmgVector2(menuBground.GetPosition().GetX(), MmgScreenData.GetGameTop() - totalHeight - MmgHelper.ScaleValue(10));
        MmgVector2 finishPos = menuBground.GetPosition().Clone();
        menuBground.SetPosition(MmgVector2.GetOriginVec());
        SetWidth(totalWidth);
        SetHeight(totalHeight);
        TyreDatGameUtils.wr("OverworldViewActionInvestigate: " + totalWidth + "x" + totalHeight);
        
        PrepBuffers(totalWidth, totalHeight);
        p = new MmgPen();
        p.SetGraphics(bgGraphics);
        p.SetAdvRenderHints();
        img = new MmgBmp(bg);
        posTween = new MmgPositionTween(this, DatConstants.ANIMATION_TIME_MS_OVERWORLD_ACTION, startPos, finishPos);
        
        text = new ControlBgroundStory();
        text.SetLineHeight(MmgFontData.GetTargetPixelHeightScaled() + MmgHelper.ScaleValue(2));
        text.SetHeight(totalHeight - padding);
        text.SetWidth(totalWidth - padding);
        text.SetPaddingX(MmgHelper.ScaleValue(text.GetPaddingX()));
        text.SetPaddingY(MmgHelper.ScaleValue(text.GetPaddingY()));
        text.SetColor(MmgColor.GetWhite());
        SetPosition(startPos);
    }

    /**
     * Investigates once per call (the screen calls it each time the panel opens): counts the
     * investigation, and a find when the PC faces a room object, and shows what was found.
     */
    public final void DrawScreen() {
        TyreNpcState st = GamePanel.PC.GetState();
        TyreObject obj = mainGameScreen.GetOverworldView().GetFacingObject();
        String msg;
        
        st.investigateCount++;
        if (obj == null) {
            msg = "You look around closely. There is nothing there.";
        } else {
            st.investigateFindCount++;
            if (DatConstants.IsBadIndex(obj.GetLinkTo()) == false) {
                msg = "You find a passage to room " + obj.GetLinkTo() + ".";
            } else {
                msg = "You find an object blocking your way.";
            }
        }
        
        menuBground.MmgDraw(p);
        // As on the room text panel: one " [b]" per unused line puts the close hint on the last line.
        text.PrepLinesInBox(text.GetLinesInBox());
        text.PrepTextSplit(msg, MmgFontData.GetFontNorm(), MmgFontData.GetFontSize(), text.GetWidth());
        text.PrepPage(0);
        int diff = text.GetLinesInBox() - text.GetUsedLineCount();
        for (int i = 0; i < diff; i++) {
            msg += " [b]";
        }
        msg += " (B to Close)";
        TyreDatGameUtils.wr(msg);
        text.PrepTextSplit(msg, MmgFontData.GetFontNorm(), MmgFontData.GetFontSize(), text.GetWidth());
        text.PrepPage(0);
        text.SetIsVisible(true);
    }

    /**
     * Text is drawn after the panel image so it sits on top.
     */
    public final void MmgDraw(final MmgPen p) {
        if (super.isVisible) {
            p.DrawBmp(img, img.GetPosition());
            text.MmgDraw(p);
        }
    }

    /**
     * The tween runs only while the panel is visible. Nothing is redrawn here: DrawScreen runs once
     * per opening, from the screen.
     */
    public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {
        if (super.isVisible) {
            posTween.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame);
        }
        return false;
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
     * Keeps the base position, img and text moving together, with the text inset by lp on both
     * axes.
     */
    @Override
    public final void SetPosition(final MmgVector2 v) {
        super.SetPosition(v);
        if (img != null) {
            img.SetPosition(v);
        }
        if (text != null) {
            text.SetPosition(new MmgVector2(v.GetX() + lp, v.GetY() + lp));
        }
    }
}
