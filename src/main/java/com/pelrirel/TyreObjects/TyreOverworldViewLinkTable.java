/*
 * Paints a black rectangle into a translucent back buffer the size of the game and shows that
 * buffer as one bitmap, while a size tween runs from full game width and zero height to the full
 * game size. LoadResources builds the buffer, pen, bitmap and tween. MmgUpdate advances the tween
 * only while visible, and calls DrawScreen to repaint when the tween returns true or the dirty
 * flag is set. MmgDraw then blits the bitmap. The pause flag is raised during loading and
 * repainting so that MmgDraw skips the bitmap at those times, and UnloadResources drops the
 * graphics state.
 */
package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.TyreGame.ScreenMainGame;
import com.pelrirel.TyreGame.TyreDatGameUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgSizeTween;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

public final class TyreOverworldViewLinkTable extends MmgObj {

    //State flags
    private boolean ready;
    private boolean dirty;
    /**
     * Raised while resources load, while DrawScreen repaints and after UnloadResources; while it
     * is set, MmgUpdate returns false at once and MmgDraw draws nothing.
     */
    private boolean pause = false;
    
    //Variables
    private boolean updateResult;
    
    //Members
    private MmgBmp img;
    private MmgSizeTween sizeTween;
    /**
     * The game size captured in LoadResources; it fixes the back-buffer size and the area
     * DrawScreen clears, separately from lWidth/lHeight.
     */
    private int lw;
    private int lh;
    private MmgVector2 startSize;
    private MmgVector2 finishSize;
        
    //Graphics
    private BufferedImage bg;
    private Graphics2D bgGraphics;
    private MmgPen p;
    
    //The game screen that wraps this game screen
    private ScreenMainGame mainGameScreen;
    //Locally stored dimensions
    private int lWidth;
    /**
     * lWidth and lHeight back the overridden size accessors, which never forward to the base
     * class, so GetWidth/GetHeight report only what was last passed to SetWidth/SetHeight.
     */
    private int lHeight;

    //Constructor
    public TyreOverworldViewLinkTable(final ScreenMainGame mgs) {
        dirty = false;
        mainGameScreen = mgs;
        ready = false;
        LoadResources();
    }
    
    public void SetFinishEventId(final int i) {
        if (sizeTween != null)
            sizeTween.SetFinishEventId(i);
    }
    
    public void SetStartEventId(final int i) {
        if (sizeTween != null)
            sizeTween.SetStartEventId(i);
    }
    
