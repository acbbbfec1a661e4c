// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** A line of text in a font and colour; its position is the left end of the text's baseline. */
public class MmgFont extends MmgObj {
    /** Scratch image whose graphics measure text, so it works headless too. */
    private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

    private final Font font;
    private String text = "";
    private MmgColor color = MmgColor.GetWhite();

    public MmgFont(Font f) {
        this.font = f;
        this.Measure();
    }

    public void SetText(String text) {
        this.text = (text == null) ? "" : text;
        this.Measure();
    }

    public String GetText() {
        return this.text;
    }

    public void SetMmgColor(MmgColor color) {
        this.color = color;
    }

    MmgColor GetMmgColor() {
        return this.color;
    }

    public Font GetFont() {
        return this.font;
    }

    /** Sets w/h from the font metrics of the current text. */
    private void Measure() {
        Graphics2D g = SCRATCH.createGraphics();
        FontMetrics fm = g.getFontMetrics(this.font);
        this.SetWidth(fm.stringWidth(this.text));
        this.SetHeight(fm.getHeight());
        g.dispose();
    }

    @Override
    public void MmgDraw(MmgPen p) {
        if (this.isVisible) {
            p.DrawText(this);
        }
    }
}
