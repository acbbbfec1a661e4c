// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** A mutable 2D integer vector (positions and sizes). */
public class MmgVector2 {
    private int x;
    private int y;

    public MmgVector2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** @return a new (0, 0) vector on each call. */
    public static MmgVector2 GetOriginVec() {
        return new MmgVector2(0, 0);
    }

    public int GetX() {
        return this.x;
    }

    public int GetY() {
        return this.y;
    }

    public void SetX(int x) {
        this.x = x;
    }

    public void SetY(int y) {
        this.y = y;
    }

    public MmgVector2 Clone() {
        return new MmgVector2(this.x, this.y);
    }

    public String ToString() {
        return "X: " + this.x + " Y: " + this.y;
    }
}
