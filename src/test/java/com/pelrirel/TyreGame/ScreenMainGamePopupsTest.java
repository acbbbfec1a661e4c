package com.pelrirel.TyreGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrirel.TyreGame.ScreenMainGame.ScreenMainGameState;
import com.pelrirel.TyreObjects.TyreLinkTable;
import com.pelrirel.TyreObjects.TyreNpc;
import com.pelrirel.TyreObjects.TyreNpcState;
import com.pelrirel.TyreObjects.TyreObject;
import com.pelrirel.TyreObjects.TyreOverworldViewActionSearch;
import com.pelrirel.TyreObjects.TyreOverworldViewActionStats;
import com.pelrirel.TyreObjects.TyreOverworldViewActionStats.TyreStatsPage;
import com.pelrirel.TyreObjects.TyreOverworldViewMenu;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

import org.junit.Before;
import org.junit.Test;

/**
 * The overworld menu, the investigate and search panels and the statistics dialog, driven through
 * ScreenMainGame's input methods.
 */
public class ScreenMainGamePopupsTest {
	private static final int LEFT = DatConstants.NPC_DIR_LEFT;
	private static final int RIGHT = DatConstants.NPC_DIR_RIGHT;
	private ScreenMainGame smg;
	private TyreNpcState st;

	@Before
	public void setUp() {
		TyreOverworldViewActionSearch.TEST_MODE_SEARCH_INDEX = -1;
		TyreLinkTable.NPC_RENDER_MODE = TyreNpc.NpcRenderMode.NORMAL;
		GamePanel panel = new GamePanel();
		panel.SwitchGameState(GamePanel.GameStates.MAIN_GAME);
		this.smg = (ScreenMainGame) panel.GetCurrentScreen();
		this.st = GamePanel.PC.GetState();
	}

	/** One frame far enough ahead for every running tween to arrive. */
	private void settle() {
		this.smg.MmgUpdate(0, System.currentTimeMillis() + 10_000, 16);
	}

	/** Opens the menu, moves right index times and chooses with A. */
	private void choose(int index) {
		this.smg.ProcessAClick();
		this.settle();
		for (int i = 0; i < index; i++) {
			this.smg.ProcessDpadRelease(RIGHT);
		}
		this.smg.ProcessAClick();
		this.settle();
	}

	/** Releases a tap at panel-local (x, y), given in game-area coordinates as GamePanel does. */
	private void tap(MmgObj o, int x, int y) {
		this.smg.ProcessScreenRelease(o.GetX() - MmgScreenData.GetGameLeft() + x, o.GetY() - MmgScreenData.GetGameTop() + y);
	}

	private void assertState(ScreenMainGameState s) {
		assertEquals(s, this.smg.GetCurrentState());
	}

	@Test
	public void menuOpensMovesWithinBoundsAndClosesWithB() {
		TyreOverworldViewMenu menu = this.smg.GetOverworldViewMenu();
		this.smg.ProcessAClick();
		this.settle();
		assertState(ScreenMainGameState.OVERWORLD_VIEW_MENU_SHOWING);
		this.smg.ProcessDpadRelease(LEFT);
		assertEquals(0, menu.GetSelIndex());
		for (int i = 0; i < 6; i++) {
			this.smg.ProcessDpadRelease(RIGHT);
		}
		assertEquals(4, menu.GetSelIndex());
		this.smg.ProcessBClick();
		this.settle();
		assertState(ScreenMainGameState.OVERWORLD_VIEW);
		assertEquals(0, menu.GetSelIndex());
	}

