/*
 * Routes menu events from the battle-mode help screen: event 0 returns GamePanel to the help menu,
 * and any other id is ignored.
 */
package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;

/**
 * Menu events of ScreenHelpGamePlayBattleMode: 0 Back returns to the help menu.
 */
public final class HandleHelpGamePlayBattleModeEvent implements MmgEventHandler {
	private final ScreenHelpGamePlayBattleMode screen;
	private final GamePanel owner;
	
	public HandleHelpGamePlayBattleModeEvent(ScreenHelpGamePlayBattleMode Screen, GamePanel Owner) {
		this.screen = Screen;
		this.owner = Owner;
	}
	
	@Override
	public void MmgHandleEvent(MmgEvent e) {
		if (e.GetEventId() == 0) {
			// SwitchGameState unloads this handler's screen first, so nothing on it should be used
			// after this call.
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_MENU);
		}
	}
}
