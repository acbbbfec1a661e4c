/*
 * Turns what lies one step ahead of the PC into the investigate panel's text and raises the PC's
 * counters; the base class runs this each time the panel opens.
 */
package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.TyreGame.GamePanel;
import com.pelrirel.TyreGame.ScreenMainGame;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;

/**
 * Investigate panel: reports what the PC faces.
 */
public final class TyreOverworldViewActionInvestigate extends TyreOverworldViewAction {

    public TyreOverworldViewActionInvestigate(final MmgBmp Bground, final ScreenMainGame mgs, final int PaddingX, final int PaddingY, final int OffsetX, final int OffsetY) {
        super(Bground, mgs, PaddingX, PaddingY, OffsetX, OffsetY);
    }

    /**
     * Counts the investigation, and a find when the PC faces a room object.
     */
    @Override
    protected final String RunAction() {
        TyreNpcState st = GamePanel.PC.GetState();
        // Uses the same box test as walking, so anything that would block the next step, or link
        // from it, counts as faced.
        TyreObject obj = mainGameScreen.GetOverworldView().GetFacingObject();
        
        st.investigateCount++;
        if (obj == null) {
            return "You look around closely. There is nothing there.";
        }
        st.investigateFindCount++;
        // A door gives its raw room index, e.g. "room 2" for room 0's right door.
        if (DatConstants.IsBadIndex(obj.GetLinkTo()) == false) {
            return "You find a passage to room " + obj.GetLinkTo() + ".";
        }
        return "You find an object blocking your way.";
    }
}