	@Test
	public void tapOnMenuOptionChoosesIt() {
		TyreOverworldViewMenu menu = this.smg.GetOverworldViewMenu();
		this.smg.ProcessAClick();
		this.settle();
		// Options are 32 wide, 40 apart, from x 14, y 14 of the menu: tap the middle of the 4th.
		this.tap(menu, 14 + 40 * 3 + 16, 30);
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_ANIMATE_IN);
		this.settle();
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING);
	}

	/** Investigates through the menu, leaving the panel open; returns what was logged. */
	private String investigate() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			this.choose(0);
		} finally {
			System.setOut(out);
		}
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING);
		return buf.toString();
	}

	/** Puts the PC just below o, facing it. */
	private void face(TyreObject o) {
		GamePanel.PC.SetPosition(new MmgVector2(o.GetX(), o.GetY() + o.GetHeight()));
		GamePanel.PC.SetCurrentDir(DatConstants.NPC_DIR_BACK);
	}

	@Test
	public void investigateReportsWhatThePcFacesAndTapOnBottomLineCloses() {
		TyreObject door = null;
		TyreObject thing = null;
		for (TyreObject o : this.smg.GetOverworldView().GetLinkTable().GetObjects()) {
			if (DatConstants.IsBadIndex(o.GetLinkTo())) {
				thing = o;
			} else {
				door = o;
			}
		}
		assertTrue(this.investigate().contains("nothing there"));
		MmgObj p = this.smg.GetOverworldViewActionInvestigate();
		this.tap(p, 20, 20);
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_INVESTIGATE_SHOWING);
		this.tap(p, 20, p.GetHeight() - 30);
		this.settle();
		assertState(ScreenMainGameState.OVERWORLD_VIEW);
		this.face(door);
		assertTrue(this.investigate().contains("passage to room " + door.GetLinkTo()));
		this.smg.ProcessBClick();
		this.settle();
		this.face(thing);
		assertTrue(this.investigate().contains("an object"));
		assertEquals(3, this.st.investigateCount);
		assertEquals(2, this.st.investigateFindCount);
	}

	@Test
	public void searchFindsTheTestModeOutcomeAfterDebugClicks() {
		this.smg.ProcessDebugClick();
		this.choose(4);
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_SEARCH_SHOWING);
		assertEquals(1, this.st.searchCount);
		assertEquals(1, this.st.searchFindCount);
		assertEquals(5, this.st.goldAccumulated);
		MmgObj p = this.smg.GetOverworldViewActionSearch();
		this.tap(p, 20, p.GetHeight() - 30);
		this.settle();
		assertState(ScreenMainGameState.OVERWORLD_VIEW);
		// Index 1 finds nothing; index 10 wraps round to index 4, 25 gold.
		this.smg.ProcessDebugClick();
		this.smg.GetOverworldViewActionSearch().DrawScreen();
		TyreOverworldViewActionSearch.TEST_MODE_SEARCH_INDEX = 10;
		this.smg.GetOverworldViewActionSearch().DrawScreen();
		assertEquals(3, this.st.searchCount);
		assertEquals(2, this.st.searchFindCount);
		assertEquals(30, this.st.goldAccumulated);
	}

	@Test
	public void statsShowTheCountersAsTheyAreWhenOpened() throws Exception {
		this.choose(4);
		this.smg.ProcessBClick();
		this.settle();
		this.choose(3);
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING);
		Field msg = TyreOverworldViewActionStats.class.getDeclaredField("msg");
		msg.setAccessible(true);
		assertTrue(((String) msg.get(this.smg.GetOverworldViewActionStats())).contains("Searches: 1 "));
	}

	@Test
	public void statsPagesStopAtBothEndsAndTapsTurnAndClose() {
		this.choose(3);
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ACTION_STATS_SHOWING);
		TyreOverworldViewActionStats stats = this.smg.GetOverworldViewActionStats();
		this.smg.ProcessDpadRelease(LEFT);
		assertEquals(TyreStatsPage.PAGE_1, stats.GetPage());
		for (int i = 0; i < 4; i++) {
			this.smg.ProcessDpadRelease(RIGHT);
		}
		assertEquals(TyreStatsPage.PAGE_4, stats.GetPage());
		// The text box is the dialog less 20 each way; its last line is the bottom 30 of it.
		int w = stats.GetWidth() - 20;
		int y = stats.GetHeight() - 20 - 10;
		this.tap(stats, 10, y);
		assertEquals(TyreStatsPage.PAGE_3, stats.GetPage());
		this.tap(stats, w - 10, y);
		assertEquals(TyreStatsPage.PAGE_4, stats.GetPage());
		this.tap(stats, w / 2, y);
		this.settle();
		assertState(ScreenMainGameState.OVERWORLD_VIEW);
	}

	@Test
	public void hiddenMenuDoesNotEndAPanelOpenedWithoutIt() {
		// Opening room text starts the hidden menu's slide-out; past the menu's time but before the
		// panel's, a menu that still moved would have sent the screen back to OVERWORLD_VIEW.
		this.smg.GetOverworldViewRoomText().SetRoomText("Test room.");
		this.smg.ChangeState(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN);
		this.smg.MmgUpdate(0, System.currentTimeMillis() + 400, 16);
		assertState(ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN);
	}
}
