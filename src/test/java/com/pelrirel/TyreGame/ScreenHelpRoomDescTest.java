/*
 * Drives the room-description and room-details screens through GamePanel menus. The choose helper
 * reads the current screen's private "menu" field. It moves the cursor to an item by the last word
 * of its name, clicks A and runs one update. The shown helper reads the value text of named
 * label/value fields, and links builds the expected text straight from
 * ResourceContainer.linkTables. A test keeps one ScreenHelpRoomDesc object across visits, so it
 * can check that the room index survives leaving and reopening the screen.
 */
package com.pelrirel.TyreGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrirel.TyreObjects.TyreLinkTable;
import com.pelrirel.TyreObjects.TyreNpc;
import com.pelrirel.dat.ResourceContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgLabelValuePair;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuContainer;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuItem;

import org.junit.After;
import org.junit.Test;

/**
 * Room descriptions and room details, driven through GamePanel; the values shown are read from the
 * screens' label/value pairs and the menu items from their menu.
 */
public class ScreenHelpRoomDescTest {
	/**
	 * Private field names in left, right, top, bottom order, the same order links() uses.
	 */
	private static final String[] LINKS = {"linkTableLeftLvp", "linkTableRightLvp", "linkTableTopLvp", "linkTableBottomLvp"};
	
	@After
	public void resetRenderMode() {
		// The field is static and outlives the test, so it is reset after each test to keep the
		// room screens' setting out of later tests.
		TyreLinkTable.NPC_RENDER_MODE = TyreNpc.NpcRenderMode.NORMAL;
	}
	
	@Test
	public void browseStepsThroughEveryRoomAndReopensTheRoomLastViewed() throws Exception {
		final GamePanel panel = new GamePanel();
		final int last = ResourceContainer.linkTables.length - 1;
		openFromHelpMenu(panel);
		final ScreenHelpRoomDesc screen = (ScreenHelpRoomDesc) panel.GetCurrentScreen();
		assertEquals(0, screen.GetLinkTableIndex());
		// Room 0 has a right link to 2 and a top link to 1; a negative link shows as "n/a".
		assertEquals("[n/a, 2, 1, n/a]", shown(screen, LINKS));
		assertEquals("[Next, Menu, More]", items(screen).toString());
		
		for (int i = 1; i <= last; i++) {
			choose(panel, "Next");
			assertEquals(i, screen.GetLinkTableIndex());
			assertEquals(links(i), shown(screen, LINKS));
		}
		// At the last room "Next" gives way to "Prev", and the menu still has three items.
		assertEquals("[Prev, Menu, More]", items(screen).toString());
		
		choose(panel, "Menu");
		assertEquals(GamePanel.GameStates.HELP_MENU, panel.GetGameState());
		openFromHelpMenu(panel);
		// Reopening from the help menu returns to the same screen object, still on the last room
		// viewed.
		assertEquals(last, screen.GetLinkTableIndex());
		assertEquals(links(last), shown(screen, LINKS));
		
		for (int i = last - 1; i >= 0; i--) {
			choose(panel, "Prev");
			assertEquals(i, screen.GetLinkTableIndex());
			assertEquals(links(i), shown(screen, LINKS));
		}
		assertEquals("[Next, Menu, More]", items(screen).toString());
	}
	
