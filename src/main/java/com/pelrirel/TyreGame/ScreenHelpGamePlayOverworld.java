/*
 * Runs the overworld game-play help screen: a centered background, a title with an underline, a
 * black placeholder message, a footer image and a menu holding one back command. LoadResources
 * loads and places these images, then raises the dirty flag. The first MmgUpdate that finds the
 * screen unpaused and visible calls DrawScreen, which builds the menu and installs it on the base
 * screen. Input moves or fires the menu selection, and UnloadResources clears the objects and
 * resets the ready flag.
 */
package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgColor;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFont;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFontData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuContainer;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuItem;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;

public final class ScreenHelpGamePlayOverworld extends MmgGameScreen {
	/**
	 * Game state passed in at construction and returned by GetGameState.
	 */
	private final GamePanel.GameStates state;
	
	private MmgFont comingSoon;
	private MmgBmp menuBack;
	private MmgBmp menuTitle;
	private MmgBmp menuTitleLine;
	private MmgBmp menuFooterUrl;
	private MmgMenuContainer menu;
	private MmgBmp gOverworldText1;
	private MmgBmp gOverworldText2;
	private MmgBmp gOverworldText3;
	private MmgBmp gOverworldText4;
	private MmgBmp menuCursor;
	private HandleHelpGamePlayOverworldEvent handleMenuEvent;
	
	private final GamePanel owner;
	/**
	 * Raised when the menu needs rebuilding; MmgUpdate reacts by calling DrawScreen, which lowers
	 * it.
	 */
	private boolean dirty = false;
	/**
	 * Holds MmgUpdate's answer for one call only; it is cleared at the start of each update.
	 */
	private boolean result;
	
