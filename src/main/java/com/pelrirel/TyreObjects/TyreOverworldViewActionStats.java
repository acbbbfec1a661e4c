package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.ControlBgroundStory;
import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.TyreGame.GamePanel;
import com.pelrirel.TyreGame.GameSettings;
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
import net.middlemind.MmgGameApiJava.MmgBase.MmgFont;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFontData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPositionTween;
import net.middlemind.MmgGameApiJava.MmgBase.MmgRect;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * Animated statistics dialog. It renders a 9-slice frame and a title into an offscreen buffer, and
 * overlays paged text on top. A position tween slides it between a point above the game area and
 * the centred position.
 */
public final class TyreOverworldViewActionStats extends MmgObj {
 // Dirty screen indicator
 private boolean dirty;
 // Graphics
 private MmgBmp img;
 private MmgBmp bground;
 private Mmg9Slice menuBground;
 // Control position tween for animation
 private MmgVector2 startPos;
 private MmgVector2 finishPos;
 private MmgPositionTween posTween;
 // Control text display
 private ControlBgroundStory text;
 // Other controls
 private final int paddingX;
 private final int paddingY;
 private final int offsetX;
 private final int offsetY;
 // Offscreen graphics
 private BufferedImage bg;
 private Graphics2D bgGraphics;
 private MmgPen pen;
 // Reference to ScreenMainGame class
 private ScreenMainGame mainGameScreen;
 // The inset of the text vs the image edge
 private final int textInset;
 // Holds the string that is displayed on the screen
 private String msg;
 // The current statistics page
 private TyreStatsPage page;

 /**
  * Declaration order matters: DrawScreen maps PAGE_1 to PAGE_4 onto text pages 0 to 3.
  */
 public static enum TyreStatsPage {
  PAGE_1,
  PAGE_2,
  PAGE_3,
  PAGE_4
 }
 
 /**
  * Resources load right away, so Bground, Screen and GamePanel.PC must all be usable before
  * construction.
  */
 public TyreOverworldViewActionStats(MmgBmp Bground, ScreenMainGame Screen, int PaddingX, int PaddingY, int OffsetX, int OffsetY) {
  // Flag to control when objects are redrawn to screen
  this.dirty = false;
  // Store reference to the image for the menu frame
  this.bground = Bground;
  // Padding distance for frame
  this.paddingX = PaddingX;
  this.paddingY = PaddingY;
  // Offset for frame
  this.offsetX = OffsetX;
  this.offsetY = OffsetY;
  // The inset of the text from the image edges
  this.textInset = MmgHelper.ScaleValue(10);
  // The reference to the ScreenMainGame screen
  this.mainGameScreen = Screen;
  // Init vars
  this.ready = false;
  this.page = TyreStatsPage.PAGE_1;
  // Load resources
  this.LoadResources();
 }
 
 /**
  * Ignored while no tween exists, such as after UnloadResources.
  */
 public void SetFinishEventId(int eventId) {
  if(this.posTween != null) {
   this.posTween.SetFinishEventId(eventId);
  }
 }
 public void SetStartEventId(int eventId) {
  if(this.posTween != null) {
   this.posTween.SetStartEventId(eventId);
  }
 }
 /**
  * The same handler receives both the reach-finish and the reach-start events.
  */
 public void SetEventHandler(MmgEventHandler handler) {
  if(this.posTween != null) {
   this.posTween.SetOnReachFinish(handler);
   this.posTween.SetOnReachStart(handler);
  }
 }

 /* Bool flag to show that resources have been
  * loaded. */
 private boolean ready;

 public final boolean IsReady() {
  return this.ready;
 }

 public final void SetReady(boolean isReady) {
  this.ready = isReady;
 }

 /* Bool flag to hold/pause screen display
  * when updating displayed data. */
 private boolean pause = false;

 public final boolean IsPaused() {
  return this.pause;
 }

 public final void SetPaused(boolean isPaused) {
  this.pause = isPaused;
 }

 /* Boolean flag for re-drawing screen. */
 private boolean redraw;

 public final boolean IsDirty() {
  return this.dirty;
 }

 public final void SetDirty(boolean isDirty) {
  this.dirty = isDirty;
 }

 /* The menu window image. */
 public final MmgBmp GetImage() {
  return this.img;
 }

 public final void SetImage(MmgBmp image) {
  this.img = image;
 }
 
 public final TyreStatsPage GetPage() {
  return this.page;
 }

 public final void SetPage(TyreStatsPage p) {
  this.page = p;
 }
 
