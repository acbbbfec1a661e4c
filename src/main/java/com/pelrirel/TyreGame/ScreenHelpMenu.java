package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuContainer;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuItem;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;

/**
 * The help menu: a title and four menu items stacked in the centre of the screen (game-play
 * overworld, game-play battle mode, room descriptions, Back), handled by HandleHelpMenuEvent.
 */
public final class ScreenHelpMenu extends MmgGameScreen {
	private final GamePanel.GameStates state;
	
	private MmgBmp menuTitle;
	private MmgBmp menuTitleLine;
	private MmgBmp menuFooterUrl;
	private MmgBmp menuGamePlayOverworld;
	private MmgBmp menuGamePlayBattleMode;
	private MmgBmp menuRoomDesc;
	private MmgBmp menuBack;
	private MmgMenuContainer menu;
	private MmgBmp menuCursor;
	private HandleHelpMenuEvent handleMenuEvent;
	
	private final GamePanel owner;
	private boolean dirty = false;
	private boolean result;
	
	private int cursorId = DatConstants.CURSOR_CONSOLE_IMG_ID;
	private int cursorOffsetX = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_MENU_X);
	private int cursorOffsetY = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_MENU_Y);
	
	public ScreenHelpMenu(final GamePanel.GameStates gameState, final GamePanel owner) {
		super();
		
		this.state = gameState;
		this.pause = false;
		this.ready = false;
		this.owner = owner;
	}
	
	/**
	 * Runs paused and ends with dirty set, so the first visible update calls DrawScreen to build
	 * the menu.
	 */
	public final void LoadResources() {
		this.pause = true;
		
		this.SetHeight(MmgScreenData.GetGameHeight());
		this.SetWidth(MmgScreenData.GetGameWidth());
		this.SetPosition(MmgScreenData.GetPosition());
		
		MmgBmp b = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/menu_background.png", "menu_background.png");
		
		if(b != null) {
			this.SetCenteredBackground(b);
		}
		
		this.menuTitle = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/help_menu_title.png", "help_menu_title.png");
		
		if(this.menuTitle != null) {
			MmgHelper.CenterHor(this.menuTitle);
			this.menuTitle.GetPosition().SetY(this.GetPosition().GetY() + MmgHelper.ScaleValue(60));
			this.AddObj(this.menuTitle);
		}
		
		this.menuTitleLine = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/menu_title_line.png", "menu_title_line.png");
		
		if(this.menuTitleLine != null) {
			MmgHelper.CenterHor(this.menuTitleLine);
			// Placed from the title's Y, so this expects the title image to have loaded.
			this.menuTitleLine.GetPosition().SetY(this.menuTitle.GetPosition().GetY() + MmgHelper.ScaleValue(30));
			this.AddObj(this.menuTitleLine);
		}
		
		this.menuFooterUrl = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/mmg_url.png", "mmg_url.png");
		
		if(this.menuFooterUrl != null) {
			MmgHelper.CenterHor(this.menuFooterUrl);
			// The footer's top sits 65 scaled units above the screen's bottom edge.
			this.menuFooterUrl.GetPosition().SetY(this.GetPosition().GetY() + this.GetHeight() - MmgHelper.ScaleValue(65));
			this.AddObj(this.menuFooterUrl);
		}
		
		// Created here because DrawScreen passes it into the menu items.
		this.handleMenuEvent = new HandleHelpMenuEvent(this, this.owner);
		
		// Not added with AddObj; they appear only through the menu items DrawScreen builds.
		this.menuGamePlayOverworld = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/command_game_play_overworld.png", "command_game_play_overworld.png");
		this.menuGamePlayBattleMode = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/command_game_play_battle_mode.png", "command_game_play_battle_mode.png");
		this.menuRoomDesc = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/command_room_desc.png", "command_room_desc.png");
		this.menuBack = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/command_back.png", "command_back.png");
		
		b = TyreDatGameUtils.GetDatCachedConsoleBmp(this.cursorId, "" + this.cursorId);
		this.menuCursor = b;
		this.SetLeftCursor(this.menuCursor);
		this.SetMenuCursorLeftOffsetX(this.cursorOffsetX);
		this.SetMenuCursorLeftOffsetY(this.cursorOffsetY);
		
		this.dirty = true;
		this.ready = true;
		this.pause = false;
	}
	
	@Override
	public final boolean ProcessAClick() {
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
	
	/**
	 * Rebuilds the menu, top to bottom in event id order, and clears dirty.
	 */
	public final void DrawScreen() {
		this.pause = true;
		this.menu = new MmgMenuContainer();
		this.menu.SetMmgColor(null);
		
		this.dirty = false;
		
		// Four items 30 scaled units high with 10 between them make a column 150 high, centred
		// vertically in the screen.
		int mainY = this.GetY() + ((this.GetHeight() - MmgHelper.ScaleValue(150)) / 2);
		mainY = this.AddMenuItem(this.menuGamePlayOverworld, "Help Menu Game Play Overworld", 0, mainY);
		mainY = this.AddMenuItem(this.menuGamePlayBattleMode, "Help Menu Game Play Battle Mode", 1, mainY);
		mainY = this.AddMenuItem(this.menuRoomDesc, "Help Menu Room Desc", 2, mainY);
		this.AddMenuItem(this.menuBack, "Help Menu Back", 3, mainY);
		
		this.SetMenuStart(0);
		this.SetMenuStop(this.menu.GetCount() - 1);
		
		this.SetMenu(this.menu);
		this.SetMenuOn(true);
		
		this.pause = false;
	}
	
	/**
	 * Places bmp at mainY on the left edge of a column 200 scaled units wide, centred on the
	 * screen (the narrower Back lines up with the others), adds it to the menu with the given
	 * event id, and returns the Y of the next item. A missing bitmap is skipped.
	 */
	private int AddMenuItem(final MmgBmp bmp, final String name, final int eventId, final int mainY) {
		if(bmp == null) {
			return mainY;
		}
		
		bmp.SetX(((this.GetWidth() - MmgHelper.ScaleValue(200)) / 2) + this.GetX());
		bmp.SetY(mainY);
		this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, name, eventId, 0, bmp));
		
		return mainY + bmp.GetHeight() + MmgHelper.ScaleValue(10);
	}
	
	/**
	 * Leaves the screen paused, hidden and not ready; LoadResources must run again before it can
	 * be shown.
	 */
	public final void UnloadResources() {
		this.dirty = false;
		this.pause = true;
		this.SetIsVisible(false);
		this.SetBackground(null);
		this.SetMenu(null);
		this.ClearObjs();
		this.menuTitle = null;
		this.menuTitleLine = null;
		this.menuFooterUrl = null;
		this.menuGamePlayOverworld = null;
		this.menuGamePlayBattleMode = null;
		this.menuRoomDesc = null;
		this.menuBack = null;
		this.menuCursor = null;
		this.handleMenuEvent = null;
		this.menu = null;
		this.ready = false;
	}
	
	public final GamePanel.GameStates GetGameState() {
		return this.state;
	}
	
	@Override
	public final void MmgDraw(final MmgPen pen) {
		if(!this.pause && this.GetIsVisible()) {
			super.MmgDraw(pen);
		}
	}
	
	/**
	 * Returns true when the base update reports a change or a pending dirty flag triggers
	 * DrawScreen. Nothing updates while paused or hidden.
	 */
	@Override
	public final boolean MmgUpdate(final int updateTick, final long currentTimeMs, final long msSinceLastFrame) {
		this.result = false;
		
		if(!this.pause && this.GetIsVisible()) {
			if(super.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame)) {
				this.result = true;
			}
			
			if(this.dirty) {
				this.result = true;
				
				this.DrawScreen();
			}
		}
		
		return this.result;
	}
}
