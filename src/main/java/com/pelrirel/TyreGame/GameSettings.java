/*
 * Constants GamePanel reads to size the screen data and panel and to set its frame timer.
 */
package com.pelrirel.TyreGame;

/**
 * Window and game-area sizes and resource name prefixes.
 */
public final class GameSettings {
	public static final String NAME = "Tyre";
	public static final int SCREEN_WIDTH = 800;
	public static final int SCREEN_HEIGHT = 600;
	public static final int GAME_WIDTH = 800;
	public static final int GAME_HEIGHT = 560;
	/**
	 * Delay of the Swing timer; each tick runs one update and one repaint.
	 */
	public static final int FRAME_TIME_MS = 30;
	public static final String BMP_PREFIX_CONSOLE = "console_";
}
