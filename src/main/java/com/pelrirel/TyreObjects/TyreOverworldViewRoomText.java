/*
 * Shows room text in a nine-slice dialog box that slides vertically, from just above the game area
 * to the center of the screen, through a position tween. LoadResources sizes the box from the
 * padding and offset values and works out the tween end points. It also builds an opaque back
 * buffer, into which DrawScreen paints the box background, and sets up a ControlBgroundStory text
 * control. DrawScreen lays out roomText, fills unused lines and appends a close hint; MmgDraw then
 * blits the buffer and draws the text over it. A release inside a region of the box calls the main
 * screen's ProcessBClick, and SetPosition keeps the base object, bitmap and text together.
 */
package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.ControlBgroundStory;
import com.pelrirel.TyreGame.DatConstants;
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

public final class TyreOverworldViewRoomText extends MmgObj {

    //State flags
    private boolean ready;
    private boolean dirty;
    private boolean pause = false;
    
    //Variables
    private boolean updateResult;
    
    //Members
    private MmgBmp img;
    private MmgBmp bground;
    private Mmg9Slice menuBground;
    private MmgVector2 startPos;
    private MmgVector2 finishPos;
    private MmgPositionTween posTween;
    /**
     * The text control is drawn directly by MmgDraw each frame rather than painted into the back
     * buffer.
     */
    private ControlBgroundStory text;
    
    //Offsets
    private final int paddingX;
    private final int paddingY;
    private final int offsetX;
    private final int offsetY;
    private int posX;
    private int posY;
    
    //Graphics
    private BufferedImage bg;
    private Graphics2D bgGraphics;
    private MmgPen p;
    
    //The game screen that wraps this game screen
    private ScreenMainGame mainGameScreen;
    /**
     * A scaled 10-unit inset that SetPosition applies to both axes of the text position.
     */
    private final int textInset;
    private String roomText;

    //Constructor
    public TyreOverworldViewRoomText(final MmgBmp Bground, final ScreenMainGame mgs, final int PaddingX, final int PaddingY, final int OffsetX, final int OffsetY) {
        dirty = false;
        bground = Bground;
        paddingX = PaddingX;
        paddingY = PaddingY;
        offsetX = OffsetX;
        offsetY = OffsetY;
        
        textInset = MmgHelper.ScaleValue(10);
        mainGameScreen = mgs;
        ready = false;
        LoadResources();
    }
    
    public String GetRoomText() {
        return roomText;
    }
    
