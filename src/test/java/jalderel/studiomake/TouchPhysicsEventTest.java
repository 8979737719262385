/*
 * Feeds touch actions through TouchPhysicsEvent into a real PhysicsWorld and checks the joints,
 * bodies and positions that result. Each sprite is a 60 px square at (100, 100), so its centre is
 * (130, 130) px, about (4.33, 4.33) world units. A hit on down makes a joint, move steps the world
 * long enough for it to pull, and up removes the joint and any click body.
 */
package jalderel.studiomake;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalderel.data.eventmove.impl.MoveEventPhysicsImpl;
import jalderel.data.item.PhysicsData;
import jalderel.data.object.SpriteGroupObject;
import jalderel.data.object.SpriteObject;
import jalderel.util.physics.PhysicsWorld;

@RunWith(RobolectricTestRunner.class)
public class TouchPhysicsEventTest {

	private final PhysicsWorld world = new PhysicsWorld();
	/**
	 * PhysicsWorld has no getter for its World, so the test reaches it through the ground body.
	 */
	private final World box2d = world.getGroundBody().getWorld();
	private final ArrayList<DataSetImpl> dataSets = new ArrayList<DataSetImpl>();
	private final PhysicsData physics = new PhysicsData();
	private final TouchPhysicsEvent touch = new TouchPhysicsEvent();

	/** A 60 px sprite at (100, 100) whose body is static or dynamic, draggable or not. */
	private Body sprite(boolean isStatic, boolean draggable) {
		SpriteObject sp = new SpriteObject(100, 100, 60, 60);
		MoveEventPhysicsImpl event = new MoveEventPhysicsImpl();
		event.setDrag(draggable);
		sp.setPhysicsEventObj(event);
		SpriteGroupObject group = new SpriteGroupObject();
		group.setCurrentSpriteObject(sp);
		DataSetImpl data = new DataSetImpl();
		data.setSpriteGroupObject(group);
		dataSets.add(data);
		physics.setMaxForce(1000);
		return world.addSprite(sp, isStatic);
	}

	private void touch(int action, float x, float y) {
		touch.onTouchEvent(RuntimeEnvironment.getApplication(), action, x, y, dataSets, world, physics);
		// A move runs 120 steps, two simulated seconds, so the joint can bring the body to the
		// target before positions are checked.
		for (int i = 0; action == MotionEvent.ACTION_MOVE && i < 120; i++) world.step(1.0f / 60);
	}

	private static void assertAt(float x, float y, Body body) {
		// A tolerance of 0.2 world units is 6 px.
		assertEquals(x / PhysicsWorld.RATE, body.getPosition().x, 0.2f);
		assertEquals(y / PhysicsWorld.RATE, body.getPosition().y, 0.2f);
	}

	@Test
	public void dragPullsBodyToTouchAndUpFreesIt() {
		physics.setDrag(true);
		Body body = sprite(false, true);
		touch(MotionEvent.ACTION_DOWN, 130, 130);
		assertEquals(1, box2d.getJointCount());
		touch(MotionEvent.ACTION_MOVE, 400, 250);
		assertAt(400, 250, body);
		touch(MotionEvent.ACTION_UP, 400, 250);
		assertEquals(0, box2d.getJointCount());
		assertNull(body.getJointList());
	}

	@Test
	public void staticBodyMovesWhileDraggedAndIsStaticAgain() {
		physics.setDrag(true);
		Body body = sprite(true, true);
		touch(MotionEvent.ACTION_DOWN, 130, 130);
		// A held static body turns dynamic so the joint can move it, and up makes it static again.
		assertEquals(BodyType.DYNAMIC, body.getType());
		touch(MotionEvent.ACTION_MOVE, 250, 300);
		assertAt(250, 300, body);
		touch(MotionEvent.ACTION_UP, 250, 300);
		assertEquals(BodyType.STATIC, body.getType());
		assertEquals(0, box2d.getJointCount());
	}

	@Test
	public void nothingJoinedOffSpriteOrWhenNotDraggable() {
		physics.setDrag(true);
		sprite(false, false);
		touch(MotionEvent.ACTION_DOWN, 130, 130);
		assertEquals(0, box2d.getJointCount());
		touch(MotionEvent.ACTION_UP, 130, 130);
		sprite(false, true);
		// (20, 20) lies outside the sprite's 100 to 160 range, so nothing is hit.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(0, box2d.getJointCount());
		touch(MotionEvent.ACTION_UP, 20, 20);
	}

	@Test
	public void clickPicksDynamicBody() {
		physics.setClick(true);
		// Click mode pulls a dynamic body even though its drag flag is false.
		Body body = sprite(false, false);
		touch(MotionEvent.ACTION_DOWN, 130, 130);
		touch(MotionEvent.ACTION_MOVE, 300, 300);
		assertAt(300, 300, body);
		touch(MotionEvent.ACTION_UP, 300, 300);
		assertEquals(0, box2d.getJointCount());
	}

	@Test
	public void clickAndSpreadDragsClickBodyThatPushesOthers() {
		physics.setClick(true);
		physics.setClickAndSpread(true);
		Body other = sprite(false, false);
		int bodies = box2d.getBodyCount();
		// (130, 10) is above the sprite's top edge at 100 px, so the click body starts clear of
		// it.
		touch(MotionEvent.ACTION_DOWN, 130, 10);
		assertEquals(bodies + 1, box2d.getBodyCount());
		assertEquals(1, box2d.getJointCount());
		touch(MotionEvent.ACTION_MOVE, 130, 250);
		// Pushed more than one world unit, 30 px, below where its centre started.
		assertTrue(other.getPosition().y > 130 / PhysicsWorld.RATE + 1);
		touch(MotionEvent.ACTION_UP, 130, 250);
		assertEquals(bodies, box2d.getBodyCount());
		assertEquals(0, box2d.getJointCount());
	}
}
