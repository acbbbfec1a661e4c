/*
 * Handles the room-description help menu: ids 0 and 1 step the shown room on the screen itself,
 * while 2 and 3 leave it through GamePanel.
 */
package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;

/**
 * Menu events of ScreenHelpRoomDesc: 0 Prev, 1 Next, 2 More (room details), 3 help menu.
 */
public final class HandleHelpRoomDescEvent implements MmgEventHandler {
	private final ScreenHelpRoomDesc screen;
	private final GamePanel owner;
	
	public HandleHelpRoomDescEvent(ScreenHelpRoomDesc Screen, GamePanel Owner) {
		this.screen = Screen;
		this.owner = Owner;
	}
	
	@Override
	public void MmgHandleEvent(MmgEvent e) {
		if (e.GetEventId() == 0) {
			// Unlike ids 2 and 3, Prev and Next keep the screen loaded and call MakeDirty after
			// changing the index.
			this.screen.DecLinkTableIndex();
			this.screen.MakeDirty();
		} else if (e.GetEventId() == 1) {
			this.screen.IncLinkTableIndex();
			this.screen.MakeDirty();
		} else if (e.GetEventId() == 2) {
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_ROOM_DESC_ROOM_DETAILS);
		} else if (e.GetEventId() == 3) {
			this.owner.SwitchGameState(GamePanel.GameStates.HELP_MENU);
		}
	}
}
