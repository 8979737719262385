/*
 * Turns touch events into mouse-joint manipulation of JBox2D bodies. On ACTION_DOWN, a body is
 * picked either by the world's click lookup or, for dragging, by finding the topmost touched
 * sprite and its body. clickEvent then creates a mouse joint to the ground body. ACTION_MOVE
 * updates the joint target while a joint is active, and ACTION_UP destroys it. The picked body and
 * the static-conversion flag are kept in fields across the calls of one gesture.
 */
package jalderel.studiomake;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.joints.MouseJointDef;

import jalderel.config.ExValue;
import jalderel.config.PhysicsConst;
import jalderel.data.eventmove.impl.MoveEventPhysicsImpl;
import jalderel.data.item.PhysicsData;
import jalderel.data.object.SpriteGroupObject;
import jalderel.data.object.SpriteObject;
import jalderel.util.physics.PhysicsWorld;

public class TouchPhysicsEvent {
	private final String TAG="TouchPhysicsEvent";
	private boolean mMouseDown=false;
	
	private Body mBody = null;
	private boolean mIsStatic=false;
	
	public void onTouchEvent(Context context,int action, float mousex,
			float mousey, ArrayList<DataSetImpl> dataSetImpl,PhysicsWorld world,PhysicsData physicsData) {
		
		SpriteObject spObject;
		
		float x=mousex;
		float y=mousey;
		if(physicsData.getClick())
		{

			if(action == MotionEvent.ACTION_DOWN)
			{
				// The body lookup is done only on ACTION_DOWN; the later MOVE and UP events reuse
				// the stored mBody.
				mBody=world.getClickAtMouse(x,y,physicsData.getClickAndSpread());
			}
			clickEvent(mBody,action, x, y, world, physicsData);
		}

		if(physicsData.getDrag())
		{

			// The drag lookup runs only when the click path picked nothing, so a click-picked body
			// takes precedence.
			if(action == MotionEvent.ACTION_DOWN && mBody==null)
			{
				spObject = getClickSprite(mousex,mousey, world, dataSetImpl);
				if(spObject!=null){
					
					mBody=getClickBody(world,spObject);
				}
				if(mBody!=null){
					// A static body cannot be moved by a mouse joint, so it is made dynamic with
					// mass PhysicsConst.PHYSICS_MESS. mIsStatic records this so that ACTION_UP
					// restores the static type.
					if(mBody.getType()==BodyType.STATIC){
						MassData mb;
						mb=new MassData();
						mb.center.setZero();
						mb.mass = PhysicsConst.PHYSICS_MESS;
						mBody.setType(BodyType.DYNAMIC);
						mBody.setMassData(mb);
						mIsStatic=true;
					}
					
				}
				

			}
			//ボディが選択されているなら
			if(mBody!=null){
				clickEvent(mBody,action, x, y, world, physicsData);
			}
		}

	}

	private void clickEvent(Body b,int action,float x,float y ,PhysicsWorld world,PhysicsData physicsData){
		if (action == MotionEvent.ACTION_DOWN) {
			if(b!=null)
			{
				MouseJointDef md = new MouseJointDef();
				md.bodyA = world.getGroundBody();
				if (b != null) {
					md.bodyB = b;
					b.getPosition();

					// Screen coordinates are divided by world.RATE to get world units; for
					// example, with a rate of 30, a touch at (90, 60) targets (3, 2).
					md.target.set(x / world.RATE, y / world.RATE);
				} else {
					float jx = (x / world.RATE);
					float jy = (y / world.RATE);

					md.target.set(jx, jy);
				}
				md.collideConnected = true;
				// The pull force scales with the body's mass, so bodies follow the finger
				// similarly; for example, a max force of 100 on a body of mass 2 gives 200.
				md.maxForce = physicsData.getMaxForce() * b.getMass();				
				if(mIsStatic) md.collideConnected = false;
				

				

				world.CreateJoint(md);
				if (b != null)
					b.setAwake(true);

				mMouseDown = true;
			}
		} else if (action ==  MotionEvent.ACTION_UP) {
			// Releasing the touch tears down the joint and click body and then resets mBody and
			// mIsStatic, so the next ACTION_DOWN starts a fresh pick.
			mMouseDown = false;
			world.destoryJoint();
			world.destoryClickBody();
			if(ExValue.LOG_DISP) Log.v(TAG ,"destory : "+(mBody.getType()==BodyType.STATIC)+":"+mBody.getMass());
			if(mIsStatic){
				// Making the body static again sets its mass and inertia back to 0.
				mBody.setType(BodyType.STATIC);
			}
			mBody=null;
			mIsStatic=false;
		} else if (action ==  MotionEvent.ACTION_MOVE) {
			// Move events only update the joint after an ACTION_DOWN has created one.
			if (mMouseDown == true) {
				world.mouseJointUpdate(x, y);
			}
		}
	}
	
	private Body getClickBody(PhysicsWorld world,SpriteObject sp){
		return world.getSpriteBody(sp);
	}
	//スプライトの取得
	private SpriteObject getClickSprite(float mousex,float mousey, PhysicsWorld world, ArrayList<DataSetImpl> dataSetImplList){
		

		SpriteObject spRetObject = null;
		// The loop scans from the end and stops at the first hit, so the last touched entry in the
		// list wins.
		for (int i = dataSetImplList.size() - 1; i >= 0; i--) {
			DataSetImpl currentDataSetImpl = dataSetImplList.get(i);


			if (currentDataSetImpl.getSpriteGroupObject() != null) {

				SpriteGroupObject spGroup = currentDataSetImpl
				.getSpriteGroupObject();
				SpriteObject sp = spGroup.getCurrentSpriteObject();
				if (sp == null) {
					Log.e(TAG, "sp is null!!!");
				} else {
					{
						MoveEventPhysicsImpl mMoveEventPhysics = sp.getPhysicsEventObj();

						// Only live sprites whose physics event allows dragging can be picked.
						if (sp.getDead() == false &&
								mMoveEventPhysics!=null &&
								mMoveEventPhysics.getDrag()) {
							boolean isTouch = sp.CheckTouch(mousex, mousey);
							if (isTouch) {
								spRetObject = sp;
								break;
							}
						}
					}
				}
			}
		}

		return spRetObject;
	}
}
