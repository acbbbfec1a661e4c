/*
 * Runs the main game screen as a state machine over ScreenMainGameState. LoadResources builds the
 * overworld view, the menu, four hidden popup dialogs and the link table, and registers this
 * screen as the event handler of each. The input methods route presses and clicks by the current
 * state, and MmgHandleEvent moves the state on when a dialog's tween reaches its finish or its
 * start. ChangeState records prevState, pauses the overworld when leaving OVERWORLD_VIEW and
 * starts each overlay's animation on entry. A typical path runs from an A click in the overworld,
 * to the menu animating in, to a finish event that makes it showing, to an event that opens a
 * dialog, to a B click that starts its animate-out, and finally to a start event that hides it and
 * returns to OVERWORLD_VIEW. LoadResources must run before any input or event arrives, because
 * those paths dereference the views it creates.
 */
package com.pelrirel.TyreGame;

import com.pelrirel.TyreObjects.TyreLinkTable;
import com.pelrirel.TyreObjects.TyreObject;
import com.pelrirel.TyreObjects.TyreOverworldView;
import com.pelrirel.TyreObjects.TyreOverworldViewActionInvestigate;
import com.pelrirel.TyreObjects.TyreOverworldViewActionSearch;
import com.pelrirel.TyreObjects.TyreOverworldViewActionStats;
import com.pelrirel.TyreObjects.TyreOverworldViewLinkTable;
import com.pelrirel.TyreObjects.TyreOverworldViewMenu;
import com.pelrirel.TyreObjects.TyreOverworldViewRoomText;

import java.awt.Color;
import java.awt.Graphics2D;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuContainer;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

public final class ScreenMainGame extends MmgGameScreen implements MmgEventHandler {		
	/**
	 * Screen states, mostly grouped as animate-in, showing and animate-out phases for each
	 * overlay. Only the overworld, menu, investigate, search, stats, room text and link table
	 * groups have branches in the methods of this class, so in the talk, inventory and battle
	 * states most input methods here return false.
	 */
	public enum ScreenMainGameState {
		OVERWORLD_VIEW(0),
		
		OVERWORLD_VIEW_MENU_ANIMATE_IN(1),
		OVERWORLD_VIEW_MENU_SHOWING(2),
		OVERWORLD_VIEW_MENU_ANIMATE_OUT(3),
		
		OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN(4),
		OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING(5),
		OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT(6),
		
		OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN(7),
		OVERWORLD_VIEW_ACTION_SEARCH_SHOWING(8),
		OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT(9),
		
		OVERWORLD_VIEW_ACTION_TALK_ANIMATE_IN(10),
		OVERWORLD_VIEW_ACTION_TALK_SHOWING(11),
		OVERWORLD_VIEW_ACTION_TALK_ANIMATE_OUT(12),
		
		OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN(13),
		OVERWORLD_VIEW_ACTION_STATS_SHOWING(14),
		OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT(15),
		
		OVERWORLD_VIEW_ACTION_INVENTORY_ANIMATE_IN(16),
		OVERWORLD_VIEW_ACTION_INVENTORY_SHOWING(17),
		OVERWORLD_VIEW_ACTION_INVENTORY_ANIMATE_OUT(18),
		
		BATTLE_VIEW_ANIMATE_IN(19),
		BATTLE_VIEW_SHOWING(20),
		BATTLE_VIEW_ANIMATE_OUT(21),
		
		BATTLE_VIEW_RESULT_ANIMATE_IN(22),
		BATTLE_VIEW_RESULT_SHOWING(23),
		BATTLE_VIEW_RESULT_ANIMATE_OUT(24),
		
		BATTLE_VIEW_SPOILS_ANIMATE_IN(25),
		BATTLE_VIEW_SPOILS_SHOWING(26),
		BATTLE_VIEW_SPOILS_ANIMATE_OUT(27),
		
		BATTLE_VIEW_DEATH_ANIMATE_IN(28),
		BATTLE_VIEW_DEATH_SHOWING(29),
		BATTLE_VIEW_DEATH_ANIMATE_OUT(30),
		
		OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN(31),
		OVERWORLD_VIEW_ROOM_TEXT_SHOWING(32),
		OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT(33),
		
		OVERWORLD_VIEW_LINK_TABLE_ANIMATE_IN(34),
		OVERWORLD_VIEW_LINK_TABLE_SHOWING(35),
		OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT(36);
		
		/**
		 * Numeric id from the declaration, returned by getValue. The values run 0 to 36 in
		 * declaration order, so for every constant as declared it equals ordinal().
		 */
		private final int id;
		private ScreenMainGameState(int value) {
			this.id = value;
		}
		
		public int getValue() {
			return this.id;
		}
	}
	
	/**
	 * Event ids handed to each dialog through SetFinishEventId and SetStartEventId. MmgHandleEvent
	 * matches on the id together with the event type, so each dialog needs its own pair, and none
	 * of these values may equal the ids 2, 5 and 6 that MmgHandleEvent also matches.
	 */
	public static final int MMG_POSITION_TWEEN_REACH_FINISH_MENU = 100;
	public static final int MMG_POSITION_TWEEN_REACH_START_MENU = 101;
	
