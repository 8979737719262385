/*
 * Keeps jbox2d bodies in step with sprites: addSprite puts a box body over a sprite, step moves
 * the world and copies each body back, and the touch methods hit-test a point and hold at most one
 * mouse joint and one click body. Sprites keep top-left pixels while bodies keep centres in world
 * units, so every conversion uses RATE and half the size.
 */
package jalderel.util.physics;

import java.util.HashMap;
import java.util.Map;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.MouseJoint;
import org.jbox2d.dynamics.joints.MouseJointDef;

import jalderel.data.object.SpriteObject;

/**
 * The jbox2d world behind the sprites. Positions in pixels are world units times RATE; each step
 * moves the bodies and puts every sprite where its body is.
 */
public class PhysicsWorld {
	/**
	 * Pixels per world unit: a sprite at x = 300 px sits at 10 world units.
	 */
	public static final float RATE = 30.0f;
	private static final float CLICK_RADIUS = 0.25f;

	private World mWorld;
	private Body mGroundBody;
	private Body mClickBody = null;
	private MouseJoint mMouseJoint = null;
	private Map<SpriteObject, Body> mSpriteBodies = new HashMap<SpriteObject, Body>();

	public PhysicsWorld(){
		// Gravity starts at zero, so bodies stay still until setGrav or a joint moves them.
		mWorld = new World(new Vec2(0, 0));
		mGroundBody = mWorld.createBody(new BodyDef());
	}

	/** Makes a box body over the sprite, static or dynamic, and returns it. */
	public Body addSprite(SpriteObject sp, boolean isStatic){
		// Box2D takes half extents and a centre, so a 30 px sprite at (300, 300) gives hw = 0.5
		// and a centre of (10.5, 10.5).
		float hw = sp.getWidth() / 2 / RATE;
		float hh = sp.getHeight() / 2 / RATE;
		PolygonShape box = new PolygonShape();
		box.setAsBox(hw, hh);
		Body body = createBody(sp.getX() / RATE + hw, sp.getY() / RATE + hh, box,
				isStatic ? BodyType.STATIC : BodyType.DYNAMIC);
		mSpriteBodies.put(sp, body);
		return body;
	}

	private Body createBody(float x, float y, Shape shape, BodyType type){
		BodyDef bd = new BodyDef();
		bd.type = type;
		bd.position.set(x, y);
		Body body = mWorld.createBody(bd);
		body.createFixture(shape, 1.0f);
		return body;
	}

	/**
	 * Uses 8 velocity and 3 position iterations, then undoes addSprite's mapping for every sprite:
	 * a centre at 10.5 with a 30 px size gives x = 10.5 × 30 − 15 = 300.
	 */
	public void step(float timeStep){
		mWorld.step(timeStep, 8, 3);
		for(Map.Entry<SpriteObject, Body> e : mSpriteBodies.entrySet()){
			SpriteObject sp = e.getKey();
			Vec2 p = e.getValue().getPosition();
			sp.setPosition(p.x * RATE - sp.getWidth() / 2, p.y * RATE - sp.getHeight() / 2);
		}
	}

	public void setGrav(float x, float y){
		mWorld.setGravity(new Vec2(x, y));
	}

	public Body getGroundBody(){
		return mGroundBody;
	}

	public Body getSpriteBody(SpriteObject sp){
		return mSpriteBodies.get(sp);
	}

	/**
	 * The dynamic body under the point in pixels, or null when none is hit. With clickAndSpread a
	 * small click body is made at the point instead, to be dragged through the others.
	 */
	public Body getClickAtMouse(float x, float y, boolean clickAndSpread){
		final Vec2 p = new Vec2(x / RATE, y / RATE);
		if(clickAndSpread){
			// No hit test in this mode; mClickBody holds only the newest circle, which
			// destoryClickBody later removes.
			CircleShape circle = new CircleShape();
			circle.m_radius = CLICK_RADIUS;
			mClickBody = createBody(p.x, p.y, circle, BodyType.DYNAMIC);
			return mClickBody;
		}
		final Body[] hit = new Body[1];
		AABB aabb = new AABB(new Vec2(p.x - 0.001f, p.y - 0.001f), new Vec2(p.x + 0.001f, p.y + 0.001f));
		mWorld.queryAABB(new QueryCallback(){
			public boolean reportFixture(Fixture fixture){
				// Returning false stops the query, so the first dynamic fixture found that
				// contains the point wins and static bodies are never picked.
				if(fixture.getBody().getType() == BodyType.DYNAMIC && fixture.testPoint(p)){
					hit[0] = fixture.getBody();
					return false;
				}
				return true;
			}
		}, aabb);
		return hit[0];
	}

	public void CreateJoint(MouseJointDef md){
		// Destroying the old joint first keeps at most one mouse joint from this class in the
		// world.
		destoryJoint();
		mMouseJoint = (MouseJoint)mWorld.createJoint(md);
	}

	/** Moves the mouse joint's target to the point in pixels. */
	public void mouseJointUpdate(float x, float y){
		if(mMouseJoint != null){
			mMouseJoint.setTarget(new Vec2(x / RATE, y / RATE));
		}
	}

	public void destoryJoint(){
		if(mMouseJoint != null){
			mWorld.destroyJoint(mMouseJoint);
			mMouseJoint = null;
		}
	}

	public void destoryClickBody(){
		if(mClickBody != null){
			mWorld.destroyBody(mClickBody);
			mClickBody = null;
		}
	}
}