    public void SetRoomText(final String r) {
        roomText = r;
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
     * The same handler is registered for both tween ends; when posTween is null, as it is after
     * UnloadResources, nothing is registered.
     */
    public void SetEventHandler(final MmgEventHandler h) {
        if (posTween != null) {
            posTween.SetOnReachFinish(h);
            posTween.SetOnReachStart(h);
        }
    }

    public final boolean IsReady() {
        return ready;
    }

    public final void SetReady(final boolean b) {
        ready = b;
    }

    public final boolean IsPaused() {
        return pause;
    }

    public final void SetPaused(final boolean b) {
        pause = b;
    }

    public final boolean IsDirty() {
        return dirty;
    }

    public final void SetDirty(final boolean b) {
        dirty = b;
    }

    public final MmgBmp GetImage() {
        return img;
    }

    public final void SetImage(final MmgBmp lImg) {
        img = lImg;
    }

    //Specific functions
    public final boolean ProcessScreenRelease(final MmgVector2 v) {
        return ProcessScreenRelease(v.GetX(), v.GetY());
    }

    public final boolean ProcessScreenRelease(final int x, final int y) {
        
        // Converts the release to box-local coordinates; for example, a release at x = 150 with
        // the object at x = 120 and a game left edge of 20 gives nx = 150 - (120 - 20) = 50.
        int nx = x - (GetPosition().GetX() - MmgScreenData.GetGameLeft());
        int ny = y - (GetPosition().GetY() - MmgScreenData.GetGameTop());
        int w = text.GetWidth();
        int h = text.GetHeight();
        
        // The hit rectangle is built from the text control's size; w / 3 * 2 divides as integers
        // first, so w = 400 gives 133 * 2 = 266.
        MmgRect testL = new MmgRect(0, h - MmgHelper.ScaleValue(30), h, w / 3 * 2);
        // A 1 by 1 probe at the local point is tested, and a hit calls ProcessBClick on the main
        // screen; the method returns false whether or not it hit.
        if (MmgHelper.RectCollision(nx, ny, 1, 1, testL)) {
            mainGameScreen.ProcessBClick();
        }
        
        return false;
    }

    public final boolean ProcessDpadRelease(final int dir) {
        return true;
    }

    private void PrepBuffers(final int w, final int h) {
        //Setup repaint
        bg = create(w, h, false);
        bgGraphics = (Graphics2D) bg.getGraphics();
    }
    
    private BufferedImage create(final int width, final int height, final boolean alpha) {
        return MmgBmpScaler.GRAPHICS_CONFIG.createCompatibleImage(width, height, alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE);
    }

    public final void LoadResources() {
        pause = true;
        // For example, with paddingX 10, offsetX 5 and a scaled content width of 300: menuWidth =
        // 10 + 300 + 10 = 320 and totalWidth = 5 + 320 + 5 = 330; the heights follow the same
        // pattern.
        int menuWidth = paddingX + MmgHelper.ScaleValue(DatConstants.DIALOG_ROOM_TEXT_WIDTH) + paddingX;
        int menuHeight = paddingY + MmgHelper.ScaleValue(DatConstants.DIALOG_ROOM_TEXT_HEIGHT) + paddingY;
        int totalWidth = offsetX + menuWidth + offsetX;
        int totalHeight = offsetY + menuHeight + offsetY;
        int padding = MmgHelper.ScaleValue(20);
        
        // The box is centered first only to find its finish position on screen; it is moved back
        // to the origin below, because DrawScreen paints it into the back buffer in local
        // coordinates.
        menuBground = new Mmg9Slice(16, bground, totalWidth, totalHeight);
        menuBground.SetPosition(MmgVector2.GetOriginVec());
        menuBground.SetWidth(totalWidth);
        menuBground.SetHeight(totalHeight);
        MmgHelper.CenterHorAndVert(menuBground);
        
        //Start just above the top of the game area, finish at the centered position
        startPos = new MmgVector2(menuBground.GetPosition().GetX(), MmgScreenData.GetGameTop() - totalHeight - MmgHelper.ScaleValue(10));
        // finishPos keeps its own copy of the centered position before menuBground is reset to the
        // origin.
        finishPos = menuBground.GetPosition().Clone();
        // img does not exist yet, so these calls set only the base position and size; they are
        // repeated after img is created so that the bitmap picks them up.
        SetPosition(startPos);
        
        SetWidth(totalWidth);
        SetHeight(totalHeight);
        
        menuBground.SetPosition(MmgVector2.GetOriginVec());
        TyreDatGameUtils.wr("OverworldViewRoomText: " + totalWidth + "x" + totalHeight);
        
        //Prepare backbuffer image
        if (bgGraphics == null) {
            PrepBuffers(w, h);
        }

        //Pre-load all variables here
        p = new MmgPen();
        p.SetGraphics(bgGraphics);
        p.SetAdvRenderHints();
        img = new MmgBmp(bg);
        TyreDatGameUtils.wr("Found start pos: " + startPos.ToString());
        TyreDatGameUtils.wr("Found end pos: " + finishPos.ToString());
        // The tween is given this object and runs between the two positions over the configured
        // animation time; MmgUpdate advances it only while visible.
        posTween = new MmgPositionTween(this, DatConstants.ANIMATION_TIME_MS_OVERWORLD_ROOM_TEXT, startPos, finishPos);
        SetPosition(startPos);
        SetWidth(totalWidth);
        SetHeight(totalHeight);
        
        text = new ControlBgroundStory();
        // The line height is the scaled font pixel height plus 2 scaled units; the control is the
        // box size minus a scaled 20-unit padding, and the control's own padding values are
        // rescaled in place.
        text.SetLineHeight(MmgFontData.GetTargetPixelHeightScaled() + MmgHelper.ScaleValue(2));
        text.SetHeight(totalHeight - padding);
        text.SetWidth(totalWidth - padding);
        text.SetPaddingX(MmgHelper.ScaleValue(text.GetPaddingX()));
        text.SetPaddingY(MmgHelper.ScaleValue(text.GetPaddingY()));
        // The text starts exactly at startPos. The textInset applies only from the next SetPosition
        // call.
        text.SetPosition(startPos);
        text.SetColor(MmgColor.GetWhite());

        ready = true;
        pause = false;
    }

    public final void DrawScreen() {
        pause = true;
        // Paints the nine-slice background into the back buffer through p, whose graphics are
        // bgGraphics.
        menuBground.MmgDraw(p);
        // roomText should be set before a repaint, since it goes straight into the split.
        String msg = roomText;
        // The first pass splits the bare text only to learn how many lines it uses.
        text.PrepLinesInBox(text.GetLinesInBox());
        text.PrepTextSplit(msg, MmgFontData.GetFontNorm(), MmgFontData.GetFontSize(), text.GetWidth());
        text.PrepPage(0);
        // One ' [b]' token is added per unused line, for example 3 tokens when the box holds 5
        // lines and 2 are used; if the text fills every line or more, diff is zero or negative and
        // none is added.
        int diff = text.GetLinesInBox() - text.GetUsedLineCount();
        for (int i = 0; i < diff; i++) {
            msg += " [b]";
        }
        msg += " (B to Close)";
        TyreDatGameUtils.wr(msg);
        // The second pass splits the extended message, close hint included, for display.
        text.PrepLinesInBox(text.GetLinesInBox());
        text.PrepTextSplit(msg, MmgFontData.GetFontNorm(), MmgFontData.GetFontSize(), text.GetWidth());
        text.PrepPage(0);
        text.SetIsVisible(true);
        pause = false;
        dirty = false;
    }

    public final void UnloadResources() {
        dirty = false;
        pause = true;
        SetIsVisible(false);
        img = null;
        bground = null;
        menuBground = null;
        text = null;
        startPos = null;
        finishPos = null;
        posTween = null;
        bg = null;
        bgGraphics = null;
        p = null;
        mainGameScreen = null;
        ready = false;
    }

    @Override
    public final TyreOverworldViewRoomText Clone() {
        TyreOverworldViewRoomText ret = new TyreOverworldViewRoomText(bground, mainGameScreen, paddingX, paddingY, offsetX, offsetY);
        ret.SetPosition(GetPosition());
        ret.SetWidth(GetWidth());
        ret.SetHeight(GetHeight());
        return ret;
    }

    public final void MmgDraw(final MmgPen p) {
        if (!pause && super.isVisible) {
            p.DrawBmp(img, img.GetPosition());
            // The text is drawn after the bitmap, so it appears over the background.
            text.MmgDraw(p);
        }
    }

    public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {
        if (pause) {
            return false;
        }
        
        updateResult = false;
        
        if (super.isVisible) {
            if (posTween != null) {
                // The tween's return value is ignored, so movement alone never triggers
                // DrawScreen; a repaint, for example after SetRoomText, needs SetDirty(true).
                posTween.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame);
            }
        }
        
        if (dirty) {
            updateResult = true;
        }
        
        if (updateResult) {
            DrawScreen();
        }
        
        return updateResult;
    }