	public static final int MMG_POSITION_TWEEN_REACH_FINISH_ACTION_INVESTIGATE = 102;
	public static final int MMG_POSITION_TWEEN_REACH_START_ACTION_INVESTIGATE = 103;
	
	public static final int MMG_POSITION_TWEEN_REACH_FINISH_ACTION_SEARCH = 104;
	public static final int MMG_POSITION_TWEEN_REACH_START_ACTION_SEARCH = 105;
	
	public static final int MMG_POSITION_TWEEN_REACH_FINISH_ACTION_STATS = 106;
	public static final int MMG_POSITION_TWEEN_REACH_START_ACTION_STATS = 107;	
	
	public static final int MMG_POSITION_TWEEN_REACH_FINISH_ROOM_TEXT = 108;
	public static final int MMG_POSITION_TWEEN_REACH_START_ROOM_TEXT = 109;
	
	public static final int MMG_SIZE_TWEEN_REACH_FINISH_LINK_TABLE = 110;
	public static final int MMG_SIZE_TWEEN_REACH_START_LINK_TABLE = 111;
	
	public static final int MMG_POSITION_TWEEN_REACH_FINISH_BATTLE_LINK = 112;
	public static final int MMG_POSITION_TWEEN_REACH_START_BATTLE_LINK = 113;
		
	/**
	 * The GamePanel state this screen was created with. It is returned by GetGameState and never
	 * reassigned.
	 */
	private final GamePanel.GameStates state;
	private MmgMenuContainer menu;
	private HandleMainGameEvent handleMenuEvent;
	private final GamePanel owner;
	/**
	 * Set by LoadResources and MakeDirty. The next visible, unpaused MmgUpdate calls DrawScreen,
	 * which clears it, so each request rebuilds the menu container once.
	 */
	private boolean dirty = false;
	/**
	 * Result of the current MmgUpdate call. It is reset to false at the start of each call.
	 */
	private boolean updateResult = false;
	private TyreOverworldView overworldView;
	
	/**
	 * Drives all input routing and dialog animation. Change it through ChangeState so the exit and
	 * entry steps run, because SetCurrentState only assigns the field.
	 */
	private ScreenMainGameState currentState;
	/**
	 * State held just before the last ChangeState call, or before a SetPrevState call. It is null
	 * until one of those runs.
	 */
	private ScreenMainGameState prevState;
	
	private TyreOverworldViewMenu overworldViewMenu;
	
	private TyreOverworldViewActionInvestigate overworldViewActionInvestigate;
	private TyreOverworldViewActionSearch overworldViewActionSearch;
	private TyreOverworldViewActionStats overworldViewActionStats;
	private TyreOverworldViewRoomText overworldViewRoomText;
	private TyreOverworldViewLinkTable overworldViewLinkTable;
	/**
	 * Graphics object and colour captured in MmgDraw, so that the pen's colour can be restored
	 * after the border bars are painted.
	 */
	private Graphics2D g;
	private Color c;
	
	/**
	 * Room size in pixels after scaling. The fields start as the unscaled constants and are
	 * overwritten with the scaled values each time LoadResources runs. Because they are static,
	 * other code can read them without a reference to this screen.
	 */
	public static int SCALED_ROOM_WIDTH = DatConstants.ROOM_WIDTH;
	public static int SCALED_ROOM_HEIGHT = DatConstants.ROOM_HEIGHT;
	
	/**
	 * Assigned from outside this class through the setters. The link table finish branch in
	 * MmgHandleEvent calls GetCollidedWith on it, so it must be non-null by the time that event
	 * arrives.
	 */
	private CollisionResult linkTableCollision;
	private CollisionResult battleLinkCollision;
	
	/**
	 * The screen starts unpaused but not ready; ready becomes true only at the end of
	 * LoadResources. currentState starts at OVERWORLD_VIEW and prevState stays null.
	 */
	public ScreenMainGame(GamePanel.GameStates State, GamePanel Owner) {
		super();
		
		this.pause = false;
		this.ready = false;
		
		this.state = State;
		this.currentState = ScreenMainGameState.OVERWORLD_VIEW;
		this.owner = Owner;
	}

	public final CollisionResult GetLinkTableCollision() {
		return this.linkTableCollision;
	}
	
	public final void SetLinkTableCollision(CollisionResult r) {
		this.linkTableCollision = r;
	}
	
	public final CollisionResult GetBattleLinkCollision() {
		return this.battleLinkCollision;
	}
	
	public final void SetBattleLinkCollision(CollisionResult r) {
		this.battleLinkCollision = r;
	}
	
	public final ScreenMainGameState GetCurrentState() {
		return this.currentState;
	}
	
	/**
	 * Assigns the state directly and skips the pause, visibility and animation steps that
	 * ChangeState performs.
	 */
	public final void SetCurrentState(ScreenMainGameState s) {
		this.currentState = s;
	}
	
	public final ScreenMainGameState GetPrevState() {
		return this.prevState;
	}
	
