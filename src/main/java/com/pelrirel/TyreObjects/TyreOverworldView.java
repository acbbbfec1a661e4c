package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.CollisionResult;
import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.TyreGame.GamePanel;
import com.pelrirel.TyreGame.ScreenMainGame;
import com.pelrirel.TyreGame.TyreDatGameUtils;
import com.pelrirel.dat.ResourceContainer;

import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgRect;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * The overworld: the current room, centred in the game area, with the PC (GamePanel.PC) on it.
 * While not paused and a direction is held, each MmgUpdate tries one step of STEP pixels. A step
 * whose box would overlap a room object or leave the room is not taken; a step into a link object
 * starts the room change, which ScreenMainGame finishes once the link table has grown.
 */
public final class TyreOverworldView extends MmgObj {
	public enum RoomViewIndex {
		ROOM_VIEW_INDEX_CENTER_MIDDLE
	}
	
	/**
	 * Unscaled pixels the PC moves in one step, one step per update tick.
	 */
	public static final int STEP = 4;
	
	private int linkTableIndex;
	private final RoomViewIndex roomViewIndex;
	private final ScreenMainGame screen;
	private TyreLinkTable linkTable;
	private boolean pause = false;
	private boolean updateResult;
	
	/**
	 * W and H are the scaled room size. The room loads at once; the PC's bitmap may not exist yet.
	 */
	public TyreOverworldView(int LinkTableIndex, RoomViewIndex ViewIndex, int W, int H, ScreenMainGame Screen) {
		super();
		this.linkTableIndex = LinkTableIndex;
		this.roomViewIndex = ViewIndex;
		this.screen = Screen;
		this.SetWidth(W);
		this.SetHeight(H);
		this.LoadResources();
	}
	
	/**
	 * Builds the room of GetLinkTableIndex() and places it in the middle of the game area (the only
	 * RoomViewIndex there is).
	 */
	public void LoadResources() {
		this.linkTable = new TyreLinkTable(ResourceContainer.linkTables[this.linkTableIndex], this.linkTableIndex);
		MmgHelper.CenterHorAndVert(this);
		this.linkTable.SetPosition(this.GetPosition());
		TyreDatGameUtils.wr("TyreOverworldView: room " + this.linkTableIndex + ", " + this.roomViewIndex + ", at " + this.GetPosition().ToString());
	}
	
	public boolean IsPaused() {
		return this.pause;
	}
	
	public void SetPaused(boolean b) {
		this.pause = b;
	}
	
	public int GetLinkTableIndex() {
		return this.linkTableIndex;
	}
	
	/**
	 * Takes effect on the next LoadResources.
	 */
	public void SetLinkTableIndex(int i) {
		this.linkTableIndex = i;
	}
	
	public TyreLinkTable GetLinkTable() {
		return this.linkTable;
	}
	
	/**
	 * The room object within one step of the PC in the direction it faces, or null.
	 */
	public TyreObject GetFacingObject() {
		return this.GetCollision(this.GetStepPos());
	}
	
	/**
	 * The PC's room-local position one step ahead in the direction it faces.
	 */
	private MmgVector2 GetStepPos() {
		int dir = GamePanel.PC.GetCurrentDir();
		int s = MmgHelper.ScaleValue(TyreOverworldView.STEP);
		int x = GamePanel.PC.GetX();
		int y = GamePanel.PC.GetY();
		
		if (dir == DatConstants.NPC_DIR_FRONT) {
			y += s;
		} else if (dir == DatConstants.NPC_DIR_BACK) {
			y -= s;
		} else if (dir == DatConstants.NPC_DIR_LEFT) {
			x -= s;
		} else if (dir == DatConstants.NPC_DIR_RIGHT) {
			x += s;
		}
		
		return new MmgVector2(x, y);
	}
	
