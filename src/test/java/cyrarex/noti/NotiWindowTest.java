/*
 * Drives TransparentWindow and NotiWindow through Robolectric. Setting up either adds a home
 * screen shortcut by broadcast and stores a key in shared preferences. The tests check that the
 * shortcut is added only once and that NotiWindow's two buttons share one layout. They also check
 * what each button starts (an installed app, a store link when it is missing, or the live
 * wallpaper chooser) and that every click finishes the window.
 */
package cyrarex.noti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import jalderel.studiomake.R;

@RunWith(RobolectricTestRunner.class)
public class NotiWindowTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the value stored under PBKey; the tests expect "good" once a window has been set up.
	 */
	private String key() {
		return app.getSharedPreferences("jalderelKey", 0).getString("PBKey", "");
	}

	/**
	 * Looks only at the first broadcast, expecting the launcher's install-shortcut action, the app
	 * name, an icon resource and an intent that reopens the given activity.
	 */
	private void assertShortcutBroadcast(Class<?> target) {
		Intent b = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", b.getAction());
		Intent shortcut = b.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(target.getName(), shortcut.getComponent().getClassName());
		assertEquals(app.getString(R.string.app_name), b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(b.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
	}

	@Test
	public void firstLaunchAddsShortcutLaterLaunchOpensWindow() {
		TransparentWindow first = Robolectric.buildActivity(TransparentWindow.class).setup().get();
		assertShortcutBroadcast(TransparentWindow.class);
		assertEquals("good", key());
		assertNull(shadowOf(first).getNextStartedActivity());
		assertTrue(first.isFinishing());

		TransparentWindow second = Robolectric.buildActivity(TransparentWindow.class).setup().get();
		// Broadcasts stay on the application across launches, so a count of one means the second
		// launch added no shortcut.
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		Intent started = shadowOf(second).getNextStartedActivity();
		assertEquals(NotiWindow.class.getName(), started.getComponent().getClassName());
		assertTrue(second.isFinishing());
	}

	@Test
	public void windowShowsBothButtonsTogether() {
		NotiWindow w = Robolectric.buildActivity(NotiWindow.class).setup().get();
		assertShortcutBroadcast(NotiWindow.class);
		assertEquals("good", key());
		ViewGroup bottom = w.findViewById(R.id.bottomLayout);
		assertNotNull(bottom);
		assertNull(w.findViewById(R.id.bottomInfoLayout));
		assertNull(w.findViewById(R.id.bottomWallpaperLayout));
		assertSame(bottom, w.findViewById(R.id.btnInfo).getParent());
		assertSame(bottom, w.findViewById(R.id.btnChoose).getParent());
	}

	/**
	 * Each call builds a fresh window, taps the view and requires the window to finish, then
	 * returns what it started, or null when nothing was started.
	 */
	private Intent click(int id) {
		NotiWindow w = Robolectric.buildActivity(NotiWindow.class).setup().get();
		View button = w.findViewById(id);
		button.performClick();
		assertTrue(w.isFinishing());
		return shadowOf(w).getNextStartedActivity();
	}

	@Test
	public void infoOpensMarketWhenAppIsMissing() {
		Intent it = click(R.id.btnInfo);
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("market://details?id=" + app.getString(R.string.noti_uri), it.getDataString());

		// With no store app to open the link, the tap still closes the window.
		shadowOf(app).checkActivities(true);
		// checkActivities makes startActivity throw when nothing resolves the intent, so this
		// passes only if the window handles that and still finishes.
		click(R.id.btnInfo);
	}

	@Test
	public void infoLaunchesInstalledApp() {
		String pkg = app.getString(R.string.noti_uri);
		// Registers the package with a launcher activity so that the button finds a launch intent
		// for it instead of the store link.
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);

		Intent it = click(R.id.btnInfo);
		assertEquals(main, it.getComponent());
	}

	@Test
	public void wallpaperOpensLiveWallpaperChooser() {
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", click(R.id.btnChoose).getAction());
	}
}
