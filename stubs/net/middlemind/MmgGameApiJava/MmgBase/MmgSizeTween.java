// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/**
 * Resizes an object between two sizes (x = width, y = height) over a time, with the
 * same arrival events as MmgPositionTween (type 0 finish id, type 1 start id).
 */
public class MmgSizeTween {
    private final MmgObj subj;
    private final long msTimeToChange;
    private final MmgVector2 startSize;
    private final MmgVector2 finishSize;
    private int finishEventId;
    private int startEventId;
    private MmgEventHandler onReachFinish;
    private MmgEventHandler onReachStart;
    private boolean dirStartToFinish = true;
    private long msStartChange;
    private boolean changing;

    public MmgSizeTween(MmgObj subj, long msTimeToChange, MmgVector2 startSize, MmgVector2 finishSize) {
        this.subj = subj;
        this.msTimeToChange = msTimeToChange;
        this.startSize = startSize.Clone();
        this.finishSize = finishSize.Clone();
    }

    public void SetFinishEventId(int id) {
        this.finishEventId = id;
    }

    public void SetStartEventId(int id) {
        this.startEventId = id;
    }

    public void SetOnReachFinish(MmgEventHandler h) {
        this.onReachFinish = h;
    }

    public void SetOnReachStart(MmgEventHandler h) {
        this.onReachStart = h;
    }

    /** True: change from the start size to the finish size; false: back. */
    public void SetDirStartToFinish(boolean b) {
        this.dirStartToFinish = b;
    }

    public void SetMsStartChange(long ms) {
        this.msStartChange = ms;
    }

    public void SetChanging(boolean b) {
        this.changing = b;
    }

    /** @return true when the subject's size changed. */
    public boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
        if (!this.changing) {
            return false;
        }
        double t = MmgPositionTween.Progress(currentTimeMs - this.msStartChange, this.msTimeToChange);
        MmgVector2 from = this.dirStartToFinish ? this.startSize : this.finishSize;
        MmgVector2 to = this.dirStartToFinish ? this.finishSize : this.startSize;
        int w = MmgPositionTween.Lerp(from.GetX(), to.GetX(), t);
        int h = MmgPositionTween.Lerp(from.GetY(), to.GetY(), t);
        boolean changed = w != this.subj.GetWidth() || h != this.subj.GetHeight();
        if (changed) {
            this.subj.SetWidth(w);
            this.subj.SetHeight(h);
        }
        if (t >= 1.0) {
            this.changing = false;
            MmgPositionTween.Fire(this.dirStartToFinish, this.onReachFinish, this.finishEventId,
                    this.onReachStart, this.startEventId);
        }
        return changed;
    }
}
