package com.pelrirel.TyreObjects;

import com.pelrirel.dat.ResourceContainer;

import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgObj;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

/**
 * One object of a room, built from its ResourceContainer.objectSets record. Its position and size
 * are local to the room's top-left corner, scaled. A link object (a door) leads to another room.
 */
public final class TyreObject extends MmgObj {
	private final int linkTo;
	private final int destPosX;
	private final int destPosY;
	private final int destDir;
	
	public TyreObject(int[] dat) {
		this.SetPosition(new MmgVector2(MmgHelper.ScaleValue(dat[ResourceContainer.OBJ_X]), MmgHelper.ScaleValue(dat[ResourceContainer.OBJ_Y])));
		this.SetWidth(MmgHelper.ScaleValue(dat[ResourceContainer.OBJ_W]));
		this.SetHeight(MmgHelper.ScaleValue(dat[ResourceContainer.OBJ_H]));
		this.linkTo = dat[ResourceContainer.OBJ_LINK_TO];
		this.destPosX = dat[ResourceContainer.OBJ_DEST_X];
		this.destPosY = dat[ResourceContainer.OBJ_DEST_Y];
		this.destDir = dat[ResourceContainer.OBJ_DEST_DIR];
	}
	
	/**
	 * @return The room this object leads to, or -1 when it is not a link.
	 */
	public final int GetLinkTo() {
		return this.linkTo;
	}
	
	/**
	 * @return Half the unscaled room-local x where the PC lands in the target room.
	 */
	public final int GetDestPosX() {
		return this.destPosX;
	}
	
	/**
	 * @return Half the unscaled room-local y where the PC lands in the target room.
	 */
	public final int GetDestPosY() {
		return this.destPosY;
	}
	
	/**
	 * @return The direction the PC faces on landing, one of DatConstants.NPC_DIR_*.
	 */
	public final int GetDestDir() {
		return this.destDir;
	}
}
