// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** An event: an id saying what happened and a type saying which kind of event it is. */
public class MmgEvent {
    private final int eventId;
    private final int eventType;

    public MmgEvent(int eventId, int eventType) {
        this.eventId = eventId;
        this.eventType = eventType;
    }

    public int GetEventId() {
        return this.eventId;
    }

    public int GetEventType() {
        return this.eventType;
    }
}
