/*
 * Plain int counters, each starting at 0, that other classes raise directly; the PC holds one
 * instance, reached through GetState().
 */
package com.pelrirel.TyreObjects;

/**
 * The PC's counters, shown by the statistics dialog.
 */
public final class TyreNpcState {
	/**
	 * Grows only when a step is taken, not when it is blocked or runs into a door.
	 */
	public int stepCount;
	public int searchCount;
	public int searchFindCount;
	public int investigateCount;
	public int investigateFindCount;
	public int talkCount;
	public int goldAccumulated;
	public int goldSpent;
	public int battleCount;
	public int battleWinCount;
	public int battleLossCount;
	public int battleAmbushCount;
	public int battleAmbushWinCount;
	public int battleAmbushLossCount;
	public int battlePreemptiveCount;
	public int battlePreemptiveWinCount;
	public int battlePreemptiveLossCount;
	public int escapeCount;
	public int escapeSuccessCount;
	public int escapeFailCount;
	public int healUse;
	public int antidoteUse;
	public int antisleepUse;
	public int blowGlancingCount;
	public int blowMissedCount;
	public int blowUltimateCount;
}
