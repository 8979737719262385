/*
 * Carries one per-sprite flag; touch handling makes no drag joint when it is false.
 */
package jalderel.data.eventmove.impl;

/** The physics event of a sprite: whether a touch may drag it. */
public class MoveEventPhysicsImpl {
	private boolean mDrag;

	public boolean getDrag(){ return mDrag; }
	public void setDrag(boolean drag){ mDrag = drag; }
}
