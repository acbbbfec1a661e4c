/*
 * Checks how the paged text box breaks, wraps and pages its text, and the sizes the game's dialogs
 * give it. The ink helper draws the box's current page into a fresh image and reports, band by
 * band, whether anything was drawn there. The first test builds a small box by hand, splits a
 * string into it and turns pages. The second test starts the main game and reads the stats
 * dialog's box through reflection.
 */
package com.pelrirel.TyreGame;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import net.middlemind.MmgGameApiJava.MmgBase.MmgFontData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

import org.junit.Test;

/**
 * The paged text box: line breaks, word wrap, pages, and the sizes the dialogs give it.
 */
public class ControlBgroundStoryTest {
	/** Which of the first n line bands of the box's current page hold ink: e.g. "..x". */
	private static String ink(ControlBgroundStory t, int n) {
		// n bands of 18 pixels plus 10, with the first band starting 5 pixels down; a new
		// TYPE_INT_RGB image is all black, so only drawn pixels differ.
		BufferedImage img = new BufferedImage(t.GetWidth(), n * 18 + 10, BufferedImage.TYPE_INT_RGB);
		MmgPen p = new MmgPen();
		p.SetGraphics((Graphics2D) img.getGraphics());
		t.SetPosition(new MmgVector2(0, 0));
		t.MmgDraw(p);
		String s = "";
		for (int i = 0; i < n; i++) {
			boolean any = false;
			for (int y = 5 + i * 18; y < 5 + (i + 1) * 18; y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					// getRGB adds an opaque alpha to RGB pixels, so an untouched pixel reads
					// exactly 0xFF000000.
					any |= img.getRGB(x, y) != 0xFF000000;
				}
			}
			s += any ? "x" : ".";
		}
		return s;
	}

	@Test
	public void breaksWrapsAndPages() {
		Font f = MmgFontData.GetFontNorm();
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		// With this width "aaa bbb" fits on one line and "ccc" has to wrap to the next, as the
		// line list below expects.
		int fit = g.getFontMetrics(f).stringWidth("aaa bbb");
		ControlBgroundStory t = new ControlBgroundStory();
		t.SetLineHeight(18);
		// 3 * 18 + 10 + 17 = 81 pixels; the extra 17 is one short of another 18-pixel line, so the
		// box still holds 3 lines.
		t.SetHeight(3 * 18 + 10 + 17);
		t.SetWidth(fit + 10);
		assertEquals(3, t.GetLinesInBox());
		t.PrepLinesInBox(t.GetLinesInBox());
		// Lines: "", "", "aaa bbb", "ccc", "ddd": two pages.
		t.PrepTextSplit(" [b] [b] aaa bbb ccc [b] ddd", f, MmgFontData.GetFontSize(), fit + 10);
		assertEquals(5, t.GetLineCount());
		assertEquals(4, t.GetWordCount());
		// 5 lines at 3 per page round up to 2 pages.
		assertEquals(2, t.GetPages());
		assertEquals("..x", ink(t, 3));
		// Page 7 is past the end, and the test expects the last page, holding "ccc" and "ddd", so
		// the third band stays empty.
		t.PrepPage(7);
		assertEquals(2, t.GetUsedLineCount());
		assertEquals("xx.", ink(t, 3));
		t.PrepPage(0);
		assertEquals(3, t.GetUsedLineCount());
	}

	private static ControlBgroundStory textOf(Object dialog) throws Exception {
		Field f = dialog.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return (ControlBgroundStory) f.get(dialog);
	}

	@Test
	public void statsDialogGivesFourPagesOf14LinesAndRoomText5() throws Exception {
		GamePanel panel = new GamePanel();
		panel.SwitchGameState(GamePanel.GameStates.MAIN_GAME);
		ScreenMainGame smg = (ScreenMainGame) panel.GetCurrentScreen();
		ControlBgroundStory t = textOf(smg.GetOverworldViewActionStats());
		// 4 pages of 14 lines each make 56, so every page of the stats text is full.
		assertEquals(14, t.GetLinesInBox());
		assertEquals(4, t.GetPages());
		assertEquals(56, t.GetLineCount());
		for (int i = 0; i < 4; i++) {
			t.PrepPage(i);
			// Two blank lines, the section title, then its lines; the navigation line last.
			assertEquals(i + ": " + "..xx", i + ": " + ink(t, 14).substring(0, 4));
			// Index 13 is the last of the 14 bands.
			assertEquals('x', ink(t, 14).charAt(13));
		}
		assertEquals(5, textOf(smg.GetOverworldViewRoomText()).GetLinesInBox());
	}
}
