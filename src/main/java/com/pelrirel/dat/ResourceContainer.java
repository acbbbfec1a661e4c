package com.pelrirel.dat;

import com.pelrirel.TyreGame.DatConstants;

/**
 * The game data: the rooms (link tables), the object sets placed in them and the room texts.
 * A negative index (see DatConstants.IsBadIndex) means none.
 * <p>
 * The four rooms form a ring: 0 is south-west (the start), 1 north-west, 3 north-east and 2
 * south-east. Every door sits at the edge of its room, on the side whose link it repeats, and
 * sends the PC just inside the matching door of the target room, facing away from it.
 */
public final class ResourceContainer {
	/**
	 * Fields of a link table record.
	 */
	public static final int LT_LINK_LEFT = 0;
	public static final int LT_LINK_RIGHT = 1;
	public static final int LT_LINK_TOP = 2;
	public static final int LT_LINK_BOTTOM = 3;
	public static final int LT_ENEMY_LEVEL = 4;
	public static final int LT_FLAG_INDEX = 5;
	public static final int LT_FREQUENCY = 6;
	public static final int LT_OBJECT_SET_INDEX = 7;
	public static final int LT_STRING_INDEX = 8;
	/**
	 * 1 when enemies appear in the room, 0 otherwise.
	 */
	public static final int LT_HAS_ENEMIES = 9;
	
	/**
	 * Fields of an object record. Position and size are room pixels, local to the room's top-left
	 * corner. The destination is where a link object puts the PC in the target room, at HALF its
	 * room-local position (ScreenMainGame doubles it); the direction is the one the PC then faces.
	 * A non-link object has link -1 and no destination.
	 */
	public static final int OBJ_X = 0;
	public static final int OBJ_Y = 1;
	public static final int OBJ_W = 2;
	public static final int OBJ_H = 3;
	public static final int OBJ_LINK_TO = 4;
	public static final int OBJ_DEST_X = 5;
	public static final int OBJ_DEST_Y = 6;
	public static final int OBJ_DEST_DIR = 7;
	
	/**
	 * One record per room: left, right, top, bottom, enemy level, flag index, frequency, object set
	 * index, string index, has enemies.
	 */
	public static int[][] linkTables = {
		{-1,  2,  1, -1, 0, -1,  0, 0,  0, 0},
		{-1,  3, -1,  0, 1,  0, 15, 1, -1, 1},
		{ 0, -1,  3, -1, 2, -1, 25, 2,  1, 1},
		{ 1, -1, -1,  2, 3,  1, 40, 3, -1, 1}
	};
	
	/**
	 * Object sets, picked by a room's object set index. Doors are 40x20 on the top and bottom edges
	 * and 20x40 on the side edges; a PC arriving through one stands 4 pixels clear of the
	 * target's matching door.
	 */
	public static int[][][] objectSets = {
		// Room 0: doors up to 1 and right to 2, a table and a barrel (clear of the PC's start).
		{
			{180,   0, 40, 20,  1,  95, 138, DatConstants.NPC_DIR_BACK},
			{380, 140, 20, 40,  2,  12,  75, DatConstants.NPC_DIR_RIGHT},
			{ 60,  60, 60, 40, -1,   0,   0, 0},
			{330, 250, 40, 40, -1,   0,   0, 0}
		},
		// Room 1: doors only, down to 0 and right to 3.
		{
			{180, 300, 40, 20,  0,  95,  12, DatConstants.NPC_DIR_FRONT},
			{380, 140, 20, 40,  3,  12,  75, DatConstants.NPC_DIR_RIGHT}
		},
		// Room 2: doors only, left to 0 and up to 3.
		{
			{  0, 140, 20, 40,  0, 178,  75, DatConstants.NPC_DIR_LEFT},
			{180,   0, 40, 20,  3,  95, 138, DatConstants.NPC_DIR_BACK}
		},
		// Room 3: doors left to 1 and down to 2, and two pillars.
		{
			{  0, 140, 20, 40,  1, 178,  75, DatConstants.NPC_DIR_LEFT},
			{180, 300, 40, 20,  2,  95,  12, DatConstants.NPC_DIR_FRONT},
			{100, 100, 30, 30, -1,   0,   0, 0},
			{270, 190, 30, 30, -1,   0,   0, 0}
		}
	};
	
	/**
	 * Room texts, picked by a room's string index; " [b]" breaks the line.
	 */
	public static String[] roomTexts = {
		"The entrance hall. An old table stands in the north-west corner and a barrel in the south-east one. [b] Doors lead north and east.",
		"A bare, cold room. [b] A draught comes through the door to the north."
	};
}
