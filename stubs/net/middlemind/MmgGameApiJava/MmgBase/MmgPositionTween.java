// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/**
 * Moves an object between two positions over a time, through its SetPosition, with MmgTween's
 * arrival events.
 */
public class MmgPositionTween extends MmgTween {
    public MmgPositionTween(MmgObj subj, long msTimeToMove, MmgVector2 start, MmgVector2 finish) {
        super(subj, msTimeToMove, start, finish);
    }

    public void SetMsStartMove(long ms) {
        this.msStart = ms;
    }

    public void SetMoving(boolean b) {
        this.running = b;
    }

    @Override
    protected boolean Apply(int x, int y) {
        MmgVector2 cur = this.subj.GetPosition();
        if (cur != null && cur.GetX() == x && cur.GetY() == y) {
            return false;
        }
        this.subj.SetPosition(new MmgVector2(x, y));
        return true;
    }
}
