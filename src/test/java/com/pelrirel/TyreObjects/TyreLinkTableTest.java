package com.pelrirel.TyreObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.dat.ResourceContainer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;

import org.junit.Test;

/**
 * The rules the rooms rest on: doors and links agree both ways and land the PC clear of them; the
 * room image is built full size and MmgUpdate reports only a rebuild.
 */
public class TyreLinkTableTest {
	private static final int W = DatConstants.ROOM_WIDTH;
	private static final int H = DatConstants.ROOM_HEIGHT;
	/**
	 * Per side (left, right, top, bottom): the opposite side and the walking direction through it.
	 */
	private static final int[] OPPOSITE = {1, 0, 3, 2};
	private static final int[] WALK = {DatConstants.NPC_DIR_LEFT, DatConstants.NPC_DIR_RIGHT, DatConstants.NPC_DIR_BACK, DatConstants.NPC_DIR_FRONT};
	
	@Test
	public void doorsMatchTheLinksBothWaysAndLandThePcClearInsideTheTarget() {
		for (int r = 0; r < ResourceContainer.linkTables.length; r++) {
			final TyreLinkTable room = new TyreLinkTable(ResourceContainer.linkTables[r], r);
			final int[] doors = new int[4];
			for (TyreObject door : room.GetObjects()) {
				if (door.GetLinkTo() < 0) {
					continue;
				}
				final int side = side(door);
				final String at = "room " + r + " door " + rect(door);
				assertTrue(at + " is not at an edge", side >= 0);
				doors[side]++;
				assertEquals(at, links(room)[side], door.GetLinkTo());
				
				final TyreLinkTable target = new TyreLinkTable(ResourceContainer.linkTables[door.GetLinkTo()], door.GetLinkTo());
				assertEquals(at + " leads to a room not linked back", r, links(target)[OPPOSITE[side]]);
				assertEquals(at, WALK[side], door.GetDestDir());
				// Where ScreenMainGame places the PC: the destination doubled (scale 1).
				final Rectangle pc = new Rectangle(door.GetDestPosX() * 2, door.GetDestPosY() * 2, 20, 20);
				assertTrue(at + " lands " + pc + " outside", new Rectangle(0, 0, W, H).contains(pc));
				final Rectangle clear = new Rectangle(pc.x - 4, pc.y - 4, pc.width + 8, pc.height + 8);
				boolean backDoor = false;
				for (TyreObject o : target.GetObjects()) {
					assertFalse(at + " lands " + pc + " within 4 px of " + rect(o), clear.intersects(rect(o)));
					backDoor |= o.GetLinkTo() == r && side(o) == OPPOSITE[side] && Math.abs(rect(o).getCenterX() - pc.getCenterX()) + Math.abs(rect(o).getCenterY() - pc.getCenterY()) <= 40;
				}
				assertTrue(at + " lands " + pc + " away from the door back", backDoor);
			}
			for (int side = 0; side < 4; side++) {
				assertEquals("room " + r + " doors on side " + side, links(room)[side] < 0 ? 0 : 1, doors[side]);
			}
		}
		
		final Rectangle start = new Rectangle(DatConstants.PC_STARTING_POS_X - 10, DatConstants.PC_STARTING_POS_Y - 10, 40, 40);
		for (TyreObject o : new TyreLinkTable(ResourceContainer.linkTables[DatConstants.PC_STARTING_ROOM], 0).GetObjects()) {
			assertFalse(rect(o) + " near the PC's start", start.intersects(rect(o)));
		}
	}
	
	@Test
	public void imageIsTheFullRoomWithItsObjectsAndUpdateReportsOnlyARebuild() {
		final TyreLinkTable room = new TyreLinkTable(ResourceContainer.linkTables[0], 0);
		final BufferedImage img = (BufferedImage) room.GetImage().GetImage();
		assertEquals(W + "x" + H, img.getWidth() + "x" + img.getHeight());
		final int floor = img.getRGB(W / 2, H / 2);
		final int door = img.getRGB(200, 10);
		final int table = img.getRGB(90, 80);
		assertNotEquals(floor, door);
		assertNotEquals(floor, table);
		assertNotEquals(door, table);
		
		// As the help screens do: scale it once; an update must not make them scale it again.
		room.SetImage(MmgBmpScaler.ScaleMmgBmp(room.GetImage(), 0.5, true));
		assertEquals(W / 2, room.GetWidth());
		assertFalse(room.MmgUpdate(0, 0, 0));
		
		// A new record without LoadResources: the next update builds its full image, once.
		room.SetDatObj(ResourceContainer.linkTables[1]);
		assertTrue(room.MmgUpdate(1, 0, 0));
		assertEquals(W, room.GetWidth());
		assertEquals(floor, ((BufferedImage) room.GetImage().GetImage()).getRGB(90, 80));
		assertFalse(room.MmgUpdate(2, 0, 0));
	}
	
	private static int[] links(final TyreLinkTable t) {
		return new int[] {t.GetLinkLeft(), t.GetLinkRight(), t.GetLinkTop(), t.GetLinkBottom()};
	}
	
	/**
	 * The edge a door touches (left, right, top, bottom = 0..3), or -1.
	 */
	private static int side(final TyreObject o) {
		if (o.GetX() == 0) {
			return 0;
		} else if (o.GetX() + o.GetWidth() == W) {
			return 1;
		} else if (o.GetY() == 0) {
			return 2;
		} else if (o.GetY() + o.GetHeight() == H) {
			return 3;
		}
		return -1;
	}
	
	private static Rectangle rect(final TyreObject o) {
		return new Rectangle(o.GetX(), o.GetY(), o.GetWidth(), o.GetHeight());
	}
}
