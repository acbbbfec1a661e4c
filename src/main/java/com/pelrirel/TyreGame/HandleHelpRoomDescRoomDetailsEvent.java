/*
 * Handles the room-details help menu: event 0 goes back to the room descriptions, 1 goes to the
 * help menu, and any other id is ignored.
 */
package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;

/**
 * Menu events of ScreenHelpRoomDescRoomDetails: 0 Back to the room descriptions, 1 help menu.
 */
public final class HandleHelpRoomDescRoomDetailsEvent implements MmgEventHandler {
	private final ScreenHelpRoomDescRoomDetails screen;
	private final GamePanel owner;
	
	public HandleHelpRoomDescRoomDetailsEvent(ScreenHelpRoomDescRoomDetails Screen, GamePanel Owner) {
		this.screen = Screen;
		this.owner = Owner;
	}
	
	@Override
	public void MmgHandleEvent(MmgEvent e) {
		if (e.GetEventId() == 0) {
			// SwitchGameState calls LoadResources on the room-descriptions screen, so it rebuilds
			// on return.
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_ROOM_DESC);
		} else if (e.GetEventId() == 1) {
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_MENU);
		}
	}
}