    /**
     * The same handler is registered for reaching the finish and for reaching the start of the
     * tween.
     */
    public void SetEventHandler(final MmgEventHandler h) {
        if (sizeTween != null) {
            sizeTween.SetOnReachFinish(h);
            sizeTween.SetOnReachStart(h);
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

    /**
     * Ignores the coordinates and always returns true; the vector overload delegates here.
     */
    public final boolean ProcessScreenRelease(final int x, final int y) {
        return true;
    }

    public final boolean ProcessDpadRelease(final int dir) {
        return true;
    }

    private void PrepBuffers(final int w, final int h) {
        //Setup repaint
        bg = create(w, h, true);
        bgGraphics = (Graphics2D) bg.getGraphics();
    }
    
    private BufferedImage create(final int width, final int height, final boolean alpha) {
        // Makes a compatible image from the scaler's shared graphics configuration, where alpha
        // picks translucent over opaque; PrepBuffers passes true, so pixels that DrawScreen clears
        // stay transparent.
        return MmgBmpScaler.GRAPHICS_CONFIG.createCompatibleImage(width, height, alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE);
    }

    public final void LoadResources() {
        pause = true;
        lw = MmgScreenData.GetGameWidth();
        lh = MmgScreenData.GetGameHeight();

        //Prepare backbuffer image
        if (bgGraphics == null) {
            PrepBuffers(lw, lh);
        }

        //Pre-load all variables here
        p = new MmgPen();
        p.SetGraphics(bgGraphics);
        p.SetAdvRenderHints();
        img = new MmgBmp(bg);
        // img already exists at this point, so the overridden SetPosition moves both the base
        // position and img to the origin.
        SetPosition(MmgVector2.GetOriginVec());
        SetWidth(lw);
        SetHeight(lh);
        //Tween from full width and 0 height to full screen
        startSize = new MmgVector2(lw, 0);
        finishSize = new MmgVector2(lw, lh);
        
        sizeTween = new MmgSizeTween(this, DatConstants.ANIMATION_TIME_MS_OVERWORLD_LINK_TABLE, startSize, finishSize);
        img.SetPosition(MmgVector2.GetOriginVec());
        img.SetWidth(finishSize.GetX());
        img.SetHeight(finishSize.GetY());
        // img is sized to the whole game and centered vertically, and its resulting position is
        // copied back onto this object.
        MmgHelper.CenterVert(img);
        SetPosition(img.GetPosition());
        
        ready = true;
        pause = false;
    }

    public final void DrawScreen() {
        pause = true;
        // First the whole lw by lh buffer is cleared to transparent with a CLEAR composite, and
        // the previous composite is put back afterwards.
        Composite cmp = bgGraphics.getComposite();
        bgGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
        bgGraphics.fillRect(0, 0, lw, lh);
        bgGraphics.setComposite(cmp);
        Color c = bgGraphics.getColor();
        // Then black is filled only over GetWidth by GetHeight, so the painted area follows the
        // current lWidth/lHeight rather than the buffer size; the previous color is put back.
        bgGraphics.setColor(Color.BLACK);
        bgGraphics.fillRect(0, 0, GetWidth(), GetHeight());
        bgGraphics.setColor(c);
        pause = false;
        dirty = false;
    }

    public final void UnloadResources() {
        dirty = false;
        pause = true;
        SetIsVisible(false);
        img = null;
        bg = null;
        bgGraphics = null;
        p = null;
        mainGameScreen = null;
        ready = false;
    }

    @Override
    public final TyreOverworldViewLinkTable Clone() {
        // The copy builds its own buffer and tween in its constructor; only position and size are
        // copied, not event ids, the handler, or the paused and dirty state.
        TyreOverworldViewLinkTable ret = new TyreOverworldViewLinkTable(mainGameScreen);
        ret.SetPosition(GetPosition());
        ret.SetWidth(GetWidth());
        ret.SetHeight(GetHeight());
        return ret;
    }

    public final void MmgDraw(final MmgPen p) {
        if (!pause && super.isVisible) {
            p.DrawBmp(img, img.GetPosition());
        }
    }

    public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {
        if (pause) {
            return false;
        }
        
        updateResult = false;
        
        // The tween advances only while visible; its return value decides whether DrawScreen
        // repaints, and the dirty flag forces a repaint either way.
        if (super.isVisible) {
            if (sizeTween != null) {                
                updateResult = sizeTween.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame);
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
        // Both animate methods restart the tween from the current wall-clock time; true runs
        // toward full height, while false in AnimateOutStart runs back toward zero height.
        sizeTween.SetDirStartToFinish(true);
        sizeTween.SetMsStartChange(System.currentTimeMillis());
        sizeTween.SetChanging(true);
    }
    
    public final void AnimateOutStart() {
        sizeTween.SetDirStartToFinish(false);
        sizeTween.SetMsStartChange(System.currentTimeMillis());
        sizeTween.SetChanging(true);
    }
    
    @Override
    public final void SetPosition(final MmgVector2 v) {
        super.SetPosition(v);
        if (img != null) {
            img.SetPosition(v);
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
        lWidth = i;
    }
    
    @Override
    public final int GetWidth() {
        return lWidth;
    }
    
    @Override
    public final void SetHeight(final int i) {
        lHeight = i;
        // Every height change is logged through TyreDatGameUtils.wr.
        TyreDatGameUtils.wr("NewHeight: " + lHeight);
    }
    
    @Override
    public final int GetHeight() {
        return lHeight;
    }
}
