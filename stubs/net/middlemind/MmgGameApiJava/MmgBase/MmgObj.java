// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** Base drawable object: a position, a size and a visibility flag. */
public class MmgObj {
    protected MmgVector2 pos = new MmgVector2(0, 0);
    protected int w;
    protected int h;
    protected boolean isVisible = true;

    public MmgObj() {
    }

    /** Stores a copy of v. */
    public void SetPosition(MmgVector2 v) {
        this.pos = v.Clone();
    }

    /** @return the live position vector: changing it moves the object. */
    public MmgVector2 GetPosition() {
        return this.pos;
    }

    public int GetX() {
        return this.GetPosition().GetX();
    }

    public int GetY() {
        return this.GetPosition().GetY();
    }

    public void SetX(int x) {
        this.SetPosition(new MmgVector2(x, this.GetY()));
    }

    public void SetY(int y) {
        this.SetPosition(new MmgVector2(this.GetX(), y));
    }

    public void SetWidth(int w) {
        this.w = w;
    }

    public int GetWidth() {
        return this.w;
    }

    public void SetHeight(int h) {
        this.h = h;
    }

    public int GetHeight() {
        return this.h;
    }

    public void SetIsVisible(boolean b) {
        this.isVisible = b;
    }

    public boolean GetIsVisible() {
        return this.isVisible;
    }

    /** Draws nothing; subclasses draw themselves. */
    public void MmgDraw(MmgPen p) {
    }

    /** @return true when something changed; the base object never changes. */
    public boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
        return false;
    }

    public MmgObj Clone() {
        MmgObj o = new MmgObj();
        o.SetPosition(this.GetPosition());
        o.SetWidth(this.GetWidth());
        o.SetHeight(this.GetHeight());
        o.SetIsVisible(this.GetIsVisible());
        return o;
    }
}
