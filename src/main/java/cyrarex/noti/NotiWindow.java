/*
 * Two mutually exclusive screens come out of one layout: one with a single wide Info or Wallpaper
 * button in its own row, one with both buttons side by side in bottomLayout. onCreate reads the
 * lengths of the two button label strings and removes from the notiWindow container every row that
 * does not fit that case. It then wires click listeners only on the buttons that stay visible. On
 * the very first run it also stores a flag in SharedPreferences and broadcasts a launcher shortcut
 * request, sharing the same preference file and key with TransparentWindow.
 */
package cyrarex.noti;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jalderel.studiomake.R;

/**
 * @brief		Notification을 보여준다.
 * @details		문자열 리소스에 따라 Info 버튼과 Wallpaper 버튼을 구성해 나타낸다.
*/
public class NotiWindow extends Activity {

	private Button mInfoBtn;
	private Button mWallpaperBtn;
	private LinearLayout mBottomLayout;
	
	/**
	 * @brief	UI를 완성시켜 준다. 
	 * @details	사용자에게 보여지는 UI를 세팅해 준다.
	*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		//기본 UI 설정
        setContentView(R.layout.noti_window);

        //StudioMake Key 저장

        SharedPreferences prefs = getSharedPreferences("jalderelKey", MODE_PRIVATE);
        // The key is absent until one of the two activities has written "good", so the empty
        // default marks a first run.
        String result = prefs.getString("PBKey", "");
        
        // The first-run block runs at most once, because the key is committed before the broadcast
        // and every later read returns the stored value.
        if(result == ""){
            SharedPreferences.Editor editor = prefs.edit();
        	editor.putString("PBKey", "good");
        	editor.commit();
        	
			// The shortcut reopens this same activity, whose class name is resolved at runtime,
			// and CLEAR_TOP makes a relaunch reuse any copy already on the task.
			Intent shortcutIntent = new Intent("noAction");
			shortcutIntent.setClassName(this, this.getClass().getName());
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// The request is a broadcast to the launcher, so nothing here learns whether a
			// shortcut was actually created.
			Intent addintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			addintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			// The duplicate flag set to false asks the launcher not to add a second icon when one
			// with the same name already exists.
			addintent.putExtra("duplicate", false);
			
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
			addintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			
			sendBroadcast(addintent);
        }

		//버튼을 생생할 것인지 본 UI 문자열상을 확인해본다.
		int nInfo = getString(R.string.noti_InfoButton).length();
		// The label strings decide which buttons exist: an empty string resource means that button
		// is turned off for this build.
		int nWallpaper = getString(R.string.noti_WallPaperButton).length();
		// The product is zero exactly when at least one label is empty; for example lengths 4 and
		// 0 give 0, while 4 and 9 give 36 and keep both buttons.
		int test = nInfo * nWallpaper;

		//NotiWindow를 불러와서 각 하위 View(버튼)들을 닫아서 제거시켜버린다.
		LinearLayout mNotiLayout = findViewById(R.id.notiWindow);

		if(test == 0){
			//test의 결과값이 0이면 Info와 Wallpaper 문자열 중 하나 이상이 비어 있는 경우이다
			//이때는 두 버튼이 함께 있는 bottomLayout을 제거한다.
			LinearLayout bottom = findViewById(R.id.bottomLayout);
			// The two-button row is dropped whenever either label is empty, so only the
			// single-button rows can remain.
			mNotiLayout.removeViewInLayout(bottom);
			// With both labels empty the single-button rows go too, and no listener is attached.
			if(nInfo==0 && nWallpaper==0){
				//둘다 0인 경우는 UI에서 버튼교체 LinearLayout까지 제거시켜버린다.
				LinearLayout bottomInfo = findViewById(R.id.bottomInfoLayout);
				LinearLayout bottomWallpaper = findViewById(R.id.bottomWallpaperLayout);
				mNotiLayout.removeViewInLayout(bottomInfo);
				mNotiLayout.removeViewInLayout(bottomWallpaper);
			}else if(nInfo > 0){
				LinearLayout bottomWallpaper = findViewById(R.id.bottomWallpaperLayout);
				mNotiLayout.removeViewInLayout(bottomWallpaper);

				// Only the Info label is set, so its single-button row stays and the Wallpaper row
				// is removed.
				createNotiButton();
			}else{
				LinearLayout bottomInfo = findViewById(R.id.bottomInfoLayout);
				mNotiLayout.removeViewInLayout(bottomInfo);

				// This branch is reached only when the Info label is empty and the Wallpaper label
				// is not.
				createWallpaperButton();
			}
		}else{
			//양쪽 버튼을 생성한다.
			LinearLayout bottomInfo = findViewById(R.id.bottomInfoLayout);
			LinearLayout bottomWallpaper = findViewById(R.id.bottomWallpaperLayout);
			mNotiLayout.removeViewInLayout(bottomInfo);
			// Both labels are set, so both single-button rows are removed and only bottomLayout
			// remains.
			mNotiLayout.removeViewInLayout(bottomWallpaper);

			createNotiButton();
			createWallpaperButton();
		}

    }

	/**
	 * @brief	Info 버튼 UI를 세팅한다.
	 * @details	사용자에게 보여질 Info 버튼을 작업해 놓는다.
	*/
	private void createNotiButton(){
		// R.id.btnInfo is looked up in whichever row survived, so the layout must give it to the
		// button that is still present.
		Button InfoBtn = findViewById(R.id.btnInfo);
		InfoBtn.setOnClickListener(
			new Button.OnClickListener(){
				public void onClick(View v){
					Boolean isInstall = true;
					PackageManager pkgManager = getPackageManager();
					String pkgName;
					pkgName = getString(R.string.noti_uri);

					try{
						// A NameNotFoundException here is the only signal that the target package,
						// named by the noti_uri string, is not installed.
						pkgManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
					}catch( PackageManager.NameNotFoundException e ){
						isInstall = false;
						pkgName = "market://details?id="+pkgName;
					}
					
					if(isInstall == false){
						Uri uri = Uri.parse(pkgName);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try{
							startActivity(it);
						}catch(ActivityNotFoundException e){
							Log.e("noti_window", e.toString());
						}
					}else{
						try{
							// getLaunchIntentForPackage returns null for packages with no launcher
							// entry, and in that case nothing is started.
							Intent intent = pkgManager.getLaunchIntentForPackage(pkgName);
							if(intent != null){
								startActivity(intent);
							}
						}catch(ActivityNotFoundException e){
							Log.e("noti_window", e.toString());
						}
					}
					
					// The window closes after every tap, whether a launch succeeded, failed or was
					// skipped.
					finish();
				}
			}
		);
	}

	/**
	 * @brief	Wallpaper 버튼 UI를 세팅한다.
	 * @details	누르면 라이브 배경화면 선택 화면을 띄운다.
	*/
	private void createWallpaperButton(){
		Button WallpaperBtn = findViewById(R.id.btnChoose);
		WallpaperBtn.setOnClickListener(
			new Button.OnClickListener(){
				public void onClick(View v){
					// The label is checked again at click time; when it is the same empty string
					// instance the tap does nothing and the window stays open.
					if(getString(R.string.noti_WallPaperButton) != ""){
						Intent intent = new Intent();
						// The action is passed as a literal string to open the system live
						// wallpaper chooser.
						intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
						startActivity(intent);
						finish();
					}
				}
			}
		);
	}
    
	/**
	 * @brief	bottomLayout에 버튼 하나를 추가한다.
	 * @details	사용하지 않음
	*/
	private void createSingleButton(Boolean isInfo){
		LinearLayout linear = findViewById(R.id.bottomLayout);
		Button btn = new Button(this);
		btn.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		btn.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		btn.setBackgroundColor(R.drawable.btn_style);
		btn.setText("zzz");
		linear.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