    public final void AnimateInStart() {
        // Needs posTween, which UnloadResources sets to null, so both animate methods work only
        // between LoadResources and UnloadResources; true slides toward the centered finish
        // position, while false in AnimateOutStart slides back above the game area.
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
     * Keeps the base position, img and text moving together, with the text offset by textInset on
     * both axes.
     */
    @Override
    public final void SetPosition(final MmgVector2 v) {
        super.SetPosition(v);
        if (img != null) {
            img.SetPosition(v);
        }
        if (text != null) {
            text.SetPosition(new MmgVector2(v.GetX() + textInset, v.GetY() + textInset));
        }
    }
    
    @Override
    public final MmgVector2 GetPosition() {
        // Once img exists, its position is what GetPosition reports.
        if (img != null) {
            return img.GetPosition();
        }
        return super.GetPosition();
    }
    
    @Override
    public final void SetWidth(final int i) {
        // Width and height are stored on both the base object and img, and the getters read img's
        // values once it exists.
        super.SetWidth(i);
        if (img != null) {
            img.SetWidth(i);
        }
    }
    
    @Override
    public final int GetWidth() {
        if (img != null) {
            return img.GetWidth();
        }
        return super.GetWidth();
    }
    
    @Override
    public final void SetHeight(final int i) {
        super.SetHeight(i);
        if (img != null) {
            img.SetHeight(i);
        }
    }
    
    @Override
    public final int GetHeight() {
        if (img != null) {
            return img.GetHeight();
        }
        return super.GetHeight();
    }
}
