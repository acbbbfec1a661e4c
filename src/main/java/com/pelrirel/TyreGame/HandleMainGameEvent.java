package com.pelrirel.TyreGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgEvent;
import net.middlemind.MmgGameApiJava.MmgBase.MmgEventHandler;

/**
 * Menu event handler of the main game screen. Nothing sends it events yet; it logs what it gets.
 */
public final class HandleMainGameEvent implements MmgEventHandler {
	private final ScreenMainGame screen;
	private final GamePanel owner;
	
	public HandleMainGameEvent(ScreenMainGame Screen, GamePanel Owner) {
		this.screen = Screen;
		this.owner = Owner;
	}
	
	@Override
	public void MmgHandleEvent(MmgEvent e) {
		TyreDatGameUtils.wr("HandleMainGameEvent: " + e.GetEventId() + ", " + e.GetEventType());
	}
}
