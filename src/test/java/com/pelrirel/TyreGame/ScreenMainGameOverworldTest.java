/*
 * Tests overworld movement, blocking, room changes and the room text panel through
 * ScreenMainGame's input methods. setUp starts a GamePanel in MAIN_GAME and keeps its screen, its
 * overworld view and the static PC. Each test presses or releases inputs, then calls tick, which
 * runs frames timed 10 seconds ahead. Every tween therefore completes within the frame that
 * follows. Positions are compared as "x,y" strings, so a failure shows both coordinates.
 */
package com.pelrirel.TyreGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelrirel.TyreGame.ScreenMainGame.ScreenMainGameState;
import com.pelrirel.TyreObjects.TyreNpc;
import com.pelrirel.TyreObjects.TyreObject;
import com.pelrirel.TyreObjects.TyreOverworldView;
import com.pelrirel.TyreObjects.TyreOverworldViewRoomText;

import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

import org.junit.Before;
import org.junit.Test;

/**
 * The overworld through ScreenMainGame: walking, blocking, the room change and the room text.
 */
public class ScreenMainGameOverworldTest {
	private ScreenMainGame smg;
	private TyreOverworldView view;
	private TyreNpc pc;

	@Before
	public void setUp() {
		GamePanel panel = new GamePanel();
		panel.SwitchGameState(GamePanel.GameStates.MAIN_GAME);
		this.smg = (ScreenMainGame) panel.GetCurrentScreen();
		this.view = this.smg.GetOverworldView();
		// GamePanel.PC is static, so every panel built here works on the same PC object.
		this.pc = GamePanel.PC;
	}

