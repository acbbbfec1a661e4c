// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/**
 * Resizes an object between two sizes (x = width, y = height) over a time, through its SetWidth
 * and SetHeight, with MmgTween's arrival events.
 */
public class MmgSizeTween extends MmgTween {
    public MmgSizeTween(MmgObj subj, long msTimeToChange, MmgVector2 startSize, MmgVector2 finishSize) {
        super(subj, msTimeToChange, startSize, finishSize);
    }

    public void SetMsStartChange(long ms) {
        this.msStart = ms;
    }

    public void SetChanging(boolean b) {
        this.running = b;
    }

    @Override
    protected boolean Apply(int w, int h) {
        if (w == this.subj.GetWidth() && h == this.subj.GetHeight()) {
            return false;
        }
        this.subj.SetWidth(w);
        this.subj.SetHeight(h);
        return true;
    }
}
