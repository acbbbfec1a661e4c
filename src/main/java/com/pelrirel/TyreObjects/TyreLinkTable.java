package com.pelrirel.TyreObjects;

import com.pelrirel.TyreGame.DatConstants;
import com.pelrirel.dat.ResourceContainer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;

/**
 * One room, built from its ResourceContainer.linkTables record: its links and details, its objects
 * and its image, a blank room placeholder with the objects drawn on it as flat rectangles (doors in
 * one colour, other objects in another). The image is drawn at this object's position, and the
 * width and height follow the image last set, so a caller may replace it with a scaled copy.
 */
public final class TyreLinkTable extends MmgObj {
	/**
	 * How the PC is rendered: the help screens set PREVIEW and ScreenMainGame hands it to the PC.
	 * The room image does not depend on it.
	 */
	public static TyreNpc.NpcRenderMode NPC_RENDER_MODE = TyreNpc.NpcRenderMode.NORMAL;
	
	private static final Color FLOOR_COLOR = new Color(24, 64, 24);
	private static final Color BORDER_COLOR = new Color(96, 144, 96);
	private static final Color DOOR_COLOR = new Color(176, 120, 48);
	private static final Color OBJECT_COLOR = new Color(128, 128, 128);
	
	private int[] dat;
	private final int index;
	private ArrayList<TyreObject> objects;
	private MmgBmp image;
	/**
	 * True from SetDatObj until the image of the new record is built.
	 */
	private boolean dirty;
	
	/**
	 * Builds the room at once, image included.
	 * 
	 * @param dat The room's record from ResourceContainer.linkTables.
	 * @param index The room's index in ResourceContainer.linkTables.
	 */
	public TyreLinkTable(int[] dat, int index) {
		this.index = index;
		this.SetDatObj(dat);
		this.LoadResources();
	}
	
	/**
	 * Takes a new room record and builds its objects. The image follows on LoadResources, or on
	 * the next MmgUpdate. GetIndex keeps the constructor's index.
	 */
	public final void SetDatObj(int[] dat) {
		this.dat = dat;
		this.objects = new ArrayList<TyreObject>();
		
		if (DatConstants.IsBadIndex(this.GetObjectSetIndex()) == false) {
			for (int[] obj : ResourceContainer.objectSets[this.GetObjectSetIndex()]) {
				this.objects.add(new TyreObject(obj));
			}
		}
		
		this.dirty = true;
	}
	
	/**
	 * Rebuilds the full-size image: ScaleValue(ROOM_WIDTH) x ScaleValue(ROOM_HEIGHT).
	 */
	public final void LoadResources() {
		int w = MmgHelper.ScaleValue(DatConstants.ROOM_WIDTH);
		int h = MmgHelper.ScaleValue(DatConstants.ROOM_HEIGHT);
		BufferedImage img = MmgBmpScaler.GRAPHICS_CONFIG.createCompatibleImage(w, h, Transparency.OPAQUE);
		Graphics2D g = img.createGraphics();
		
		g.setColor(FLOOR_COLOR);
		g.fillRect(0, 0, w, h);
		g.setColor(BORDER_COLOR);
		g.drawRect(0, 0, w - 1, h - 1);
		
		for (TyreObject obj : this.objects) {
			if (DatConstants.IsBadIndex(obj.GetLinkTo()) == false) {
				g.setColor(DOOR_COLOR);
			} else {
				g.setColor(OBJECT_COLOR);
			}
			g.fillRect(obj.GetX(), obj.GetY(), obj.GetWidth(), obj.GetHeight());
		}
		
		g.dispose();
		this.SetImage(new MmgBmp(img));
		this.dirty = false;
	}
	
	public final void UnloadResources() {
		this.image = null;
	}
	
	public final MmgBmp GetImage() {
		return this.image;
	}
	
	/**
	 * Sets the image drawn for the room; the width and height follow it.
	 */
	public final void SetImage(MmgBmp b) {
		this.image = b;
		this.SetWidth(b.GetWidth());
		this.SetHeight(b.GetHeight());
	}
	
	public final int GetIndex() {
		return this.index;
	}
	
	/**
	 * @return The room's objects, an empty list when it has no object set.
	 */
	public final ArrayList<TyreObject> GetObjects() {
		return this.objects;
	}
	
	/**
	 * @return The room's text, or null when it has none.
	 */
	public final String GetRoomText() {
		if (DatConstants.IsBadIndex(this.GetStringIndex())) {
			return null;
		}
		return ResourceContainer.roomTexts[this.GetStringIndex()];
	}
	
	public final int GetEnemyLevel() {
		return this.dat[ResourceContainer.LT_ENEMY_LEVEL];
	}
	
	public final int GetFrequency() {
		return this.dat[ResourceContainer.LT_FREQUENCY];
	}
	
	public final int GetFlagIndex() {
		return this.dat[ResourceContainer.LT_FLAG_INDEX];
	}
	
	public final int GetObjectSetIndex() {
		return this.dat[ResourceContainer.LT_OBJECT_SET_INDEX];
	}
	
	public final int GetStringIndex() {
		return this.dat[ResourceContainer.LT_STRING_INDEX];
	}
	
	public final boolean GetHasEnemies() {
		return this.dat[ResourceContainer.LT_HAS_ENEMIES] == 1;
	}
	
	public final int GetLinkLeft() {
		return this.dat[ResourceContainer.LT_LINK_LEFT];
	}
	
	public final int GetLinkRight() {
		return this.dat[ResourceContainer.LT_LINK_RIGHT];
	}
	
	public final int GetLinkTop() {
		return this.dat[ResourceContainer.LT_LINK_TOP];
	}
	
	public final int GetLinkBottom() {
		return this.dat[ResourceContainer.LT_LINK_BOTTOM];
	}
	
	@Override
	public final void MmgDraw(MmgPen p) {
		if (this.isVisible && this.image != null) {
			p.DrawBmp(this.image, this.GetPosition());
		}
	}
	
	/**
	 * Builds the image when a new record was set without LoadResources.
	 * 
	 * @return True only when the full-size image was just rebuilt, so the help screens scale it
	 * exactly once; nothing in a room animates.
	 */
	@Override
	public final boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
		if (this.dirty) {
			this.LoadResources();
			return true;
		}
		return false;
	}
}
