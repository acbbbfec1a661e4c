// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Image;

/** A bitmap object: keeps its image by reference, so painting into the image later shows up. */
public class MmgBmp extends MmgObj {
    private final Image img;

    public MmgBmp(Image img) {
        this.img = img;
        this.SetWidth(img.getWidth(null));
        this.SetHeight(img.getHeight(null));
    }

    public Image GetImage() {
        return this.img;
    }

    /** Draws the image at its native size at this object's position. */
    @Override
    public void MmgDraw(MmgPen p) {
        if (this.isVisible) {
            p.DrawBmp(this, this.GetPosition());
        }
    }
}