	private int cursorId = DatConstants.CURSOR_CONSOLE_IMG_ID;
	/**
	 * These offsets are scaled a single time, when the object is constructed.
	 */
	private int cursorOffsetX = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_GAMEPLAY_OVERWORLD_MODE_X);
	private int cursorOffsetY = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_GAMEPLAY_OVERWORLD_MODE_Y);

	public ScreenHelpGamePlayOverworld(final GamePanel.GameStates gameState, final GamePanel owner) {
		super();
		
		this.state = gameState;
		this.pause = false;
		this.ready = false;
		this.owner = owner;
	}
	
	public final void LoadResources() {
		// Kept paused during loading so draw and update ignore the screen until everything is
		// placed.
		this.pause = true;
		
		this.SetHeight(MmgScreenData.GetGameHeight());
		this.SetWidth(MmgScreenData.GetGameWidth());
		this.SetPosition(MmgScreenData.GetPosition());
		
		MmgBmp background = null;
		
		String imgId = "menu_background.png";
		MmgBmp b = null;

		String path = "../cfg/drawable/menu_background.png";

		// Cached lookup by id and path; if it yields null, the screen simply has no background.
		b = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
		background = b;
		
		if(background != null) {
			this.SetCenteredBackground(background);
		}

		imgId = "game_play_overworld_title.png";
		b = null;

		path = "../cfg/drawable/game_play_overworld_title.png";

		b = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
		this.menuTitle = b;
		
		if(this.menuTitle != null) {
			MmgHelper.CenterHor(this.menuTitle);
			// The title is placed 60 scaled units below the screen top and nudged 20 scaled units
			// left of center; the underline and message use the same nudge.
			this.menuTitle.GetPosition().SetY(this.GetPosition().GetY() + MmgHelper.ScaleValue(60));
			this.menuTitle.GetPosition().SetX(this.menuTitle.GetPosition().GetX() - MmgHelper.ScaleValue(20));
			this.AddObj(this.menuTitle);
		}

		imgId = "menu_title_line.png";
		b = null;

		path = "../cfg/drawable/menu_title_line.png";

		b = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
		this.menuTitleLine = b;
		
		if(this.menuTitleLine != null) {
			MmgHelper.CenterHor(this.menuTitleLine);
			// The underline's Y is taken from the title, so the title must have loaded first.
			this.menuTitleLine.GetPosition().SetY(this.menuTitle.GetPosition().GetY() + MmgHelper.ScaleValue(30));
			this.menuTitleLine.GetPosition().SetX(this.menuTitleLine.GetPosition().GetX() - MmgHelper.ScaleValue(20));
			this.AddObj(this.menuTitleLine);
		}

		imgId = "mmg_url.png";
		b = null;

		path = "../cfg/drawable/mmg_url.png";

		b = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
		this.menuFooterUrl = b;
		
		if(this.menuFooterUrl != null) {
			MmgHelper.CenterHor(this.menuFooterUrl);
			// The footer's top lies 65 scaled units above the bottom edge; DrawScreen places the
			// back item from it.
			this.menuFooterUrl.GetPosition().SetY(this.GetPosition().GetY() + this.GetHeight() - MmgHelper.ScaleValue(65));
			this.AddObj(this.menuFooterUrl);
		}
		
		int mainY = 0;
		
		this.comingSoon = MmgFontData.CreateDefaultMmgFontLg();
		// The message's top is 50 scaled units below the bottom of the title, which is the title's
		// Y plus its height.
		mainY = this.menuTitle.GetPosition().GetY() + this.menuTitle.GetHeight() + MmgHelper.ScaleValue(50);
		this.comingSoon.SetY(mainY);
		this.comingSoon.SetMmgColor(MmgColor.GetBlack());
		this.comingSoon.SetText("Detailed help text coming soon.");
		MmgHelper.CenterHor(this.comingSoon);
		this.comingSoon.GetPosition().SetX(this.comingSoon.GetPosition().GetX() - MmgHelper.ScaleValue(20));
		this.AddObj(this.comingSoon);
		
		this.handleMenuEvent = new HandleHelpGamePlayOverworldEvent(this, this.owner);

		imgId = "command_back.png";
		b = null;

		path = "../cfg/drawable/command_back.png";

		b = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
		// The back image is kept aside rather than added as a screen object, because DrawScreen
		// turns it into the menu item.
		this.menuBack = b;

		// The cursor is taken from the console image cache by cursorId, using the id's text as its
		// name, and is drawn left of the selected item at the scaled offsets.
		b = TyreDatGameUtils.GetDatCachedConsoleBmp(this.cursorId, "" + this.cursorId);
		this.menuCursor = b;	
		this.SetLeftCursor(this.menuCursor);
		this.SetMenuCursorLeftOffsetX(this.cursorOffsetX);
		this.SetMenuCursorLeftOffsetY(this.cursorOffsetY);
		
		// Raising dirty makes the first update after the load build the menu.
		this.dirty = true;
		this.ready = true;
		this.pause = false;
	}
	
	@Override
	public final boolean ProcessAClick() {
		// Takes the base screen's selection index; an item found there is passed to
		// ProcessMenuItemSel and the click reports as handled.
		final int idx = this.GetMenuIdx();
		final MmgMenuItem mmi = this.menu.GetContainer().get(idx);
		
		if(mmi != null) {
			this.ProcessMenuItemSel(mmi);
			return true;
		}
		
		return false;
	}
	
	@Override
	public final boolean ProcessDpadRelease(final int dir) {
		// Sideways input is ignored; back selects the item above and front the item below. All
		// paths return false.
		if(dir == DatConstants.NPC_DIR_LEFT || dir == DatConstants.NPC_DIR_RIGHT) {
			return false;
		}
		else if(dir == DatConstants.NPC_DIR_BACK) {
			this.MoveMenuSelUp();
		}
		else if(dir == DatConstants.NPC_DIR_FRONT) {
			this.MoveMenuSelDown();
		}
		
		return false;
	}
	
	public final void DrawScreen() {		
		this.pause = true;
		// Each rebuild starts from an empty container, so no earlier items carry over.
		this.menu = new MmgMenuContainer();
		this.menu.SetMmgColor(null);
		
		this.dirty = false;
		
		if(this.menuBack != null) {
			// The back item's top sits 15 scaled units above the footer's top.
			final int mainY = this.menuFooterUrl.GetY() - MmgHelper.ScaleValue(15);
			// Centers a 480-scaled-unit span: width 1024, scale 1 and X 0 give (1024 - 480) / 2 =
			// 272.
			this.menuBack.SetX(((this.GetWidth() - MmgHelper.ScaleValue(480)) / 2) + this.GetX()); 
			this.menuBack.SetY(mainY);
			this.menuBack.SetIsVisible(true);
			
			this.menu.Add(
				TyreDatGameUtils.GetBasicMenuItem(
						this.handleMenuEvent,
						"Help Game Play Overworld Back",
						0,
						0,
						this.menuBack
				)
			);
		}
		
		this.SetMenuStart(0);
		// With no back image, the count is 0 and the selection runs from 0 to -1.
		this.SetMenuStop(this.menu.GetCount() - 1);
		
		this.SetMenu(this.menu);
		this.SetMenuOn(true);
		
		this.pause = false;
	}
	
	public final void UnloadResources() {
		this.dirty = false;
		// Paused and hidden before anything is released, so draw and update ignore the screen
		// meanwhile.
		this.pause = true;
	    this.SetIsVisible(false);
		this.SetBackground(null);
		this.SetMenu(null);
		this.ClearObjs();
		this.comingSoon = null;
		this.gOverworldText1 = null;
		this.gOverworldText2 = null;
		this.gOverworldText3 = null;
		this.gOverworldText4 = null;
		this.menuBack = null;
		this.menuTitle = null;
		this.menuTitleLine = null;
		this.menuFooterUrl = null;
		this.menuCursor = null;
		this.handleMenuEvent = null;
		this.menu = null;
		this.ready = false;
	}
	
	public final GamePanel.GameStates GetGameState() {
		return this.state;
	}
	
	public final boolean IsDirty() {
		return this.dirty;
	}
	
	public final void SetDirty(boolean isDirty) {
		this.dirty = isDirty;
	}
	
	public final void MakeDirty() {
		this.dirty = true;
	}

	@Override
	public final void MmgDraw(final MmgPen pen) {
		// Drawing is skipped unless the screen is both unpaused and visible.
		if(!this.pause && this.GetIsVisible()) {
	        super.MmgDraw(pen);
		}
    }
    
    @Override
    public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {    	
    	// Returns true if the base update reported a change or a dirty flag caused a rebuild; when
    	// the screen is paused or hidden the answer is false.
    	this.result = false;
    	
    	if(!this.pause && this.GetIsVisible()) {
    		if(super.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame)) {
    			result = true;
    		}
    		
    		if(this.dirty) {
    			this.result = true;
    			
    			this.DrawScreen();
    		}
    	}
    	
		return this.result;
    }
}
