package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.DatConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * The player character. Its position is local to the room it stands in, so the overworld view
 * draws it at the room's position plus this one.
 */
public final class TyreNpc extends MmgObj {
	public enum NpcRenderMode {
		NORMAL,
		PREVIEW
	}
	
	/**
	 * Unscaled width and height of the PC's box, which is also its collision box.
	 */
	public static final int SIZE = 20;
	
	private NpcRenderMode pcRenderMode = NpcRenderMode.NORMAL;
	private int currentDir = DatConstants.NPC_DIR_FRONT;
	private int currentState = DatConstants.NPC_STATE_PACING;
	private final TyreNpcState state = new TyreNpcState();
	/**
	 * One placeholder bitmap per direction, indexed by the NPC_DIR_* value. Null until
	 * LoadResources runs, which ScreenMainGame does only after building the overworld view.
	 */
	private MmgBmp[] imgs;
	
	/**
	 * Needs no images, so it can be built before anything is loaded. It stands at the starting
	 * position, facing front.
	 */
	public TyreNpc() {
		super();
		this.SetPosition(new MmgVector2(MmgHelper.ScaleValue(DatConstants.PC_STARTING_POS_X), MmgHelper.ScaleValue(DatConstants.PC_STARTING_POS_Y)));
		this.SetWidth(MmgHelper.ScaleValue(TyreNpc.SIZE));
		this.SetHeight(MmgHelper.ScaleValue(TyreNpc.SIZE));
	}
	
	public void SetPcRenderMode(NpcRenderMode m) {
		this.pcRenderMode = m;
	}
	
	/**
	 * Makes the placeholder bitmaps: a filled square with a dark bar on the side it faces. Safe to
	 * run more than once; each run makes new bitmaps.
	 */
	public void LoadResources() {
		int s = this.GetWidth();
		int t = s / 5;
		this.imgs = new MmgBmp[4];
		
		for (int dir = 0; dir < this.imgs.length; dir++) {
			BufferedImage b = MmgBmpScaler.GRAPHICS_CONFIG.createCompatibleImage(s, s, Transparency.OPAQUE);
			Graphics2D g = b.createGraphics();
			g.setColor(Color.ORANGE);
			g.fillRect(0, 0, s, s);
			g.setColor(Color.DARK_GRAY);
			
			if (dir == DatConstants.NPC_DIR_FRONT) {
				g.fillRect(0, s - t, s, t);
			} else if (dir == DatConstants.NPC_DIR_BACK) {
				g.fillRect(0, 0, s, t);
			} else if (dir == DatConstants.NPC_DIR_LEFT) {
				g.fillRect(0, 0, t, s);
			} else if (dir == DatConstants.NPC_DIR_RIGHT) {
				g.fillRect(s - t, 0, t, s);
			}
			
			g.dispose();
			this.imgs[dir] = new MmgBmp(b);
		}
	}
	
	/**
	 * The bitmap for the current direction, or null before LoadResources.
	 */
	public MmgBmp GetImage() {
		if (this.imgs == null) {
			return null;
		}
		return this.imgs[this.currentDir];
	}
	
	public void SetCurrentDir(int d) {
		this.currentDir = d;
	}
	
	public int GetCurrentDir() {
		return this.currentDir;
	}
	
	/**
	 * NPC_STATE_WALKING while a direction is held, NPC_STATE_PACING when standing. The overworld
	 * walks the PC only while it is WALKING.
	 */
	public void SetCurrentState(int s) {
		this.currentState = s;
	}
	
	public int GetCurrentState() {
		return this.currentState;
	}
	
	public TyreNpcState GetState() {
		return this.state;
	}
}