 /**
  * Stops at PAGE_4 with no wrap. Dirty is set only when the page actually changes.
  */
 public final void MoveToNextPage() {
  if(this.page == TyreStatsPage.PAGE_1) {
   this.page = TyreStatsPage.PAGE_2;
   this.SetDirty(true);
  } else if(this.page == TyreStatsPage.PAGE_2) {
   this.page = TyreStatsPage.PAGE_3;
   this.SetDirty(true);
  } else if(this.page == TyreStatsPage.PAGE_3) {
   this.page = TyreStatsPage.PAGE_4;
   this.SetDirty(true);
  } else if(this.page == TyreStatsPage.PAGE_4) {
   // Do nothing
  }
 }
 
 /**
  * Stops at PAGE_1 with no wrap. Dirty is set only when the page actually changes.
  */
 public final void MoveToPrevPage() {
  if(this.page == TyreStatsPage.PAGE_4) {
   this.page = TyreStatsPage.PAGE_3;
   this.SetDirty(true);
  } else if(this.page == TyreStatsPage.PAGE_3) {
   this.page = TyreStatsPage.PAGE_2;
   this.SetDirty(true);
  } else if(this.page == TyreStatsPage.PAGE_2) {
   this.page = TyreStatsPage.PAGE_1;
   this.SetDirty(true);
  } else if(this.page == TyreStatsPage.PAGE_1) {
   // Do nothing
  }
 }
 
 /* Input handling. */
 public final boolean ProcessAClick() {
  return false;
 }

 public final boolean ProcessBClick() {
  return false;
 }

 public final boolean ProcessScreenRelease(MmgVector2 v) {
  return this.ProcessScreenRelease(v.GetX(), v.GetY());
 }

 public final boolean ProcessScreenRelease(int x, int y) {
  // Converts the screen point to coordinates local to the dialog. For example, with the dialog at
  // x 300, game left 100 and a tap at x 350, nx is 150.
  int nx = x - (this.GetPosition().GetX() - MmgScreenData.GetGameLeft());
  int ny = y - (this.GetPosition().GetY() - MmgScreenData.GetGameTop());
  // Width and height of the text area
  int w, h;
  w = this.text.GetWidth();
  h = this.text.GetHeight();
  // Set test rect for hit test
  MmgRect testL = new MmgRect(0, h - MmgHelper.ScaleValue(30), h, w/3);
  MmgRect testC = new MmgRect(w/3, h - MmgHelper.ScaleValue(30), h, (w/3)+(w/3));
  MmgRect testR = new MmgRect(w/3, h - MmgHelper.ScaleValue(30), h, w);

  if(MmgHelper.RectCollision(nx, ny, 1, 1, testL)) {
   // Flip to previous page
   this.MoveToPrevPage();
  }
  else if(MmgHelper.RectCollision(nx, ny, 1, 1, testC)) {
   // Pass the close request to the main game screen
   this.mainGameScreen.ProcessBClick();
  }
  else if(MmgHelper.RectCollision(nx, ny, 1, 1, testR)) {
   // Flip to next page
   this.MoveToNextPage();
  }

  return false;
 }

 public final boolean ProcessDpadRelease(int dir) {
  // Returns true for left and right even on the first or last page, where the page does not
  // change.
  if(dir == DatConstants.NPC_DIR_LEFT) {
   // Flip to previous page
   this.MoveToPrevPage();
   return true;
  }
  else if(dir == DatConstants.NPC_DIR_RIGHT) {
   // Flip to next page
   this.MoveToNextPage();
   return true;
  }

  return false; 
 }

 private void PrepBuffers(int w, int h) {
  this.bg = this.create(w, h, false);
  this.bgGraphics = (Graphics2D) this.bg.getGraphics();
 }

 private BufferedImage create(final int width, final int height, final boolean alpha) {
  return MmgBmpScaler.GRAPHICS_CONFIG.createCompatibleImage(width, height, alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE);
 }
 