	@Test
	public void moreShowsTheRoomsDetailsAndBackReturnsToIt() throws Exception {
		final GamePanel panel = new GamePanel();
		openFromHelpMenu(panel);
		final String[] details = {"linkTableEnemyLevelLvp", "linkTableFlagIndexLvp", "linkTableFrequencyLvp", "linkTableHasObjectSetsLvp", "linkTableHasTextLvp", "linkTableHasEnemiesLvp"};
		
		choose(panel, "Next");
		choose(panel, "More");
		assertEquals(GamePanel.GameStates.HELP_ROOM_DESC_ROOM_DETAILS, panel.GetGameState());
		// Room 1's details in the order of the details array.
		assertEquals("[1, Yes, 15, Yes, No, Yes]", shown(panel.GetCurrentScreen(), details));
		
		choose(panel, "Back");
		assertEquals(GamePanel.GameStates.HELP_ROOM_DESC, panel.GetGameState());
		// Back returns to the room that was showing when More was chosen.
		assertEquals(1, ((ScreenHelpRoomDesc) panel.GetCurrentScreen()).GetLinkTableIndex());
		assertEquals(links(1), shown(panel.GetCurrentScreen(), LINKS));
		
		choose(panel, "Prev");
		choose(panel, "More");
		assertEquals("[0, No, 0, Yes, Yes, No]", shown(panel.GetCurrentScreen(), details));
		// Menu from the details screen goes straight to the help menu.
		choose(panel, "Menu");
		assertEquals(GamePanel.GameStates.HELP_MENU, panel.GetGameState());
	}
	
	/**
	 * Room descriptions is the help menu's "Desc" item.
	 */
	private static void openFromHelpMenu(final GamePanel panel) throws Exception {
		panel.SwitchGameState(GamePanel.GameStates.HELP_MENU);
		update(panel);
		choose(panel, "Desc");
		assertEquals(GamePanel.GameStates.HELP_ROOM_DESC, panel.GetGameState());
	}
	
	private static void update(final GamePanel panel) {
		panel.GetCurrentScreen().MmgUpdate(0, System.currentTimeMillis() + 10_000, 30);
	}
	
	/**
	 * Moves the cursor to the item whose name ends with word, clicks A and updates.
	 */
	private static void choose(final GamePanel panel, final String word) throws Exception {
		final MmgGameScreen screen = panel.GetCurrentScreen();
		final List<String> items = items(screen);
		// Without this check a missing word would give indexOf -1, no FRONT presses, and a click
		// on the top item.
		assertTrue(word + " in " + items, items.contains(word));
		// As many BACK presses as there are items reach the first item from any position, provided
		// the cursor stops at the top.
		for (int k = 0; k < items.size(); k++) {
			screen.ProcessDpadRelease(DatConstants.NPC_DIR_BACK);
		}
		for (int k = 0; k < items.indexOf(word); k++) {
			screen.ProcessDpadRelease(DatConstants.NPC_DIR_FRONT);
		}
		assertTrue(screen.ProcessAClick());
		update(panel);
	}
	
	/**
	 * The last word of each menu item's name, in menu order.
	 */
	private static List<String> items(final MmgGameScreen screen) throws Exception {
		final List<String> ret = new ArrayList<String>();
		for (MmgMenuItem item : ((MmgMenuContainer) field(screen, "menu")).GetContainer()) {
			// Keeps the text after the last space; a name without a space is kept whole, since
			// lastIndexOf returns -1.
			ret.add(item.GetName().substring(item.GetName().lastIndexOf(' ') + 1));
		}
		return ret;
	}
	
	private static String shown(final MmgGameScreen screen, final String... lvps) throws Exception {
		final List<String> ret = new ArrayList<String>();
		for (String lvp : lvps) {
			ret.add(((MmgLabelValuePair) field(screen, lvp)).GetValueText());
		}
		return ret.toString();
	}
	
	/**
	 * Room i's left, right, top and bottom links as the screen should show them.
	 */
	private static String links(final int i) {
		final List<String> ret = new ArrayList<String>();
		for (int k : new int[] {ResourceContainer.LT_LINK_LEFT, ResourceContainer.LT_LINK_RIGHT, ResourceContainer.LT_LINK_TOP, ResourceContainer.LT_LINK_BOTTOM}) {
			final int link = ResourceContainer.linkTables[i][k];
			ret.add(link < 0 ? "n/a" : "" + link);
		}
		return ret.toString();
	}
	
	private static Object field(final Object o, final String name) throws Exception {
		// getDeclaredField sees only fields declared on the object's own class; setAccessible
		// opens private ones.
		final Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
