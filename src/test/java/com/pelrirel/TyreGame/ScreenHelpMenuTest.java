package com.pelrirel.TyreGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelrirel.TyreObjects.TyreLinkTable;
import com.pelrirel.TyreObjects.TyreNpc;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;

import org.junit.After;
import org.junit.Test;

/**
 * The help menu and the two game-play help screens, driven through GamePanel and drawn into an
 * image; the placeholder bitmaps are flat colours, so each one is found by its colour.
 */
public class ScreenHelpMenuTest {
	@After
	public void resetRenderMode() {
		// The room descriptions set this global to PREVIEW.
		TyreLinkTable.NPC_RENDER_MODE = TyreNpc.NpcRenderMode.NORMAL;
	}
	
	@Test
	public void helpMenuItemsOpenTheirScreensWithTheCursorOnTheChosenItem() throws Exception {
		final GamePanel panel = new GamePanel();
		final String[] items = {"command_game_play_overworld.png", "command_game_play_battle_mode.png", "command_room_desc.png", "command_back.png"};
		final GamePanel.GameStates[] opens = {GamePanel.GameStates.HELP_GAME_PLAY_OVERWORLD, GamePanel.GameStates.HELP_GAME_PLAY_BATTLE_MODE, GamePanel.GameStates.HELP_ROOM_DESC, GamePanel.GameStates.MAIN_GAME};
		
		for (int i = 0; i < items.length; i++) {
			panel.SwitchGameState(GamePanel.GameStates.HELP_MENU);
			final MmgGameScreen menu = panel.GetCurrentScreen();
			menu.MmgUpdate(0, System.currentTimeMillis() + 10_000, 30);
			// Up to the top first, wherever the cursor was left, then down to item i.
			for (int k = 0; k < items.length; k++) {
				menu.ProcessDpadRelease(DatConstants.NPC_DIR_BACK);
			}
			for (int k = 0; k < i; k++) {
				menu.ProcessDpadRelease(DatConstants.NPC_DIR_FRONT);
			}
			
			final BufferedImage img = draw(panel);
			final Rectangle item = find(img, colour(items[i]));
			final Rectangle cursor = find(img, colour("console_3.png"));
			assertNotNull(items[i], item);
			assertTrue(items[i] + " " + cursor + " " + item, cursor.x + cursor.width <= item.x && cursor.y >= item.y && cursor.y < item.y + item.height);
			
			assertTrue(menu.ProcessAClick());
			assertEquals(opens[i], panel.GetGameState());
		}
	}
	
	@Test
	public void gamePlayOverworldHelpShowsTitleTextAndBack() throws Exception {
		checkGamePlayHelp(GamePanel.GameStates.HELP_GAME_PLAY_OVERWORLD, "game_play_overworld_title.png");
	}
	
	@Test
	public void gamePlayBattleModeHelpShowsTitleTextAndBack() throws Exception {
		checkGamePlayHelp(GamePanel.GameStates.HELP_GAME_PLAY_BATTLE_MODE, "game_play_battle_mode_title.png");
	}
	
	/**
	 * The title on top, the black line of text below it, the Back button below that with the
	 * cursor just left of it; A goes back to the help menu.
	 */
	private static void checkGamePlayHelp(final GamePanel.GameStates state, final String title) throws Exception {
		final GamePanel panel = new GamePanel();
		panel.SwitchGameState(state);
		final MmgGameScreen screen = panel.GetCurrentScreen();
		screen.MmgUpdate(0, System.currentTimeMillis() + 10_000, 30);
		
		final BufferedImage img = draw(panel);
		final Rectangle top = find(img, colour(title));
		final Rectangle text = find(img, 0xFF000000);
		final Rectangle back = find(img, colour("command_back.png"));
		final Rectangle cursor = find(img, colour("console_3.png"));
		assertNotNull(top);
		assertNotNull(text);
		assertNotNull(back);
		assertTrue(text + " " + top, text.y >= top.y + top.height && text.y + text.height <= back.y);
		assertTrue(cursor + " " + back, cursor.x + cursor.width <= back.x && cursor.y >= back.y && cursor.y < back.y + back.height);
		
		assertTrue(screen.ProcessAClick());
		assertEquals(GamePanel.GameStates.HELP_MENU, panel.GetGameState());
	}
	
	private static BufferedImage draw(final GamePanel panel) {
		final BufferedImage img = new BufferedImage(GameSettings.SCREEN_WIDTH, GameSettings.SCREEN_HEIGHT, BufferedImage.TYPE_INT_ARGB);
		final MmgPen pen = new MmgPen();
		pen.SetGraphics(img.createGraphics());
		panel.GetCurrentScreen().MmgDraw(pen);
		return img;
	}
	
	private static int colour(final String file) throws Exception {
		return ImageIO.read(new File("../cfg/drawable/" + file)).getRGB(0, 0);
	}
	
	/**
	 * The bounds of all pixels of colour argb, or null when there are none.
	 */
	private static Rectangle find(final BufferedImage img, final int argb) {
		Rectangle r = null;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if (img.getRGB(x, y) == argb) {
					if (r == null) {
						r = new Rectangle(x, y, 1, 1);
					} else {
						r.add(new Rectangle(x, y, 1, 1));
					}
				}
			}
		}
		return r;
	}
}