	public final void SetPrevState(ScreenMainGameState s) {
		this.prevState = s;
	}
	
	/**
	 * Copies the current state into prevState, the same first step that ChangeState takes.
	 */
	public final void SetPrevState() {
		this.prevState = this.currentState;
	}
	
	public TyreOverworldViewMenu GetOverworldViewMenu() {
		return this.overworldViewMenu;
	}
	
	public void SetOverworldViewMenu(TyreOverworldViewMenu o) {
		this.overworldViewMenu = o;
	}
	
	public TyreOverworldViewActionInvestigate GetOverworldViewActionInvestigate() {
		return this.overworldViewActionInvestigate;
	}
	
	public void SetOverworldViewActionInvestigate(TyreOverworldViewActionInvestigate o) {
		this.overworldViewActionInvestigate = o;
	}
	
	public TyreOverworldViewActionSearch GetOverworldViewActionSearch() {
		return this.overworldViewActionSearch;
	}
	
	public void SetOverworldViewActionSearch(TyreOverworldViewActionSearch o) {
		this.overworldViewActionSearch = o;
	}
	
	public TyreOverworldViewActionStats GetOverworldViewActionStats() {
		return this.overworldViewActionStats;
	}
	
	public void SetOverworldViewActionStats(TyreOverworldViewActionStats o) {
		this.overworldViewActionStats = o;
	}
	
	public TyreOverworldViewRoomText GetOverworldViewRoomText() {
		return this.overworldViewRoomText;
	}
	
	public void SetOverworldViewRoomText(TyreOverworldViewRoomText o) {
		this.overworldViewRoomText = o;
	}
	