	/**
	 * The first room object that the PC's box, placed at the room-local position v, overlaps, or
	 * null.
	 */
	private TyreObject GetCollision(MmgVector2 v) {
		for (TyreObject o : this.linkTable.GetObjects()) {
			MmgRect r = new MmgRect(o.GetX(), o.GetY(), o.GetY() + o.GetHeight(), o.GetX() + o.GetWidth());
			if (MmgHelper.RectCollision(v.GetX(), v.GetY(), GamePanel.PC.GetWidth(), GamePanel.PC.GetHeight(), r)) {
				return o;
			}
		}
		
		return null;
	}
	
	/**
	 * Tries one step. A link object ahead starts the room change, any other object or the room's
	 * edge blocks; only a step taken moves the PC and counts in stepCount.
	 */
	private boolean Step() {
		MmgVector2 v = this.GetStepPos();
		TyreObject o = this.GetCollision(v);
		
		if (o != null) {
			if (DatConstants.IsBadIndex(o.GetLinkTo()) == false) {
				TyreDatGameUtils.wr("TyreOverworldView: link to room " + o.GetLinkTo());
				this.screen.SetLinkTableCollision(new CollisionResult(o));
				this.screen.ChangeState(ScreenMainGame.ScreenMainGameState.OVERWORLD_VIEW_LINK_TABLE_ANIMATE_IN);
			}
			return false;
		}
		
		if (v.GetX() < 0 || v.GetY() < 0 || v.GetX() + GamePanel.PC.GetWidth() > this.GetWidth() || v.GetY() + GamePanel.PC.GetHeight() > this.GetHeight()) {
			return false;
		}
		
		GamePanel.PC.SetPosition(v);
		GamePanel.PC.GetState().stepCount++;
		return true;
	}
	
	/**
	 * Not sent by anything; a press already turns the PC.
	 */
	public boolean ProcessDirClick(int dir) {
		return false;
	}
	
	/**
	 * Turns the PC and starts walking; the first step comes with the next update.
	 */
	public boolean ProcessDirPress(int dir) {
		GamePanel.PC.SetCurrentDir(dir);
		GamePanel.PC.SetCurrentState(DatConstants.NPC_STATE_WALKING);
		return true;
	}
	
	/**
	 * Stops walking when the released direction is the one walked; releasing another keeps going.
	 */
	public boolean ProcessDirRelease(int dir) {
		if (dir == GamePanel.PC.GetCurrentDir()) {
			GamePanel.PC.SetCurrentState(DatConstants.NPC_STATE_PACING);
		}
		return true;
	}
	
	/**
	 * Screen input is left to the popups.
	 */
	public boolean ProcessScreenClick(int x, int y) {
		return false;
	}
	
	public boolean ProcessScreenPress(int x, int y) {
		return false;
	}
	
	public boolean ProcessScreenRelease(int x, int y) {
		return false;
	}
	
	/**
	 * In a room with text, puts it on the room-text panel and opens it. Elsewhere does nothing.
	 */
	public boolean ProcessBClick() {
		String text = this.linkTable.GetRoomText();
		
		if (text == null) {
			return false;
		}
		
		this.screen.GetOverworldViewRoomText().SetRoomText(text);
		this.screen.ChangeState(ScreenMainGame.ScreenMainGameState.OVERWORLD_VIEW_ROOM_TEXT_ANIMATE_IN);
		return true;
	}
	
	/**
	 * The room is drawn even while paused, behind the popups.
	 */
	@Override
	public void MmgDraw(MmgPen p) {
		if (this.isVisible) {
			this.linkTable.MmgDraw(p);
			p.DrawBmp(GamePanel.PC.GetImage(), new MmgVector2(this.GetX() + GamePanel.PC.GetX(), this.GetY() + GamePanel.PC.GetY()));
		}
	}
	
	/**
	 * Returns true when the PC moved.
	 */
	@Override
	public boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
		this.updateResult = false;
		
		if (this.pause == false && GamePanel.PC.GetCurrentState() == DatConstants.NPC_STATE_WALKING) {
			this.updateResult = this.Step();
		}
		
		return this.updateResult;
	}
}
