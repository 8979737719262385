/*
 * Turns accelerometer readings into gravity for a physics world. The constructor registers this
 * listener at UI rate when an accelerometer exists and keeps the default display. Each
 * onSensorChanged remaps the device x/y axes to screen axes based on API level and display
 * rotation, stores the result, and passes it to PhysicsWorld.setGrav. pause and resume unregister
 * and re-register the listener, and the getters return the last mapped pair.
 */
package jalderel.sersor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import jalderel.config.ExValue;
import jalderel.util.physics.PhysicsWorld;

@SuppressLint("NewApi")
public class PhysicalSensor implements SensorEventListener {

	private float mSensorX;
	private float mSensorY;
	private SensorManager sensorManager;
	private Sensor accelerormeterSensor;
	private final String TAG="PhysicalSensor";
	private Display mDisplay=null;
	private PhysicsWorld mWorld=null;
	public PhysicalSensor(Context context,PhysicsWorld mworld)
	{
		// The listener is registered only when an accelerometer is present; without one no events
		// arrive, so the world's gravity is never set from here.
		sensorManager =(SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		accelerormeterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if(accelerormeterSensor != null){
			sensorManager.registerListener(this,accelerormeterSensor,SensorManager.SENSOR_DELAY_UI);
		}
		mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mWorld=mworld;
	}

	public void destory()
	{
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {

		// Only the x and y components are read, because setGrav takes two values.
		float x = event.values[0];
		float y = event.values[1];

		int sdkVersion=Integer.parseInt(Build.VERSION.SDK);
		// On Froyo and older, the display rotation is not consulted, and the mapping is always
		// (-x, y).
		if(sdkVersion<=Build.VERSION_CODES.FROYO)
		{
				mSensorX = -x;
				mSensorY = y;		
		}
		else
		{
			int rotation=0;
			if(mDisplay!=null)
				rotation= mDisplay.getRotation(); 
			if(sdkVersion>=ExValue.HONEYCOM)
			{

				// The axes are swapped or negated per rotation; for example, with x=3 and y=5,
				// ROTATION_90 gives (5, 3) and ROTATION_270 gives (-5, -3).
				if(rotation == Surface.ROTATION_0)
				{
					mSensorX = -x;
					mSensorY = y;			
				}
				else if(rotation == Surface.ROTATION_270)
				{
					mSensorX = -y;
					mSensorY = -x;	
				}
				else if(rotation == Surface.ROTATION_90)
				{
					mSensorX = y;
					mSensorY = x;		
				}
				else if(rotation == Surface.ROTATION_180)
				{
					mSensorX = x;
					mSensorY = -y;		
				}			
			}
			else
			{
				// Below ExValue.HONEYCOM, the rotations are handled in pairs: 0 and 90 share (-x,
				// y), while 180 and 270 share (x, -y).
				if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
				{
					mSensorX = -x;
					mSensorY = y;			
				}
				else if(rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)
				{
					mSensorX = x;
					mSensorY = -y;	
				}
			}

		}
		// With no world, the mapped values are still stored, so the getters keep working.
		if(mWorld!=null)
		{
			mWorld.setGrav(mSensorX, mSensorY);
		}
	}

	@Override
	protected void finalize() throws Throwable{
		super.finalize();
		sensorManager.unregisterListener(this);
		this.destory();
	}

	public void pause() {
		sensorManager.unregisterListener(this);
	}

	public void resume() {
		sensorManager.registerListener(this,accelerormeterSensor,SensorManager.SENSOR_DELAY_UI);
	}
	public float getSensorX()
	{
		return mSensorX;
	}
	public float getSensorY()
	{
		return mSensorY;
	}
}
