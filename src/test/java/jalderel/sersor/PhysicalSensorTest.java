/*
 * Checks that PhysicalSensor turns accelerometer readings into world gravity according to the
 * display rotation, and that pause, resume and destory stop and restart its updates. Robolectric's
 * sensor shadow delivers readings to whatever listeners are registered, and a real PhysicsWorld
 * measures the effect by letting a box fall.
 */
package jalderel.sersor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import jalderel.data.object.SpriteObject;
import jalderel.util.physics.PhysicsWorld;

@RunWith(RobolectricTestRunner.class)
public class PhysicalSensorTest {

	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void addAccelerometer() {
		Context context = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
	}

	private void send(float x, float y) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {x, y, 0}).build());
	}

	/** Where a body at rest has moved after half a second under the world's gravity. */
	private Vec2 fall(int rotation) {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
		PhysicsWorld world = new PhysicsWorld();
		Body body = world.addSprite(new SpriteObject(300, 300, 30, 30), false);
		Vec2 start = body.getPosition().clone();
		new PhysicalSensor(RuntimeEnvironment.getApplication(), world);
		send(2, 5);
		// 30 steps of 1/60 s make half a second; gravity starts at zero, so any movement comes
		// from the reading.
		for (int i = 0; i < 30; i++) world.step(1.0f / 60);
		return body.getPosition().sub(start);
	}

	/**
	 * Both vectors are normalized, so only direction is compared, not the size of gravity.
	 */
	private static void assertDirection(float gx, float gy, Vec2 moved) {
		Vec2 g = new Vec2(gx, gy);
		g.normalize();
		moved.normalize();
		assertEquals(g.x, moved.x, 0.01f);
		assertEquals(g.y, moved.y, 0.01f);
	}

	@Test
	public void accelerometerSetsGravityByRotation() {
		// Reading (2, 5) gives gravity (-x, y) at rotation 0, then (y, x), (x, -y) and (-y, -x)
		// for each further quarter turn.
		assertDirection(-2, 5, fall(Surface.ROTATION_0));
		assertDirection(5, 2, fall(Surface.ROTATION_90));
		assertDirection(2, -5, fall(Surface.ROTATION_180));
		assertDirection(-5, -2, fall(Surface.ROTATION_270));
	}

	@Test
	public void pauseStopsAndResumeRestartsEvents() {
		PhysicsWorld world = new PhysicsWorld();
		PhysicalSensor sensor = new PhysicalSensor(RuntimeEnvironment.getApplication(), world);
		Vec2 gravity = world.getGroundBody().getWorld().getGravity();
		sensor.pause();
		send(2, 5);
		assertEquals(0, gravity.length(), 0);
		sensor.resume();
		send(2, 5);
		assertEquals(-2, world.getGroundBody().getWorld().getGravity().x, 0);
		sensor.destory();
		send(4, 4);
		// After destory, the reading (4, 4) is ignored and gravity keeps x = -2.
		assertEquals(-2, world.getGroundBody().getWorld().getGravity().x, 0);
	}
}
