/*
 * Works as a transparent entry point that finishes at once. On the first launch it records a flag
 * in the shared preference file and asks the launcher for a home-screen shortcut back to itself.
 * On every later launch it opens NotiWindow instead.
 */
package cyrarex.noti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import jalderel.studiomake.R;

/**
 * @brief		실행 Activity 역할을 한다.
 * @details		처음 실행 시에는 바로가기를 만들고, 그 이후에는 NotiWindow를 띄운다.
*/
public class TransparentWindow extends Activity{
	
	private static final String EXTRA_KEY = "NotiWindow";
	
	/**
	 * @brief	바로가기를 만들거나 NotiWindow를 불러와 준다.
	 * @details	본 App의 실행 Activity 역할을 수행한 뒤 바로 종료한다. 
	*/
	@Override
	protected void onCreate(Bundle b){
		super.onCreate(b);
		
		setContentView(R.layout.tran_window);

		SharedPreferences prefs = getSharedPreferences("jalderelKey", MODE_PRIVATE);
        // This is the same file and key that NotiWindow writes, so a first run of either activity
        // suppresses the shortcut request in the other.
        String result = prefs.getString("PBKey", "");

        // On the first run NotiWindow is not opened; only the shortcut is requested.
        if(result == ""){
			SharedPreferences.Editor editor = prefs.edit();
        	editor.putString("PBKey", "good");
        	editor.commit();
        	
			Intent shortcutIntent = new Intent("noAction");
			// The shortcut targets this class, so tapping it comes back through this same
			// first-run check.
			shortcutIntent.setClassName(this, this.getClass().getName());
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			Intent addintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			addintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			addintent.putExtra("duplicate", false);
			
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
			addintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			
			sendBroadcast(addintent);
        }else{
			Intent intent = new Intent(this, NotiWindow.class);
			// NEW_TASK is set because this activity finishes right away and does not host the next
			// screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		// Both branches end here, so this activity never stays on screen.
		finish();
	}
}
