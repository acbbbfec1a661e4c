package com.pelrirel.TyreGame;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import net.middlemind.MmgGameApiJava.MmgBase.MmgColor;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFont;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFontData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * A paged text box. PrepTextSplit breaks a message into lines that fit the box and cuts them into
 * pages of the PrepLinesInBox value; PrepPage picks the page MmgDraw shows, one line per
 * lineHeight from the box's position plus its padding.
 */
public final class ControlBgroundStory extends MmgObj {
	/**
	 * Only its graphics are used, to measure text; works headless.
	 */
	private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	
	private int lineHeight = MmgFontData.GetTargetPixelHeightScaled();
	/**
	 * Unscaled defaults; the callers scale them.
	 */
	private int paddingX = 5;
	private int paddingY = 5;
	private MmgColor color = MmgColor.GetWhite();
	private int linesInBox;
	private Font font;
	private final ArrayList<String> lines = new ArrayList<String>();
	private int wordCount;
	private int pages;
	private int page;
	/**
	 * The lines of the current page, built by PrepPage.
	 */
	private final ArrayList<MmgFont> pageLines = new ArrayList<MmgFont>();
	
	public ControlBgroundStory() {
		super();
	}
	
	public void SetLineHeight(int i) {
		this.lineHeight = i;
	}
	
	public int GetPaddingX() {
		return this.paddingX;
	}
	
	public void SetPaddingX(int i) {
		this.paddingX = i;
	}
	
	public int GetPaddingY() {
		return this.paddingY;
	}
	
	public void SetPaddingY(int i) {
		this.paddingY = i;
	}
	
	public void SetColor(MmgColor c) {
		this.color = c;
	}
	
	/**
	 * The number of whole lines the box's height holds inside its padding.
	 */
	public int GetLinesInBox() {
		return (this.GetHeight() - 2 * this.paddingY) / this.lineHeight;
	}
	
	/**
	 * Sets the page length PrepTextSplit uses.
	 */
	public void PrepLinesInBox(int i) {
		this.linesInBox = i;
	}
	
	/**
	 * Splits msg on spaces. "[b]" ends the current line (so " [b] [b] x" is two empty lines, then
	 * "x"); other words are added to the line while it fits width less the padding on both sides,
	 * measured in font at fontSize. Then cuts the lines into pages and shows page 0.
	 */
	public void PrepTextSplit(String msg, Font font, int fontSize, int width) {
		this.font = font.deriveFont((float) fontSize);
		this.lines.clear();
		this.wordCount = 0;
		
		Graphics2D g = SCRATCH.createGraphics();
		FontMetrics fm = g.getFontMetrics(this.font);
		int max = width - 2 * this.paddingX;
		String line = "";
		
		for (String word : msg.split(" ")) {
			if (word.equals("[b]")) {
				this.lines.add(line);
				line = "";
			} else {
				if (word.length() > 0) {
					this.wordCount++;
				}
				
				// Joining with one space keeps a double space in the message as it was.
				String test = line.length() == 0 ? word : line + " " + word;
				
				if (line.length() > 0 && fm.stringWidth(test) > max) {
					this.lines.add(line);
					line = word;
				} else {
					line = test;
				}
			}
		}
		
		if (line.length() > 0) {
			this.lines.add(line);
		}
		
		g.dispose();
		this.pages = (this.lines.size() + this.linesInBox - 1) / this.linesInBox;
		this.PrepPage(0);
	}
	
	/**
	 * Shows page n, clamped to the pages there are.
	 */
	public void PrepPage(int n) {
		this.page = Math.max(0, Math.min(n, this.pages - 1));
		this.pageLines.clear();
		
		int start = this.page * this.linesInBox;
		int stop = Math.min(start + this.linesInBox, this.lines.size());
		
		for (int i = start; i < stop; i++) {
			MmgFont f = new MmgFont(this.font);
			f.SetText(this.lines.get(i));
			this.pageLines.add(f);
		}
	}
	
	/**
	 * The number of lines the current page really uses.
	 */
	public int GetUsedLineCount() {
		return this.pageLines.size();
	}
	
	public int GetPages() {
		return this.pages;
	}
	
	public int GetLineCount() {
		return this.lines.size();
	}
	
	public int GetWordCount() {
		return this.wordCount;
	}
	
	@Override
	public void MmgDraw(MmgPen p) {
		if (this.isVisible) {
			for (int i = 0; i < this.pageLines.size(); i++) {
				MmgFont f = this.pageLines.get(i);
				f.SetPosition(new MmgVector2(this.GetX() + this.paddingX, this.GetY() + this.paddingY + (i + 1) * this.lineHeight));
				f.SetMmgColor(this.color);
				p.DrawText(f);
			}
		}
	}
}
