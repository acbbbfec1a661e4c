package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.GamePanel;
import com.pelrirel.TyreGame.ScreenMainGame;

import java.util.Random;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;

/**
 * Search panel: reports the gold a search finds, or nothing.
 */
public final class TyreOverworldViewActionSearch extends TyreOverworldViewAction {
    /**
     * Negative: searches find a random outcome. Each debug click on the screen adds one; from 0 on,
     * a search finds the outcome at this index, modulo the number of outcomes.
     */
    public static int TEST_MODE_SEARCH_INDEX = -1;
    /**
     * The gold a search can find; 0 is nothing.
     */
    private static final int[] SEARCH_GOLD = {5, 0, 10, 0, 25, 0};
    
    private final Random random = new Random();

    public TyreOverworldViewActionSearch(final MmgBmp Bground, final ScreenMainGame mgs, final int PaddingX, final int PaddingY, final int OffsetX, final int OffsetY) {
        super(Bground, mgs, PaddingX, PaddingY, OffsetX, OffsetY);
    }

    /**
     * The gold one search finds: random, or the test-mode outcome once TEST_MODE_SEARCH_INDEX is
     * not negative.
     */
    private int GetSearchGold() {
        if (TEST_MODE_SEARCH_INDEX >= 0) {
            return SEARCH_GOLD[TEST_MODE_SEARCH_INDEX % SEARCH_GOLD.length];
        }
        return SEARCH_GOLD[random.nextInt(SEARCH_GOLD.length)];
    }

    /**
     * Counts the search, and, when gold is found, a find and the gold.
     */
    @Override
    protected final String RunAction() {
        TyreNpcState st = GamePanel.PC.GetState();
        int gold = GetSearchGold();
        
        st.searchCount++;
        if (gold > 0) {
            st.searchFindCount++;
            st.goldAccumulated += gold;
            return "You search the area and find " + gold + " gold.";
        }
        return "You search the area but find nothing.";
    }
}
