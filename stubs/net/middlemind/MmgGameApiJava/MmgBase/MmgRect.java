// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** An axis-aligned rectangle given by its edges. */
public class MmgRect {
    private final int left;
    private final int top;
    private final int bottom;
    private final int right;

    /** Note the argument order: left, top, bottom, right. */
    public MmgRect(int left, int top, int bottom, int right) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
    }

    public int GetLeft() {
        return this.left;
    }

    public int GetTop() {
        return this.top;
    }

    public int GetBottom() {
        return this.bottom;
    }

    public int GetRight() {
        return this.right;
    }
}
