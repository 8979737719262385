/*
 * Holds the one sprite of a group that touch handling treats as current; it is null until set.
 */
package jalderel.data.object;

/** A group of sprites, of which the current one is shown and touched. */
public class SpriteGroupObject {
	private SpriteObject mCurrentSpriteObject = null;

	public SpriteObject getCurrentSpriteObject(){ return mCurrentSpriteObject; }
	public void setCurrentSpriteObject(SpriteObject sp){ mCurrentSpriteObject = sp; }
}