	/** n frames, each far enough ahead for every running tween to arrive. */
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			this.smg.MmgUpdate(i, System.currentTimeMillis() + 10_000, 16);
		}
	}

	private void assertPc(int x, int y) {
		assertEquals(x + "," + y, this.pc.GetX() + "," + this.pc.GetY());
	}

	@Test
	public void pcWalksWhileHeldAndStopsAtEdgesAndObjects() {
		// The PC starts at (190, 150) in room 0, with nothing between it and the left edge.
		this.smg.ProcessDpadPress(DatConstants.NPC_DIR_LEFT);
		this.tick(3);
		// Three frames move the PC from 190 to 178, 4 px a frame.
		assertPc(178, 150);
		this.smg.ProcessDpadRelease(DatConstants.NPC_DIR_LEFT);
		assertEquals(DatConstants.NPC_STATE_PACING, this.pc.GetCurrentState());
		this.tick(2);
		assertPc(178, 150);
		this.smg.ProcessDpadPress(DatConstants.NPC_DIR_FRONT);
		this.tick(1);
		this.smg.ProcessDpadPress(DatConstants.NPC_DIR_BACK);
		this.tick(2);
		// One frame FRONT and then two frames BACK net one step back at 4 px, so y goes from 150
		// to 146.
		assertPc(178, 146);
		this.smg.ProcessDpadPress(DatConstants.NPC_DIR_LEFT);
		this.tick(100);
		// From 178, 44 frames at 4 px reach x 2, and the remaining frames are blocked by the edge;
		// the step count adds 44 rather than 100, so blocked frames count no step.
		assertPc(2, 146);
		assertEquals(3 + 1 + 2 + 44, this.pc.GetState().stepCount);
		// Releasing another direction keeps the PC walking.
		this.smg.ProcessDpadRelease(DatConstants.NPC_DIR_RIGHT);
		assertEquals(DatConstants.NPC_STATE_WALKING, this.pc.GetCurrentState());

		TyreObject thing = null;
		for (TyreObject o : this.view.GetLinkTable().GetObjects()) {
			// The object kept is the last one in the room whose link is a bad index, meaning it is
			// not a door.
			if (DatConstants.IsBadIndex(o.GetLinkTo())) {
				thing = o;
			}
		}
		// The PC is placed 6 px right of the object's right edge, level with its top.
		int x = thing.GetX() + thing.GetWidth() + 6;
		this.pc.SetPosition(new MmgVector2(x, thing.GetY()));
		assertNull(this.view.GetFacingObject());
		this.tick(5);
		// Only one 4 px step is taken, leaving the PC 2 px from the object; the other 4 frames are
		// blocked.
		assertPc(x - 4, thing.GetY());
		assertSame(thing, this.view.GetFacingObject());
		// Bumping into a plain object changes no room.
		assertEquals(ScreenMainGameState.OVERWORLD_VIEW, this.smg.GetCurrentState());
	}

	/** Holds dir until the PC walks into a link, then checks it arrives as the link says. */
	private void walkThroughLink(int dir) {
		int steps = this.pc.GetState().stepCount;
		this.smg.ProcessDpadPress(dir);
		// The loop is capped at 200 frames and ends on the frame in which the state leaves
		// OVERWORLD_VIEW.
		for (int i = 0; i < 200 && this.smg.GetCurrentState() == ScreenMainGameState.OVERWORLD_VIEW; i++) {
			this.tick(1);
			steps++;
		}
		// Each frame is counted, but the PC's step count is one less, so the frame that hit the
		// link takes no step.
		assertEquals(steps - 1, this.pc.GetState().stepCount);
		// The grow tween arrived in the same frame: the room is swapped, the panel shrinks.
		assertEquals(ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_OUT, this.smg.GetCurrentState());
		assertTrue(this.view.IsPaused());
		TyreObject door = this.smg.GetLinkTableCollision().GetCollidedWith();
		assertEquals(door.GetLinkTo(), this.view.GetLinkTableIndex());
		assertEquals(door.GetLinkTo(), this.view.GetLinkTable().GetIndex());
		// The PC lands at the door's destination doubled.
		assertPc(door.GetDestPosX() * 2, door.GetDestPosY() * 2);
		assertEquals(door.GetDestDir(), this.pc.GetCurrentDir());
		assertEquals(DatConstants.NPC_STATE_PACING, this.pc.GetCurrentState());
		// One more frame ends the shrink and unpauses the view.
		this.tick(1);
		assertEquals(ScreenMainGameState.OVERWORLD_VIEW, this.smg.GetCurrentState());
		assertFalse(this.view.IsPaused());
	}

	@Test
	public void walkingIntoALinkChangesRoomAndBack() {
		this.walkThroughLink(DatConstants.NPC_DIR_RIGHT);
		int room = this.view.GetLinkTableIndex();
		assertTrue(room != DatConstants.PC_STARTING_ROOM);
		// Standing still after arriving, then walking back the way it came.
		this.tick(3);
		assertEquals(room, this.view.GetLinkTableIndex());
		this.walkThroughLink(DatConstants.NPC_DIR_LEFT);
		assertEquals(DatConstants.PC_STARTING_ROOM, this.view.GetLinkTableIndex());
	}

	@Test
	public void bOpensRoomTextAndBOrATapOnItsLastLineClosesIt() {
		TyreOverworldViewRoomText rt = this.smg.GetOverworldViewRoomText();
		// The first pass closes the text with B, the second with a tap.
		for (int i = 0; i < 2; i++) {
			assertTrue(this.smg.ProcessBClick());
			assertEquals(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN, this.smg.GetCurrentState());
			assertEquals(this.view.GetLinkTable().GetRoomText(), rt.GetRoomText());
			this.tick(1);
			assertEquals(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_SHOWING, this.smg.GetCurrentState());
			this.smg.ProcessDpadPress(DatConstants.NPC_DIR_LEFT);
			this.tick(1);
			// The PC has not moved from its start at (190, 150), so a direction press while the
			// text shows does not walk it.
			assertPc(190, 150);
			if (i == 0) {
				this.smg.ProcessBClick();
			} else {
				// Screen positions are converted to game-area coordinates by taking off the game's
				// left and top offsets, and the tap lands 20 px in from the panel's left and 30 px
				// above its bottom.
				this.smg.ProcessScreenRelease(rt.GetX() - MmgScreenData.GetGameLeft() + 20, rt.GetY() - MmgScreenData.GetGameTop() + rt.GetHeight() - 30);
			}
			assertEquals(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_OUT, this.smg.GetCurrentState());
			this.tick(1);
			assertEquals(ScreenMainGameState.OVERWORLD_VIEW, this.smg.GetCurrentState());
			assertFalse(rt.GetIsVisible());
		}
		// In a room without text B does nothing.
		for (int i = 0; this.view.GetLinkTable().GetRoomText() != null; i++) {
			this.view.SetLinkTableIndex(i);
			this.view.LoadResources();
		}
		// A false result means B was not handled there.
		assertFalse(this.smg.ProcessBClick());
		assertEquals(ScreenMainGameState.OVERWORLD_VIEW, this.smg.GetCurrentState());
	}
}
