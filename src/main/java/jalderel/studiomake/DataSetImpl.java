/*
 * Wraps one sprite group so that a list of these can be handed to touch handling; the group is
 * null until set.
 */
package jalderel.studiomake;

import jalderel.data.object.SpriteGroupObject;

/** One entry of the wallpaper's data set: its sprite group. */
public class DataSetImpl {
	private SpriteGroupObject mSpriteGroupObject = null;

	public SpriteGroupObject getSpriteGroupObject(){ return mSpriteGroupObject; }
	public void setSpriteGroupObject(SpriteGroupObject group){ mSpriteGroupObject = group; }
}
