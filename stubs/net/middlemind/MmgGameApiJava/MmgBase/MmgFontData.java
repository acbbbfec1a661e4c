// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Font;

/** The game's fonts and text sizes. Each MmgFont returned is a new instance, white. */
public class MmgFontData {
    public static int GetFontSize() {
        return 14;
    }

    /** @return the target line height in pixels, scaled to the screen. */
    public static int GetTargetPixelHeightScaled() {
        return MmgHelper.ScaleValue(16);
    }

    public static Font GetFontNorm() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, GetFontSize());
    }

    public static MmgFont GetFontBold() {
        return new MmgFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
    }

    public static MmgFont CreateDefaultNormalFontSm() {
        return new MmgFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
    }

    public static MmgFont CreateDefaultBoldMmgFontLg() {
        return new MmgFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
    }

    public static MmgFont CreateDefaultMmgFontLg() {
        return new MmgFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
    }
}
