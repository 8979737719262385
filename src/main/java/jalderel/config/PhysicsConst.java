/*
 * Holds a single float constant for physics touch handling.
 */
package jalderel.config;

public class PhysicsConst {
	// Mass given to a static body while it is dragged.
	public static final float PHYSICS_MESS = 1.0f;
}
