// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/**
 * What the position and size tweens share: over a time, a value of the subject goes from start to
 * finish (or back). On arrival at the finish the finish handler gets an MmgEvent(finishEventId,
 * type 0); at the start, the start handler gets an MmgEvent(startEventId, type 1).
 */
public abstract class MmgTween {
    protected final MmgObj subj;
    private final long msTime;
    private final MmgVector2 start;
    private final MmgVector2 finish;
    private int finishEventId;
    private int startEventId;
    private MmgEventHandler onReachFinish;
    private MmgEventHandler onReachStart;
    private boolean dirStartToFinish = true;
    protected long msStart;
    protected boolean running;

    protected MmgTween(MmgObj subj, long msTime, MmgVector2 start, MmgVector2 finish) {
        this.subj = subj;
        this.msTime = msTime;
        this.start = start.Clone();
        this.finish = finish.Clone();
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

    /** True: go from start to finish; false: from finish back to start. */
    public void SetDirStartToFinish(boolean b) {
        this.dirStartToFinish = b;
    }

    /** Gives the subject the value (x, y) when it differs; @return true when it did. */
    protected abstract boolean Apply(int x, int y);

    /** @return true when the subject changed. */
    public boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
        if (!this.running) {
            return false;
        }
        double t = 1.0;
        if (this.msTime > 0) {
            t = Math.max(0.0, Math.min(1.0, (double) (currentTimeMs - this.msStart) / this.msTime));
        }
        MmgVector2 from = this.dirStartToFinish ? this.start : this.finish;
        MmgVector2 to = this.dirStartToFinish ? this.finish : this.start;
        boolean changed = this.Apply(from.GetX() + (int) Math.round((to.GetX() - from.GetX()) * t),
                from.GetY() + (int) Math.round((to.GetY() - from.GetY()) * t));
        if (t >= 1.0) {
            // Stopped before the event, so a handler can start the way back at once.
            this.running = false;
            if (this.dirStartToFinish && this.onReachFinish != null) {
                this.onReachFinish.MmgHandleEvent(new MmgEvent(this.finishEventId, 0));
            } else if (!this.dirStartToFinish && this.onReachStart != null) {
                this.onReachStart.MmgHandleEvent(new MmgEvent(this.startEventId, 1));
            }
        }
        return changed;
    }
}
