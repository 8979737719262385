/*
 * Finds the launcher activity by asking the package manager for MAIN/LAUNCHER in this package,
 * then launches it twice in one application. Each launch prints its finishing state and the
 * broadcasts it sent. When it started another activity, it also prints that activity's class and
 * the button labels of a NotiWindow built from it. Preferences written by the first launch are
 * still there for the second.
 */
package cyrarex.noti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalderel.studiomake.R;

/**
 * Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, twice on fresh app
 * data, printing what each launch did. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void launchTwice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first match; with none, get(0) throws.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		String name = launcher.activityInfo.name;
		System.out.println("launcher activity: " + name);
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);

		for(int launch = 1; launch <= 2; launch++){
			Activity activity = Robolectric.buildActivity(cls, new Intent(main).setClassName(app, name)).setup().get();
			System.out.println("launch " + launch + ": finishing=" + activity.isFinishing());
			// Broadcasts pile up on the application, so clearing them after printing keeps each
			// launch's list to its own.
			for(Intent b : shadowOf(app).getBroadcastIntents()){
				System.out.println("  broadcast " + b.getAction() + " name=" + b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
			shadowOf(app).clearBroadcastIntents();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if(started == null) continue;
			System.out.println("  started " + started.getComponent().getClassName());
			// The started intent is used to build a NotiWindow, and each child of the bottom
			// layout is read as a Button.
			Activity noti = Robolectric.buildActivity(NotiWindow.class, started).setup().get();
			LinearLayout bottom = noti.findViewById(R.id.bottomLayout);
			for(int i = 0; bottom != null && i < bottom.getChildCount(); i++){
				System.out.println("  button: " + ((Button)bottom.getChildAt(i)).getText());
			}
		}
	}
}
