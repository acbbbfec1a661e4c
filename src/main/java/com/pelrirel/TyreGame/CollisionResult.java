package com.pelrirel.TyreGame;

import com.pelrirel.TyreObjects.TyreObject;

/**
 * The room object the PC walked into.
 */
public final class CollisionResult {
	private final TyreObject collidedWith;
	
	public CollisionResult(TyreObject CollidedWith) {
		this.collidedWith = CollidedWith;
	}
	
	public final TyreObject GetCollidedWith() {
		return this.collidedWith;
	}
}
