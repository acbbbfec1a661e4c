// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Color;

/** Wraps a java.awt.Color. */
public class MmgColor {
    private final Color color;

    public MmgColor(Color color) {
        this.color = color;
    }

    public Color GetColor() {
        return this.color;
    }

    public static MmgColor GetWhite() {
        return new MmgColor(Color.WHITE);
    }

    public static MmgColor GetBlack() {
        return new MmgColor(Color.BLACK);
    }
}
