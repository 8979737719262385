/*
 * A mutable pixel rectangle whose position PhysicsWorld.step rewrites from its body on every step,
 * plus a dead flag and a physics event that stays null until set.
 */
package jalderel.data.object;

import jalderel.data.eventmove.impl.MoveEventPhysicsImpl;

/**
 * A sprite on the screen: its top-left position and size in pixels, whether it is dead, and its
 * physics event.
 */
public class SpriteObject {
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private boolean mDead = false;
	private MoveEventPhysicsImpl mPhysicsEventObj = null;

	public SpriteObject(float x, float y, float width, float height){
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public float getX(){ return mX; }
	public float getY(){ return mY; }
	public float getWidth(){ return mWidth; }
	public float getHeight(){ return mHeight; }
	public void setPosition(float x, float y){ mX = x; mY = y; }
	public boolean getDead(){ return mDead; }
	public void setDead(boolean dead){ mDead = dead; }
	public MoveEventPhysicsImpl getPhysicsEventObj(){ return mPhysicsEventObj; }
	public void setPhysicsEventObj(MoveEventPhysicsImpl obj){ mPhysicsEventObj = obj; }

	/** True when the point lies inside the sprite's rectangle. */
	public boolean CheckTouch(float x, float y){
		// Edges count as inside: a 60 px sprite at (100, 100) accepts x = 160 and rejects x =
		// 160.5.
		return x >= mX && x <= mX + mWidth && y >= mY && y <= mY + mHeight;
	}
}