	/**
	 * Sizes the screen to the game area and builds the overworld view at the PC's starting room.
	 * It then creates the menu, the investigate, search, stats and room text dialogs and the link
	 * table. Every one starts hidden, with this screen as its handler and its own pair of finish
	 * and start ids.
	 */
	public final void LoadResources() {
		this.SetHeight(MmgScreenData.GetGameHeight());
		this.SetWidth(MmgScreenData.GetGameWidth());
		this.SetPosition(MmgScreenData.GetPosition());
		
		// The scaled size is computed before the overworld view is built, because the view's
		// constructor takes these two values.
		int w = MmgHelper.ScaleValue(DatConstants.ROOM_WIDTH);
		int h = MmgHelper.ScaleValue(DatConstants.ROOM_HEIGHT);		
		SCALED_ROOM_WIDTH = w;
		SCALED_ROOM_HEIGHT = h;
		
		this.overworldView = new TyreOverworldView(DatConstants.PC_STARTING_ROOM, TyreOverworldView.RoomViewIndex.ROOM_VIEW_INDEX_CENTER_MIDDLE, w, h, this);
		
		this.AddObj(this.overworldView);
		// The PC's render mode is assigned before its LoadResources call.
		GamePanel.PC.SetPcRenderMode(TyreLinkTable.NPC_RENDER_MODE);
		GamePanel.PC.LoadResources();
		
		// One background bitmap is shared by the menu and the four action and room text dialogs.
		// The link table is built without it.
		MmgBmp bground = TyreDatGameUtils.GetBasicCachedBmp("../cfg/drawable/popup_window_base.png", "popup_window_base.png");
		// Five option images and a selection marker come from the console bitmap cache, each keyed
		// by the console prefix plus its index, and all are passed to the menu.
		MmgBmp[] opts = new MmgBmp[5];
		opts[0] = TyreDatGameUtils.GetDatCachedConsoleBmp(4, GameSettings.BMP_PREFIX_CONSOLE + 4);
		opts[1] = TyreDatGameUtils.GetDatCachedConsoleBmp(5, GameSettings.BMP_PREFIX_CONSOLE + 5);
		opts[2] = TyreDatGameUtils.GetDatCachedConsoleBmp(6, GameSettings.BMP_PREFIX_CONSOLE + 6);
		opts[3] = TyreDatGameUtils.GetDatCachedConsoleBmp(7, GameSettings.BMP_PREFIX_CONSOLE + 7);
		opts[4] = TyreDatGameUtils.GetDatCachedConsoleBmp(8, GameSettings.BMP_PREFIX_CONSOLE + 8);
		MmgBmp sel = TyreDatGameUtils.GetDatCachedConsoleBmp(14, GameSettings.BMP_PREFIX_CONSOLE + 14);
		
		this.overworldViewMenu = new TyreOverworldViewMenu(sel, opts, bground, this, 4, 4, 2, 2);
		
		this.overworldViewMenu.SetEventHandler(this);
		this.overworldViewMenu.SetFinishEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_MENU);
		this.overworldViewMenu.SetStartEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_MENU);
		
		// Kept hidden until ChangeState enters OVERWORLD_VIEW_MENU_ANIMATE_IN, which makes it
		// visible before starting its tween.
		this.overworldViewMenu.SetIsVisible(false);
		
		this.AddObj(this.overworldViewMenu);
		
		this.overworldViewActionInvestigate = new TyreOverworldViewActionInvestigate(bground, this, 4, 4, 2, 2);
		this.overworldViewActionInvestigate.SetEventHandler(this);
		this.overworldViewActionInvestigate.SetFinishEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_INVESTIGATE);
		this.overworldViewActionInvestigate.SetStartEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_INVESTIGATE);
		
		this.overworldViewActionInvestigate.SetIsVisible(false);
		
		this.AddObj(this.overworldViewActionInvestigate);
		
		this.overworldViewActionSearch = new TyreOverworldViewActionSearch(bground, this, 4, 4, 2, 2);
		this.overworldViewActionSearch.SetEventHandler(this);
		this.overworldViewActionSearch.SetFinishEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_SEARCH);
		this.overworldViewActionSearch.SetStartEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_SEARCH);
		
		this.overworldViewActionSearch.SetIsVisible(false);
		
		this.AddObj(this.overworldViewActionSearch);
		
		this.overworldViewActionStats = new TyreOverworldViewActionStats(bground, this, 4, 4, 2, 2);
		this.overworldViewActionStats.SetEventHandler(this);
		this.overworldViewActionStats.SetFinishEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_STATS);
		this.overworldViewActionStats.SetStartEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_STATS);
		
		this.overworldViewActionStats.SetIsVisible(false);
		
		this.AddObj(this.overworldViewActionStats);
		
		this.overworldViewRoomText = new TyreOverworldViewRoomText(bground, this, 4, 4, 2, 2);
		this.overworldViewRoomText.SetEventHandler(this);
		this.overworldViewRoomText.SetFinishEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ROOM_TEXT);
		this.overworldViewRoomText.SetStartEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ROOM_TEXT);
		
		this.overworldViewRoomText.SetIsVisible(false);
		
		this.AddObj(this.overworldViewRoomText);
		
		// Built from the screen alone. Its size-tween events use their own id pair, and
		// MmgHandleEvent handles them by moving the PC to the linked room.
		this.overworldViewLinkTable = new TyreOverworldViewLinkTable(this);
		this.overworldViewLinkTable.SetEventHandler(this);
		this.overworldViewLinkTable.SetFinishEventId(ScreenMainGame.MMG_SIZE_TWEEN_REACH_FINISH_LINK_TABLE);
		this.overworldViewLinkTable.SetStartEventId(ScreenMainGame.MMG_SIZE_TWEEN_REACH_START_LINK_TABLE);
		
		this.overworldViewLinkTable.SetIsVisible(false);
		
		this.AddObj(this.overworldViewLinkTable);
		
		this.handleMenuEvent = new HandleMainGameEvent(this, this.owner);
		
		// dirty makes the first visible MmgUpdate call DrawScreen, and ready is set last, once
		// every view exists.
		this.dirty = true;
		this.ready = true;
	}
	
	/**
	 * Sets pause while it swaps in a new menu container with no colour and turns the menu on, then
	 * clears pause. Clearing dirty stops MmgUpdate from rebuilding again on the next frame.
	 */
	public final void DrawScreen() {
		this.pause = true;
		
		this.menu = new MmgMenuContainer();
		this.menu.SetMmgColor(null);
		
		this.dirty = false;
		
		this.SetMenu(this.menu);
		
		this.SetMenuOn(true);
		
		this.pause = false;
	}
	
	/**
	 * Undoes the setup of LoadResources. It hides and pauses the screen, drops the background, the
	 * menu and all objects, and clears ready, so LoadResources must run again before reuse. Among
	 * the views, only overworldView and overworldViewMenu are set to null; the other dialog fields
	 * keep their references, but ClearObjs has removed them from the object list.
	 */
	public final void UnloadResources() {
		this.dirty = false;
		this.pause = true;
		this.SetIsVisible(false);
		
		this.SetBackground(null);
				
		this.SetMenu(null);
		this.ClearObjs();
		
		this.overworldView = null;
		this.overworldViewMenu = null;
		
		this.g = null;
		
		this.handleMenuEvent = null;
		this.menu = null;
		this.ready = false;
	}
	
	public final TyreOverworldView GetOverworldView() {
		return this.overworldView;
	}
	
	public final void SetOverworldView(TyreOverworldView owv) {
		this.overworldView = owv;
	}
	
	/**
	 * Flips the overworld view's pause flag. This needs LoadResources first, because overworldView
	 * is null before it runs and after UnloadResources.
	 */
	public final void ToggleOverworldPause() {
		if (this.GetOverworldView().IsPaused()) {
			this.GetOverworldView().SetPaused(false);
		} else {
			this.GetOverworldView().SetPaused(true);
		}
	}
	
	public final void SetOverworldPaused(boolean b) {
		this.GetOverworldView().SetPaused(b);
	}
	
	public final boolean GetOverworldPaused() {
		return this.GetOverworldView().IsPaused();
	}
	
	public final GamePanel.GameStates GetGameState() {
		return this.state;		
	}
	
	public final boolean IsDirty() {
		return this.dirty;
	}
	
	public final void SetDirty(boolean b) {
		this.dirty = b;
	}
	
	public final void MakeDirty() {
		this.dirty = true;
	}
	
	/**
	 * Records prevState, runs the exit step for the old state, assigns the new state, then runs
	 * its entry step. Only leaving OVERWORLD_VIEW has an exit step: the PC is set to the pacing
	 * state and the overworld is paused, so the world stops while any overlay is up. Only entering
	 * OVERWORLD_VIEW unpauses it.
	 */
	public final void ChangeState(ScreenMainGameState state) {
		this.prevState = this.currentState;
		
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			GamePanel.PC.SetCurrentState(DatConstants.NPC_STATE_PACING);
			
			this.overworldView.SetPaused(true);
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_IN) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_OUT) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_IN) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_SHOWING) {
			
		}
		
		// The new state is assigned before the entry branches, so any code the entry steps call
		// that reads GetCurrentState sees the new state.
		this.currentState = state;
		
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			this.overworldView.SetPaused(false);
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_IN) {
			// The menu is made visible before its tween starts so the animation is drawn. The
			// matching start event in MmgHandleEvent hides it again.
			this.overworldViewMenu.SetIsVisible(true);
			
			this.overworldViewMenu.AnimateInStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_OUT) {
			// This only starts the tween back toward its start. Hiding the menu and returning to
			// OVERWORLD_VIEW wait for the start event in MmgHandleEvent.
			this.overworldViewMenu.AnimateOutStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN) {
			// Entering an action dialog also starts the menu's animate-out, so both tweens run
			// together. The dialog's DrawScreen is called before its AnimateInStart.
			this.overworldViewActionInvestigate.SetIsVisible(true);
			
			this.overworldViewMenu.AnimateOutStart();
			this.overworldViewActionInvestigate.DrawScreen();
			this.overworldViewActionInvestigate.AnimateInStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT) {
			this.overworldViewActionInvestigate.AnimateOutStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN) {
			this.overworldViewActionSearch.SetIsVisible(true);
			
			this.overworldViewMenu.AnimateOutStart();
			this.overworldViewActionSearch.DrawScreen();
			this.overworldViewActionSearch.AnimateInStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT) {
			this.overworldViewActionSearch.AnimateOutStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN) {
			this.overworldViewActionStats.SetIsVisible(true);
			// The dialog reads the PC's counters when it loads, so it reloads to show them now. The
			// reload builds a new tween, which needs the handler and ids again.
			this.overworldViewActionStats.LoadResources();
			this.overworldViewActionStats.SetEventHandler(this);
			this.overworldViewActionStats.SetFinishEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_STATS);
			this.overworldViewActionStats.SetStartEventId(ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_STATS);
			
			// The order matches the other dialogs. It comes after the reload above, so the tween
			// being started is the one the reload built and rewired.
			this.overworldViewMenu.AnimateOutStart();
			this.overworldViewActionStats.DrawScreen();
			this.overworldViewActionStats.AnimateInStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT) {
			this.overworldViewActionStats.AnimateOutStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN) {
			this.overworldViewRoomText.SetIsVisible(true);
			
			this.overworldViewMenu.AnimateOutStart();
			this.overworldViewRoomText.DrawScreen();
			this.overworldViewRoomText.AnimateInStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT) {
			this.overworldViewRoomText.AnimateOutStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING) {
			
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_IN) {
			// The link table animates in on a size tween. Its finish event in MmgHandleEvent
			// changes the room and then starts the animate-out.
			this.overworldViewLinkTable.SetIsVisible(true);
			
			this.overworldViewMenu.AnimateOutStart();
			this.overworldViewLinkTable.DrawScreen();
			this.overworldViewLinkTable.AnimateInStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT) {
			this.overworldViewLinkTable.AnimateOutStart();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_SHOWING) {
			
		}
	}
	
	/**
	 * A in the overworld opens the menu. While the menu is showing, the press is forwarded to the
	 * menu, and every other menu, investigate, search, stats or room text phase swallows it by
	 * returning true. The link table, talk, inventory and battle states fall through to false.
	 */
	@Override
	public final boolean ProcessAClick() {
		// 0 - OVERWORLD_VIEW  -> Show menu
		// 1 - OVERWORLD_VIEW_MENU_ANIMATE_IN
		// 2 - OVERWORLD_VIEW_MENU_SHOWING
		// 3 - OVERWORLD_VIEW_MENU_ANIMATE_OUT
		// 4 - OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN
		// 5 - OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING
		// 6 - OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT
		// 7 - OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN
		// 8 - OVERWORLD_VIEW_ACTION_SEARCH_SHOWING
		// 9 - OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT
		// 10 - OVERWORLD_VIEW_ACTION_TALK_ANIMATE_IN
		// 11 - OVERWORLD_VIEW_ACTION_TALK_SHOWING
		// 12 - OVERWORLD_VIEW_ACTION_TALK_ANIMATE_OUT
		// 13 - OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN
		// 14 - OVERWORLD_VIEW_ACTION_STATS_SHOWING
		// 15 - OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT
		// 16 - OVERWORLD_VIEW_ACTION_INVENTORY_ANIMATE_IN
		// 17 - OVERWORLD_VIEW_ACTION_INVENTORY_SHOWING
		// 18 - OVERWORLD_VIEW_ACTION_INVENTORY_ANIMATE_OUT
		// 19 - BATTLE_VIEW_ANIMATE_IN
		// 20 - BATTLE_VIEW_SHOWING
		// 21 - BATTLE_VIEW_ANIMATE_OUT
		// 22 - BATTLE_VIEW_RESULT_ANIMATE_IN
		// 23 - BATTLE_VIEW_RESULT_SHOWING
		// 24 - BATTLE_VIEW_RESULT_ANIMATE_OUT
		// 25 - BATTLE_VIEW_SPOILS_ANIMATE_IN
		// 26 - BATTLE_VIEW_SPOILS_SHOWING
		// 27 - BATTLE_VIEW_SPOILS_ANIMATE_OUT
		// 28 - BATTLE_VIEW_DEATH_ANIMATE_IN
		// 29 - BATTLE_VIEW_DEATH_SHOWING
		// 30 - BATTLE_VIEW_DEATH_ANIMATE_OUT
		// 31 - OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN
		// 32 - OVERWORLD_VIEW_ROOM_TEXT_SHOWING
		// 33 - OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT
		// 34 - OVERWORLD_VIEW_LINK_TABLE_ANIMATE_IN
		// 35 - OVERWORLD_VIEW_LINK_TABLE_SHOWING
		// 36 - OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT
		
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_IN);
			
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING) {
			this.overworldViewMenu.ProcessAClick();
			
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public final void ProcessDebugClick() {
		// Each debug press raises the search dialog's static test index by one. Because it is
		// static, every search dialog instance shares it.
		++TyreOverworldViewActionSearch.TEST_MODE_SEARCH_INDEX;
	}
	
	/**
	 * B in the overworld is passed to the overworld view and its result is returned. In a showing
	 * state, B starts that overlay's animate-out; during animations it is swallowed. The link
	 * table, talk, inventory and battle states return false.
	 */
	@Override
	public final boolean ProcessBClick() {
		// 0 - OVERWORLD_VIEW
		// 1 - OVERWORLD_VIEW_MENU_ANIMATE_IN
		// 2 - OVERWORLD_VIEW_MENU_SHOWING
		// 3 - OVERWORLD_VIEW_MENU_ANIMATE_OUT
		// 4 - OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN
		// 5 - OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING
		// 6 - OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT
		// 7 - OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN
		// 8 - OVERWORLD_VIEW_ACTION_SEARCH_SHOWING
		// 9 - OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT
		// 10 - OVERWORLD_VIEW_ACTION_TALK_ANIMATE_IN
		// 11 - OVERWORLD_VIEW_ACTION_TALK_SHOWING
		// 12 - OVERWORLD_VIEW_ACTION_TALK_ANIMATE_OUT
		// 13 - OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN
		// 14 - OVERWORLD_VIEW_ACTION_STATS_SHOWING
		// 15 - OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT
		// 16 - OVERWORLD_VIEW_ACTION_INVENTORY_ANIMATE_IN
		// 17 - OVERWORLD_VIEW_ACTION_INVENTORY_SHOWING
		// 18 - OVERWORLD_VIEW_ACTION_INVENTORY_ANIMATE_OUT
		// 19 - BATTLE_VIEW_ANIMATE_IN
		// 20 - BATTLE_VIEW_SHOWING
		// 21 - BATTLE_VIEW_ANIMATE_OUT
		// 22 - BATTLE_VIEW_RESULT_ANIMATE_IN
		// 23 - BATTLE_VIEW_RESULT_SHOWING
		// 24 - BATTLE_VIEW_RESULT_ANIMATE_OUT
		// 25 - BATTLE_VIEW_SPOILS_ANIMATE_IN
		// 26 - BATTLE_VIEW_SPOILS_SHOWING
		// 27 - BATTLE_VIEW_SPOILS_ANIMATE_OUT
		// 28 - BATTLE_VIEW_DEATH_ANIMATE_IN
		// 29 - BATTLE_VIEW_DEATH_SHOWING
		// 30 - BATTLE_VIEW_DEATH_ANIMATE_OUT
		// 31 - OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN
		// 32 - OVERWORLD_VIEW_ROOM_TEXT_SHOWING
		// 33 - OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT
		// 34 - OVERWORLD_VIEW_LINK_TABLE_ANIMATE_IN
		// 35 - OVERWORLD_VIEW_LINK_TABLE_SHOWING
		// 36 - OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT
		
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessBClick();
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING) {
			// The menu selection is reset before closing, so the next time the menu opens it
			// starts from the reset position.
			this.overworldViewMenu.ResetSelIndex();
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_MENU_ANIMATE_OUT);
			
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING) {
			// Closing an action dialog also resets the menu's selection, because the menu itself
			// is not shown again before the next time it animates in.
			this.overworldViewMenu.ResetSelIndex();
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_OUT);
			
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING) {
			this.overworldViewMenu.ResetSelIndex();
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_OUT);
			
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING) {
			this.overworldViewMenu.ResetSelIndex();
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_OUT);
			
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT) {
			return true;
		} else if  (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING) {
			// Room text closes without resetting the menu selection, unlike the menu and the three
			// action dialogs.
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Direction clicks reach the overworld only in OVERWORLD_VIEW. In every other state this
	 * returns false.
	 */
	public final boolean ProcessDpadClick(int dir) {
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessDirClick(dir);
		} 
		
		return false;
	}
	
	@Override
	public final boolean ProcessDpadPress(int dir) {
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessDirPress(dir);
		} 
		
		return false;
	}
	
	@Override
	public final boolean ProcessDpadRelease(int dir) {
		// In the overworld, releases go to the overworld view. When the menu or the stats dialog
		// is showing, left and right releases are logged and passed on with a result of true,
		// while up and down return false. Any other state returns false.
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessDirRelease(dir);
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING) {
			if (dir == DatConstants.NPC_DIR_LEFT || dir == DatConstants.NPC_DIR_RIGHT) {
				TyreDatGameUtils.wr("process dir release: " + dir);
				this.overworldViewMenu.ProcessDpadRelease(dir);
				
				return true;
			} else {
				return false;
			}
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING) {
			if (dir == DatConstants.NPC_DIR_LEFT || dir == DatConstants.NPC_DIR_RIGHT) {
				TyreDatGameUtils.wr("process dir release: " + dir);
				this.overworldViewActionStats.ProcessDpadRelease(dir);
				
				return true;
			} else {
				return false;
			}
		} 
		
		return false;
	}
	
	@Override
	public final boolean ProcessScreenClick(int x, int y) {
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessScreenClick(x, y);
		} 
		
		return false;
	}
	
	@Override
	public final boolean ProcessScreenPress(int x, int y) {
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessScreenPress(x, y);
		} 
		
		return false;
	}
	
	@Override
	public final boolean ProcessScreenRelease(int x, int y) {
		// Every release is logged with its coordinates and the current state before routing.
		TyreDatGameUtils.wr("ScreenMainGame: ProcessScreenRelease: " + x + ", " + y + ", State: " + this.currentState);
		
		if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW) {
			return this.overworldView.ProcessScreenRelease(x, y);
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING) {
			// With an overlay showing, the overworld view gets the release first. Only when it
			// returns false is the release offered to the overlay; if the overworld took it, the
			// method still returns false.
			if (this.overworldView.ProcessScreenRelease(x, y) == false) {
				return this.overworldViewMenu.ProcessScreenRelease(x, y);
			} else {
				return false;
			}			
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING) {
			if (this.overworldView.ProcessScreenRelease(x, y) == false) {
				return this.overworldViewActionSearch.ProcessScreenRelease(x, y);
			} else {
				return false;
			}	
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING) {
			if (this.overworldView.ProcessScreenRelease(x, y) == false) {
				return this.overworldViewActionInvestigate.ProcessScreenRelease(x, y);
			} else {
				return false;
			}		
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING) {
			if (this.overworldView.ProcessScreenRelease(x, y) == false) {
				return this.overworldViewActionStats.ProcessScreenRelease(x, y);
			} else {
				return false;
			}
		} else if (this.currentState == ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING) {
			if (this.overworldView.ProcessScreenRelease(x, y) == false) {
				return this.overworldViewRoomText.ProcessScreenRelease(x, y);
			} else {
				return false;
			}
		}
		
		return false;
	}

	@Override
	public final void MmgDraw(MmgPen p) {
		// Draws the screen's objects, then paints dark grey bars over the areas above and below
		// the game area. Nothing is drawn while the screen is paused or hidden.
		if (this.pause == false && this.GetIsVisible() == true) {
			super.MmgDraw(p);
			
			this.g = p.GetGraphics();
			// The pen's colour is saved here and put back after the bars, so later drawing with
			// the same pen keeps its colour.
			this.c = g.getColor();
			this.g.setColor(Color.DARK_GRAY);
			
			// For example, with a screen height of 600, a game top of 50 and a game height of 480,
			// the lower bar starts at y 531 and is 69 high (600 minus 531).
			this.g.fillRect(0, MmgScreenData.GetGameTop() + MmgScreenData.GetGameHeight() + 1, MmgScreenData.GetScreenWidth(), MmgScreenData.GetScreenHeight() - (MmgScreenData.GetGameTop() + MmgScreenData.GetGameHeight() + 1)); 
			// With the same numbers, the upper bar starts at y 0 and is 49 high (game top minus
			// 1).
			this.g.fillRect(0, 0, MmgScreenData.GetScreenWidth(), MmgScreenData.GetGameTop() - 1); 
			
			this.g.setColor(c);
		}
	}
	
	@Override
	public final boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
		// Returns true when the base update reports a change or the menu is rebuilt this frame. A
		// paused or hidden screen returns false and does not rebuild.
		this.updateResult = false;
		if (this.pause == false && this.GetIsVisible() == true) {
			if (super.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame) == true)
				this.updateResult = true;
			
			// A pending dirty flag triggers DrawScreen here, which clears the flag again.
			if (this.dirty == true) {
				this.updateResult = true;
				this.DrawScreen();
			}
		}
		
		return this.updateResult;
	}


	/**
	 * Each branch matches the type and the id together, so an event with a finish type but a start
	 * id matches no branch. Finish events move a dialog into its showing state. Start events hide
	 * the dialog and return to OVERWORLD_VIEW, which unpauses the world.
	 */
	@Override
	public void MmgHandleEvent(MmgEvent e) {
		// Event type 0 marks a tween reaching its finish, 1 a tween reaching its start.
		if (e.GetEventType() == 0 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_MENU) {
			TyreDatGameUtils.wr("MmgHandleEvent: Menu reached finish!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING);
		} else if (e.GetEventType() == 1 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_MENU) {
			TyreDatGameUtils.wr("MmgHandleEvent: Menu reached start!");		
			
			this.overworldViewMenu.SetIsVisible(false);
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW);
		} else if (e.GetEventType() == 0 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_INVESTIGATE) {
			TyreDatGameUtils.wr("MmgHandleEvent: Investigate reached finish!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING);
		} else if (e.GetEventType() == 1 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_INVESTIGATE) {
			TyreDatGameUtils.wr("MmgHandleEvent: Investigate reached start!");		
			
			this.overworldViewActionInvestigate.SetIsVisible(false);
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW);
		} else if (e.GetEventType() == 0 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_SEARCH) {
			TyreDatGameUtils.wr("MmgHandleEvent: Search reached finish!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING);
		} else if (e.GetEventType() == 1 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_SEARCH) {
			TyreDatGameUtils.wr("MmgHandleEvent: Search reached start!");		
			
			this.overworldViewActionSearch.SetIsVisible(false);
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW);
		} else if (e.GetEventType() == 0 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ACTION_STATS) {
			TyreDatGameUtils.wr("MmgHandleEvent: Stats reached finish!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING);
		} else if (e.GetEventType() == 1 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ACTION_STATS) {
			TyreDatGameUtils.wr("MmgHandleEvent: Stats reached start!");		
			
			this.overworldViewActionStats.SetIsVisible(false);
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW);
		} else if (e.GetEventType() == 2 && e.GetEventId() == 2) {
			TyreDatGameUtils.wr("MmgHandleEvent: Investigate action!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_ANIMATE_IN);
		} else if (e.GetEventType() == 6 && e.GetEventId() == 6) {
			TyreDatGameUtils.wr("MmgHandleEvent: Search action!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_ANIMATE_IN);
		} else if (e.GetEventType() == 5 && e.GetEventId() == 5) {
			TyreDatGameUtils.wr("MmgHandleEvent: Stats action!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN);
		} else if (e.GetEventType() == 0 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_FINISH_ROOM_TEXT) {
			TyreDatGameUtils.wr("MmgHandleEvent: Room Text reached finish!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING);
		} else if (e.GetEventType() == 1 && e.GetEventId() == ScreenMainGame.MMG_POSITION_TWEEN_REACH_START_ROOM_TEXT) {
			TyreDatGameUtils.wr("MmgHandleEvent: Room Text reached start!");		
			
			this.overworldViewRoomText.SetIsVisible(false);
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW);
		} else if (e.GetEventType() == 0 && e.GetEventId() == ScreenMainGame.MMG_SIZE_TWEEN_REACH_FINISH_LINK_TABLE) {
			TyreDatGameUtils.wr("MmgHandleEvent: Link table reached finish!");
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_SHOWING);
			
			// If the collided object is null, or its link index fails DatConstants.IsBadIndex, the
			// room is left unchanged and only the animate-out runs.
			TyreObject to = this.linkTableCollision.GetCollidedWith();
			
			if (to != null && DatConstants.IsBadIndex(to.GetLinkTo()) == false) {					
				this.overworldView.SetLinkTableIndex(to.GetLinkTo());
				
				// Destination coordinates are doubled before scaling. For example, a destination X
				// of 10 becomes 20 before it is passed to MmgHelper.ScaleValue.
				int tx = MmgHelper.ScaleValue(to.GetDestPosX() * 2);
				int ty = MmgHelper.ScaleValue(to.GetDestPosY() * 2);
				MmgVector2 tv = new MmgVector2(tx, ty);
								
				GamePanel.PC.SetPosition(tv);
				GamePanel.PC.SetCurrentDir(to.GetDestDir());
				
				// The view is reloaded last, after the new link index, the PC position and the
				// PC's facing are already set.
				this.overworldView.LoadResources();
			}
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT);
		} else if (e.GetEventType() == 1 && e.GetEventId() == ScreenMainGame.MMG_SIZE_TWEEN_REACH_START_LINK_TABLE) {
			TyreDatGameUtils.wr("MmgHandleEvent: Link table reached start!");
			
			// The link table is hidden only once its tween reports reaching the start; after that,
			// control returns to the overworld, which unpauses it.
			this.overworldViewLinkTable.SetIsVisible(false);
			
			this.ChangeState(ScreenMainGameState.OVERWORLD_VIEW);
		}
	}
}