 // Load resources
 public final void LoadResources() {
  // Pause game screen
  this.pause = true;
  // Create the 9Slice background image
  // The final width of the menu frame
  int menuWidth = this.paddingX + MmgHelper.ScaleValue(DatConstants.DIALOG_STATS_WIDTH) + this.paddingX;
  // And final height of the menu frame
  int menuHeight = this.paddingY + MmgHelper.ScaleValue(DatConstants.DIALOG_STATS_HEIGHT) + this.paddingY;
  // The size of the overall box to hold the frame and the text
  int totalWidth = this.offsetX + menuWidth + this.offsetX;
  int totalHeight = this.offsetY + menuHeight + this.offsetY;
  // Padding between the frame bounds and the text bounds
  int padding = MmgHelper.ScaleValue(20);
  // Create the 9slice background frame
  this.menuBground = new Mmg9Slice(16, this.bground, totalWidth, totalHeight);
  // Place the 9slice at origin for now
  this.menuBground.SetPosition(MmgVector2.GetOriginVec());
  // Set position, width and height of the overall frame
  this.menuBground.SetWidth(totalWidth);
  this.menuBground.SetHeight(totalHeight);
  // Center the default position and size of the object
  MmgHelper.CenterHorAndVert(this.menuBground);
  // New position start point - center horizontal, top of game window
  this.startPos = new MmgVector2(this.menuBground.GetPosition().GetX(),
          MmgScreenData.GetGameTop() - totalHeight - MmgHelper.ScaleValue(10));
  // New position end point - the default position of the dialog
  this.finishPos = this.menuBground.GetPosition().Clone();
  // Set default position to start position
  this.SetPosition(this.startPos);
  // Set dimensions match 9slice size
  this.SetWidth(totalWidth);
  this.SetHeight(totalHeight);
  // Place the 9slice back to origin
  this.menuBground.SetPosition(MmgVector2.GetOriginVec());
  TyreDatGameUtils.wr("OverworldViewActionStats: " + totalWidth + "x" + totalHeight);
  // Setup the offscreen buffers for drawing animation
  if(this.bgGraphics == null) {
   // The w and h fields were just set to totalWidth and totalHeight by SetWidth and SetHeight, so
   // those calls must stay above this one. The buffer is created only when none exists;
   // UnloadResources clears bgGraphics, so a later reload builds a new one.
   this.PrepBuffers(this.w, this.h);
  }
  // Create the pen for using graphics
  this.pen = new MmgPen();
  this.pen.SetGraphics(this.bgGraphics);
  // Set advanced smoothness and quality renderhints
  this.pen.SetAdvRenderHints();
  // Create the image from the buffer
  this.img = new MmgBmp(this.bg);

  TyreDatGameUtils.wr("Found start pos: " + this.startPos.ToString());
  TyreDatGameUtils.wr("Found end pos: " + this.finishPos.ToString());
  this.posTween = new MmgPositionTween(this, DatConstants.ANIMATION_TIME_MS_OVERWORLD_STATS,
          this.startPos, this.finishPos);
  // Synchronize position between menu and text
  this.SetPosition(this.startPos);
  // Ensure size is set for control
  this.SetWidth(totalWidth);
  this.SetHeight(totalHeight);
  // The stats are read only here, so the message stays a snapshot until LoadResources runs again.
  // Each section ends with the navigation line and is filled out with blank entries. This keeps
  // the sections in step with pages 0 to 3 chosen in DrawScreen, so a line added to a section
  // shifts the later pages unless a blank is removed.
  this.msg = " [b] [b] -- Overworld Statistics --";
  this.msg += " [b] Steps Taken: " + GamePanel.PC.GetState().stepCount;
  this.msg += " [b] Searches: " + GamePanel.PC.GetState().searchCount;
  this.msg += " [b] Successful Searches: " + GamePanel.PC.GetState().searchFindCount;
  this.msg += " [b] Investigations: " + GamePanel.PC.GetState().investigateCount;
  this.msg += " [b] Investigation Finds: " + GamePanel.PC.GetState().investigateFindCount;
  this.msg += " [b] Conversations: " + GamePanel.PC.GetState().talkCount;
  this.msg += " [b] Gold Accumulated: " + GamePanel.PC.GetState().goldAccumulated;
  this.msg += " [b] Gold Spent: " + GamePanel.PC.GetState().goldSpent;
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b] (<- for Prev)  (B to Close)  (-> for Next)";
  this.msg += " [b] [b] [b] -- Battle Statistics 1 --";
  this.msg += " [b] Battle Count: " + GamePanel.PC.GetState().battleCount;
  this.msg += " [b] Battle Win Count: " + GamePanel.PC.GetState().battleWinCount;
  this.msg += " [b] Battle Loss Count: " + GamePanel.PC.GetState().battleLossCount;
  this.msg += " [b] Battle Ambush Count: " + GamePanel.PC.GetState().battleAmbushCount;
  this.msg += " [b] Battle Ambush Win Count: " + GamePanel.PC.GetState().battleAmbushWinCount;
  this.msg += " [b] Battle Ambush Loss Count: " + GamePanel.PC.GetState().battleAmbushLossCount;
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b] (<- for Prev)  (B to Close)  (-> for Next)";
  this.msg += " [b] [b] [b] -- Battle Statistics 2 --";
  this.msg += " [b] Battle Preemptive Count: " + GamePanel.PC.GetState().battlePreemptiveCount;
  this.msg += " [b] Battle Preemptive Win Count: " + GamePanel.PC.GetState().battlePreemptiveWinCount;
  this.msg += " [b] Battle Preemptive Loss Count: " + GamePanel.PC.GetState().battlePreemptiveLossCount;
  this.msg += " [b] Escape Attempts: " + GamePanel.PC.GetState().escapeCount;
  this.msg += " [b] Escape Successes: " + GamePanel.PC.GetState().escapeSuccessCount;
  this.msg += " [b] Escape Fails: " + GamePanel.PC.GetState().escapeFailCount;
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b] (<- for Prev)  (B to Close)  (-> for Next)";
  this.msg += " [b] [b] [b] -- Battle Statistics 3 --";
  this.msg += " [b] Heal Use: " + GamePanel.PC.GetState().healUse;
  this.msg += " [b] Antidote Use: " + GamePanel.PC.GetState().antidoteUse;
  this.msg += " [b] Antisleep Use: " + GamePanel.PC.GetState().antisleepUse;
  this.msg += " [b] Glancing Blows: " + GamePanel.PC.GetState().blowGlancingCount;
  this.msg += " [b] Missed Blows: " + GamePanel.PC.GetState().blowMissedCount;
  this.msg += " [b] Ultimate Blows: " + GamePanel.PC.GetState().blowUltimateCount;
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b]";
  this.msg += " [b] (<- for Prev)  (B to Close)  (-> for Next)";
  // Display text
  this.text = new ControlBgroundStory();
  // Override the default line size with the game config setting
  this.text.SetLineHeight(MmgFontData.GetTargetPixelHeightScaled() + MmgHelper.ScaleValue(2));
  // Change text bounds to match frame bounds
  this.text.SetHeight(totalHeight - padding);
  this.text.SetWidth(totalWidth - padding);
  // Set control padding
  this.text.SetPaddingX(MmgHelper.ScaleValue(this.text.GetPaddingX()));
  this.text.SetPaddingY(MmgHelper.ScaleValue(this.text.GetPaddingY()));
  // Override the default lines in box size with the game config setting
  this.text.PrepLinesInBox(this.text.GetLinesInBox());
  // Prep the message string into pages and lines
  this.text.PrepTextSplit(this.msg, MmgFontData.GetFontNorm(), MmgFontData.GetFontSize(), this.text.GetWidth());
  this.text.SetPosition(this.startPos);
  this.text.SetColor(MmgColor.GetWhite());

  TyreDatGameUtils.wr("Pages: " + this.text.GetPages());
  TyreDatGameUtils.wr("LineCount: " + this.text.GetLineCount());
  TyreDatGameUtils.wr("WordCount: " + this.text.GetWordCount());

  this.ready = true;
  // Enable screen re-draw
  this.pause = false;
 }

 // (Re-)draw elements and save to screen cache
 public final void DrawScreen() {
  // Pause game engine for drawing
  this.pause = true;

  // Display menu screen on the graphics context
  this.menuBground.MmgDraw(this.pen);

  // Small offset to align the text in the text box.
  int offsetX = MmgHelper.ScaleValue(4);
  int offsetY = MmgHelper.ScaleValue(4);
  // Create the font
  MmgFont tfnt = MmgFontData.CreateDefaultBoldMmgFontLg();
  // The first column bmp for the console window
  MmgBmp btmp = TyreDatGameUtils.GetDatCachedConsoleBmp(7, GameSettings.BMP_PREFIX_CONSOLE + 7);
  // Screen position of the first column base
  MmgVector2 tpos = new MmgVector2(MmgHelper.ScaleValue(10), MmgHelper.ScaleValue(10));
  // Draw background column
  this.pen.DrawBmp(btmp, tpos);
  // Set the text and position
  tfnt.SetText("Player Statistics");
  // The title sits to the right of the column bitmap, lowered by the font height so the text lies
  // inside the column's row.
  tfnt.SetPosition(new MmgVector2(tpos.GetX() + btmp.GetWidth() + offsetX, tpos.GetY() + offsetY + tfnt.GetHeight()));
  // Draw the text
  this.pen.DrawText(tfnt);

  if(this.page == TyreStatsPage.PAGE_1) {
   this.text.PrepPage(0);
  }
  else if(this.page == TyreStatsPage.PAGE_2) {
   this.text.PrepPage(1);
  }
  else if(this.page == TyreStatsPage.PAGE_3) {
   this.text.PrepPage(2);
  }
  else if(this.page == TyreStatsPage.PAGE_4) {
   this.text.PrepPage(3);
  }

  // Make sure the text area position always matches the offscreen buffer area
  this.SetPosition(this.GetPosition());
  // Set text color to white
  this.text.SetColor(MmgColor.GetWhite());
  
  // Stop redrawing screen
  this.dirty = false;
  // Re-enable game engine display updates
  this.pause = false;
 }

 // Unload resources
 public final void UnloadResources() {
  // Clear dirty flag
  this.dirty = false;
  // Pause game screen
  this.pause = true;
  // Hide the object
  this.SetIsVisible(false);
  // Clear graphic references
  this.img = null;
  this.bground = null;
  this.menuBground = null;
  this.text = null;
  // Clear position vectors
  this.startPos = null;
  this.finishPos = null;
  // Clear tween
  this.posTween = null;
  // Clear offscreen objects
  this.bg = null;
  this.bgGraphics = null;
  this.pen = null;
  // Clear screen reference
  this.mainGameScreen = null;
  // Mark resources as unloaded
  this.ready = false;
 }

 // Create a copy of this object
 @Override
 public final TyreOverworldViewActionStats Clone() {
  // Create new object
  TyreOverworldViewActionStats ret = new TyreOverworldViewActionStats(this.bground,
          this.mainGameScreen,
          this.paddingX,
          this.paddingY,
          this.offsetX,
          this.offsetY);
  // Get new object dimensions and position
  ret.SetPosition(this.GetPosition());
  ret.SetWidth(this.GetWidth());
  ret.SetHeight(this.GetHeight());
  // Return new object
  return ret;
 }

 // Display this object on the screen
 public final void MmgDraw(MmgPen p) {
  // Nothing is drawn while paused or hidden. The image is drawn at its own position, which
  // SetPosition keeps in sync.
  if(!this.pause && super.isVisible) {
   p.DrawBmp(this.img, this.img.GetPosition());
   this.text.MmgDraw(p);
  }
 }

 public final boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
  // A paused dialog neither animates nor redraws, and it reports no redraw.
  if(this.pause) return false;
  // Init redraw flag
  this.redraw = false;
  // Update position tween while visible
  if(super.isVisible) {
   if(this.posTween != null) {
    this.posTween.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame);
   }
  }
  // Check if screen updates requested
  if(this.dirty) {
   this.redraw = true;
  }
  // Update screen
  if(this.redraw) {
   this.DrawScreen();
  }
  // Return redraw request status for screen
  return this.redraw;
 }

 /* Starts the in animation, moving from the
  * start position to the finish position. */
 public final void AnimateInStart() {
  // The wall-clock time is the tween start. Requires posTween, which exists only after
  // LoadResources.
  this.posTween.SetDirStartToFinish(true);
  this.posTween.SetMsStartMove(System.currentTimeMillis());
  this.posTween.SetMoving(true);
 }

 /* Starts the out animation, moving from the
  * finish position to the start position. */
 public final void AnimateOutStart() {
  this.posTween.SetDirStartToFinish(false);
  this.posTween.SetMsStartMove(System.currentTimeMillis());
  this.posTween.SetMoving(true);
 }

 @Override
 public final void SetPosition(MmgVector2 v) {
  // Keeps the image and the text in step. The text is inset on both axes; with an inset of 10, v
  // (100, 50) puts the text at (110, 60).
  super.SetPosition(v);
  if(this.img != null) {
   this.img.SetPosition(v);
  }
  if(this.text != null) {
   this.text.SetPosition(new MmgVector2(v.GetX() + this.textInset, v.GetY() + this.textInset));
  }
 }

 @Override
 public final MmgVector2 GetPosition() {
  // Prefers the image position once it exists and falls back to the base position before loading.
  if(this.img != null) {
   return this.img.GetPosition();
  } else {
   return super.GetPosition();
  }
 } 

 @Override
 public final void SetWidth(int width) {
  // Mirrors the width onto the image once it exists.
  super.SetWidth(width);
  if(this.img != null) {
   this.img.SetWidth(width);
  }
    
 }

 @Override
 public final int GetWidth() {
  // Prefers the image width once it exists and falls back to the base width before loading.
  if(this.img != null) {
   return this.img.GetWidth();
  } else {
   return super.GetWidth();
  }
 }
 
 @Override
 public final void SetHeight(int height) {
  // Mirrors the height onto the image once it exists.
  super.SetHeight(height);
  if(this.img != null) {
   this.img.SetHeight(height);
  }
 }
 
 @Override
 public final int GetHeight() {
  // Prefers the image height once it exists and falls back to the base height before loading.
  if(this.img != null) {
   return this.img.GetHeight();
  } else {
   return super.GetHeight();
  }
 }
}
