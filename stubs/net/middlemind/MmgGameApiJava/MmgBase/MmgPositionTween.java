// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/**
 * Moves an object between two positions over a time. On arrival at the finish the
 * finish handler gets an MmgEvent(finishEventId, type 0); at the start, the start
 * handler gets an MmgEvent(startEventId, type 1).
 */
public class MmgPositionTween {
    private final MmgObj subj;
    private final long msTimeToMove;
    private final MmgVector2 start;
    private final MmgVector2 finish;
    private int finishEventId;
    private int startEventId;
    private MmgEventHandler onReachFinish;
    private MmgEventHandler onReachStart;
    private boolean dirStartToFinish = true;
    private long msStartMove;
    private boolean moving;

    public MmgPositionTween(MmgObj subj, long msTimeToMove, MmgVector2 start, MmgVector2 finish) {
        this.subj = subj;
        this.msTimeToMove = msTimeToMove;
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

    /** True: move from start to finish; false: from finish back to start. */
    public void SetDirStartToFinish(boolean b) {
        this.dirStartToFinish = b;
    }

    public void SetMsStartMove(long ms) {
        this.msStartMove = ms;
    }

    public void SetMoving(boolean b) {
        this.moving = b;
    }

    /** @return true when the subject was moved. */
    public boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
        if (!this.moving) {
            return false;
        }
        double t = MmgPositionTween.Progress(currentTimeMs - this.msStartMove, this.msTimeToMove);
        MmgVector2 from = this.dirStartToFinish ? this.start : this.finish;
        MmgVector2 to = this.dirStartToFinish ? this.finish : this.start;
        MmgVector2 now = new MmgVector2(MmgPositionTween.Lerp(from.GetX(), to.GetX(), t),
                MmgPositionTween.Lerp(from.GetY(), to.GetY(), t));
        MmgVector2 cur = this.subj.GetPosition();
        boolean moved = cur == null || cur.GetX() != now.GetX() || cur.GetY() != now.GetY();
        if (moved) {
            this.subj.SetPosition(now);
        }
        if (t >= 1.0) {
            this.moving = false;
            MmgPositionTween.Fire(this.dirStartToFinish, this.onReachFinish, this.finishEventId,
                    this.onReachStart, this.startEventId);
        }
        return moved;
    }

    /** @return elapsed / duration clamped to [0, 1]; 1 for a zero duration. */
    static double Progress(long elapsed, long duration) {
        if (duration <= 0) {
            return 1.0;
        }
        return Math.max(0.0, Math.min(1.0, (double) elapsed / duration));
    }

    static int Lerp(int from, int to, double t) {
        return from + (int) Math.round((to - from) * t);
    }

    /** Sends the arrival event: (finishId, type 0) at the finish, (startId, type 1) at the start. */
    static void Fire(boolean toFinish, MmgEventHandler onFinish, int finishId,
            MmgEventHandler onStart, int startId) {
        if (toFinish && onFinish != null) {
            onFinish.MmgHandleEvent(new MmgEvent(finishId, 0));
        } else if (!toFinish && onStart != null) {
            onStart.MmgHandleEvent(new MmgEvent(startId, 1));
        }
    }
}
