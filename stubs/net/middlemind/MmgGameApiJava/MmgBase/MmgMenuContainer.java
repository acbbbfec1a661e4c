// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.util.ArrayList;

/** The ordered items of a screen's menu. */
public class MmgMenuContainer {
    private final ArrayList<MmgMenuItem> container = new ArrayList<>();
    private MmgColor color;

    public MmgMenuContainer() {
    }

    /** Stores the menu colour (null allowed). */
    public void SetMmgColor(MmgColor color) {
        this.color = color;
    }

    public void Add(MmgMenuItem item) {
        this.container.add(item);
    }

    public int GetCount() {
        return this.container.size();
    }

    public ArrayList<MmgMenuItem> GetContainer() {
        return this.container;
    }
}
