/*
 * Plain settings holder read by touch handling; every flag starts false and the force starts at
 * zero until set. TouchPhysicsEventTest turns on click or drag mode through these setters and sets
 * the force to 1000 before any touch.
 */
package jalderel.data.item;

/**
 * How touches act on the physics world: click mode, click with a spreading body, drag mode, and
 * the mouse joint's force per unit of mass.
 */
public class PhysicsData {
	private boolean mClick;
	private boolean mClickAndSpread;
	private boolean mDrag;
	private float mMaxForce;

	public boolean getClick(){ return mClick; }
	public void setClick(boolean click){ mClick = click; }
	public boolean getClickAndSpread(){ return mClickAndSpread; }
	public void setClickAndSpread(boolean clickAndSpread){ mClickAndSpread = clickAndSpread; }
	public boolean getDrag(){ return mDrag; }
	public void setDrag(boolean drag){ mDrag = drag; }
	public float getMaxForce(){ return mMaxForce; }
	public void setMaxForce(float maxForce){ mMaxForce = maxForce; }
}
