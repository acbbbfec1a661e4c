// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** A menu entry: a bitmap, and the event sent to a handler when it is chosen. */
public class MmgMenuItem extends MmgObj {
    private final MmgEventHandler handler;
    private final String name;
    private final MmgEvent event;
    private final MmgBmp normal;

    public MmgMenuItem(MmgEventHandler handler, String name, MmgEvent event, MmgBmp normal) {
        this.handler = handler;
        this.name = name;
        this.event = event;
        this.normal = normal;
    }

    public MmgEventHandler GetEventHandler() {
        return this.handler;
    }

    public MmgEvent GetEvent() {
        return this.event;
    }

    public String GetName() {
        return this.name;
    }

    /** Position and size are the bitmap's, read live. */
    @Override
    public MmgVector2 GetPosition() {
        return this.normal.GetPosition();
    }

    @Override
    public void SetPosition(MmgVector2 v) {
        this.normal.SetPosition(v);
    }

    @Override
    public int GetWidth() {
        return this.normal.GetWidth();
    }

    @Override
    public int GetHeight() {
        return this.normal.GetHeight();
    }

    @Override
    public void MmgDraw(MmgPen p) {
        if (this.isVisible) {
            this.normal.MmgDraw(p);
        }
    }
}
