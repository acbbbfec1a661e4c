// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Draws bitmaps and text on a Graphics2D. */
public class MmgPen {
    private Graphics2D g;

    public MmgPen() {
    }

    public void SetGraphics(Graphics2D g) {
        this.g = g;
    }

    public Graphics2D GetGraphics() {
        return this.g;
    }

    /** Turns on antialiasing and quality rendering on the graphics. */
    public void SetAdvRenderHints() {
        this.g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        this.g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        this.g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }

    /** Draws b's image at pos at its native size; a null b draws nothing. */
    public void DrawBmp(MmgBmp b, MmgVector2 pos) {
        if (b != null && b.GetImage() != null) {
            this.g.drawImage(b.GetImage(), pos.GetX(), pos.GetY(), null);
        }
    }

    /** Draws f's text in its font and colour, f's position being the left end of the baseline. */
    public void DrawText(MmgFont f) {
        this.g.setFont(f.GetFont());
        if (f.GetMmgColor() != null) {
            this.g.setColor(f.GetMmgColor().GetColor());
        }
        this.g.drawString(f.GetText(), f.GetX(), f.GetY());
    }
}
