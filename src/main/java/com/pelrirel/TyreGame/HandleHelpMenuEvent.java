/*
 * Maps the help menu's four event ids to GamePanel screen switches: 0 to 2 open the three help
 * screens, 3 goes back to the main game, and any other id is ignored.
 */
package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;

/**
 * Menu events of ScreenHelpMenu: 0 game-play overworld help, 1 game-play battle mode help, 2 room
 * descriptions, 3 Back to the main game.
 */
public final class HandleHelpMenuEvent implements MmgEventHandler {
	private final ScreenHelpMenu screen;
	private final GamePanel owner;
	
	public HandleHelpMenuEvent(ScreenHelpMenu Screen, GamePanel Owner) {
		this.screen = Screen;
		this.owner = Owner;
	}
	
	@Override
	public void MmgHandleEvent(MmgEvent e) {
		// These ids follow the order in which ScreenHelpMenu.DrawScreen adds its items, so
		// reordering there needs the same change here.
		if (e.GetEventId() == 0) {
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_GAME_PLAY_OVERWORLD);
		} else if (e.GetEventId() == 1) {
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_GAME_PLAY_BATTLE_MODE);
		} else if (e.GetEventId() == 2) {
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_ROOM_DESC);
		} else if (e.GetEventId() == 3) {
			this.owner.SwitchGameState(GamePanel.GameStates.MAIN_GAME);
		}
	}
}
