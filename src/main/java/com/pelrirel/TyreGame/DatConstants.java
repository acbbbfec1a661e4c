package com.pelrirel.TyreGame;

/**
 * Game constants. Sizes are unscaled; callers pass them through MmgHelper.ScaleValue.
 */
public final class DatConstants {
	/**
	 * Room size in room pixels. The overworld centres a room of this size in the game area.
	 */
	public static final int ROOM_WIDTH = 400;
	public static final int ROOM_HEIGHT = 320;
	
	public static final int PC_STARTING_ROOM = 0;
	/**
	 * Where the PC stands in the starting room, local to the room.
	 */
	public static final int PC_STARTING_POS_X = 190;
	public static final int PC_STARTING_POS_Y = 150;
	
	public static final int NPC_DIR_FRONT = 0;
	public static final int NPC_DIR_BACK = 1;
	public static final int NPC_DIR_LEFT = 2;
	public static final int NPC_DIR_RIGHT = 3;
	
	public static final int NPC_STATE_PACING = 0;
	public static final int NPC_STATE_WALKING = 1;
	
	/**
	 * The room text box holds 5 lines and the stats box 14, one statistics section per page.
	 */
	public static final int DIALOG_ROOM_TEXT_WIDTH = 400;
	public static final int DIALOG_ROOM_TEXT_HEIGHT = 120;
	public static final int DIALOG_STATS_WIDTH = 420;
	public static final int DIALOG_STATS_HEIGHT = 276;
	public static final int DIALOG_MENU_HEIGHT = 48;
	
	/**
	 * The menu slides out faster than a panel slides in, so when a panel opens from the menu the
	 * menu is back at its start before the panel shows.
	 */
	public static final long ANIMATION_TIME_MS_OVERWORLD_MENU = 300;
	public static final long ANIMATION_TIME_MS_OVERWORLD_ROOM_TEXT = 500;
	public static final long ANIMATION_TIME_MS_OVERWORLD_STATS = 500;
	public static final long ANIMATION_TIME_MS_OVERWORLD_LINK_TABLE = 500;
	
	public static final int CURSOR_CONSOLE_IMG_ID = 3;
	public static final int CURSOR_OFFSET_HELP_GAMEPLAY_OVERWORLD_MODE_X = -6;
	public static final int CURSOR_OFFSET_HELP_GAMEPLAY_OVERWORLD_MODE_Y = 7;
	public static final int CURSOR_OFFSET_HELP_GAMEPLAY_BATTLE_MODE_X = -6;
	public static final int CURSOR_OFFSET_HELP_GAMEPLAY_BATTLE_MODE_Y = 7;
	public static final int CURSOR_OFFSET_HELP_ROOM_DESC_X = -6;
	public static final int CURSOR_OFFSET_HELP_ROOM_DESC_Y = 7;
	public static final int CURSOR_OFFSET_HELP_ROOM_DESC_DETAILS_X = -6;
	public static final int CURSOR_OFFSET_HELP_ROOM_DESC_DETAILS_Y = 7;
	public static final int CURSOR_OFFSET_HELP_MENU_X = -6;
	public static final int CURSOR_OFFSET_HELP_MENU_Y = 7;
	
	/**
	 * A negative index marks a missing link, flag, object set or string.
	 */
	public static boolean IsBadIndex(int i) {
		return i < 0;
	}
}
