// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** Receives MmgEvents (tween arrivals, menu selections). */
public interface MmgEventHandler {
    void MmgHandleEvent(MmgEvent e);
}
