/*
 * A started service walks external storage on a background thread, looking for file names that
 * contain a given search string. For each match it extracts an id from the file name and sends it,
 * together with the package name and device id, to a URL supplied in the start intent. The server
 * reply, or a cached encrypted copy of the device id, sets a result code. Bound clients poll that
 * code and a completion flag through the AIDL stub. isRunning is the stop flag that the worker
 * thread checks, and complete() sets it together with the completion flag.
 */
package jalderel.util.mediaFileScan;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import jalderel.config.ExValue;
import jalderel.config.LicenseConst;
import jalderel.util.network.exHttpClient;
import jalderel.util.secu.Security;

public class apkScanService extends Service {

	/**
	 * Despite its name, true means the worker thread must stop; onStartCommand resets it to false
	 * and complete() sets it to true.
	 */
	private boolean isRunning;
	/**
	 * Set to 0 on start; the worker sets 1 after a positive reply or a matching cache, 0 after a
	 * negative reply, and 3 after an unclear reply when the cache is missing or does not match.
	 */
	private int mConfirm;
	public boolean mbSearchComplete;
	private Context mAppContext = null;
	
	private String mPackageName = "";
	private String mUrl = "";
	private String mDeviceID = "";
	private String mSearchFilename = "";
	
	public boolean getSearchComplete(){
		return mbSearchComplete;
	}
	
	public int getSanrioApk(){
		return mConfirm;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(ExValue.LOG_DISP)Log.v("apkScanService", "onDestory");
		
		isRunning = true;
		
	}
	
	@Override
	public int onStartCommand( Intent intent, int flags, int startId ){
		super.onStartCommand(intent, flags, startId);
		
		// All four extras must be present, since each is read and converted with toString without
		// a check.
		mUrl = intent.getExtras().get("url").toString();
		mPackageName = intent.getExtras().get("packagename").toString();
		mDeviceID = intent.getExtras().get("deviceid").toString();
		
		mSearchFilename = intent.getExtras().get("searchfilename").toString();
		
		mAppContext = getApplicationContext();
		
		mbSearchComplete = false;
		isRunning = false;
		mConfirm = 0;

		// Each start command resets the shared flags and launches a new thread that uses them.
		MyThread th = new MyThread();
		th.start();
		
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind( Intent arg0 ){
		return mService;
	}
	
	//AIDL 파일로 부터 생성된 자동 코드
	//액티비티 쪽으로 Binder Class 객체를 전달 받으면 각각 Method 호출
	IapkScanService.Stub mService = new IapkScanService.Stub(){
		@Override
		public boolean getSearchComplete(){
			// The binder reads the service fields directly, so clients see values as the worker
			// thread writes them.
			return apkScanService.this.mbSearchComplete;
		}
		
		@Override
		public int getSanrioApk(){
			return apkScanService.this.mConfirm;
		}
	};
	
	class MyThread extends Thread {
		private File[] mFileList = null;
		
		public MyThread(){
			// The list puts the download folder first and then every top-level entry of external
			// storage, so downloads are searched before anything else.
			File[] listF = Environment.getExternalStorageDirectory().listFiles();
			File firstF = null;
			int len = listF.length;
			firstF = new File(Environment.getExternalStorageDirectory()+"/download/");
			if(firstF != null){
				mFileList = new File[len + 1];
				mFileList[0] = firstF;
				for(int j=0;j<listF.length;j++){
					mFileList[j+1] = listF[j];
				}
			}else{
				mFileList = listF;
			}
			
		}
		
		public void run(){
			int n = 0;

			// Each pass handles one entry of mFileList and advances n, until complete() sets
			// isRunning or an exception ends the walk.
			while(false == isRunning){
				try{
					if(mFileList[n] != null){
						if(mFileList[n].isDirectory()){
							searchFiles(mFileList[n].getCanonicalPath());
						}else{
							scanFile(mFileList[n]);
							
						}
						n++;

						// Reaching the end of the list without a match also counts as completion,
						// with mConfirm left at 0.
						if(n>=mFileList.length)complete();
					}else{
						complete();
					}

				}catch(IOException e){
					complete();
					if(ExValue.LOG_DISP)Log.v("apkScanService", "run : IOException");
				}catch(Exception e){
					complete();
					if(ExValue.LOG_DISP)Log.v("apkScanService", "run : Exception");
				}
			}
		}

		/**
		 * Recurses depth-first and checks the stop flag after every entry, so a reply that
		 * completes the search during a nested folder ends all levels of recursion.
		 */
		private void searchFiles(String path){
			File dir = new File(path);
			File[] files = dir.listFiles();

			for(int i=0;i<files.length;i++){
				File file = files[i];
				if(file.isFile()){
					try{
						scanFile(file);
						// A 5 ms pause after each file slows the walk down.
						sleep(5);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else if(file.isDirectory()){
					try{
						searchFiles(file.getCanonicalPath());
					}catch(Exception e){
					}
				}

				if(isRunning){
					onDestroy();
					break;
				}
			}
		}
		
		/**
		 * Ignored once the search is complete. For a name such as a_b_123-4.apk, the last
		 * underscore part is 123-4.apk, the part before the first dot is 123-4, and the part
		 * before the dash is 123. With no dash, the dot split already gives 123.
		 */
		public void sendServer2(String findname){
			if(mbSearchComplete == false){
				String[] filename = null;
				String openidTemp = null;
				String filenametemp=null;
				String openid = null;
				//파일명의 마지막 '_' 뒤에서 '.' 와 '-' 앞 부분을 openid로 사용한다.
				filename = findname.split("_");
				filenametemp = filename[filename.length-1];
				if(ExValue.LOG_DISP)Log.v("apkScanService", "sendServer filename : "+filenametemp);

				filename = filenametemp.split("\\.");
				openidTemp = filename[0];
				if(ExValue.LOG_DISP)Log.v("apkScanService", "sendServer openidTemp : "+openidTemp);

				if(openidTemp.indexOf("-") != -1){
					filename = openidTemp.split("-");
				}
				openid = filename[0];
				
				sendRequest(openid);
				
			}
		}
		
		/**
		 * The id, the package name and the device id are sent as the query parameters opid, pgid
		 * and puid.
		 */
		private void sendRequest(String openid){
			String url = new StringBuilder(String.valueOf(mUrl))
			.append("?opid=")
			.append(openid)
			.append("&pgid=")
			.append(mPackageName)
			.append("&puid=")
			.append(mDeviceID).toString();
			
			if(ExValue.LOG_DISP)Log.v("apkScanService", "sendServer2 : "+url);
			exHttpClient http = new exHttpClient();
			String result = http.executeHttpGet(url);

			// The reply is searched for markers rather than parsed; "&1&" is checked first, so a
			// reply holding both markers counts as positive.
			if(result.indexOf("&1&")!=-1){
				mConfirm = 1;
				
				// A positive reply stores the encrypted device id in a cache file named after the
				// package, which cacheFileCheck reads later when the server gives no clear answer.
				File tempfile = new File(mAppContext.getCacheDir(), mPackageName);
				try {
					Security oSec = new Security();
					String encryptDeviceId = oSec.encrypt(mDeviceID, LicenseConst.RC4_KEY);
					FileWriter fw = new FileWriter(tempfile);
					BufferedWriter out = new BufferedWriter(fw);
					out.write(encryptDeviceId);
					out.flush();
					out.close();     
				} catch (IOException e) {
					e.printStackTrace();
				}
				complete();
			}else if(result.indexOf("&0&")!=-1){
				mConfirm = 0;

				complete();
			}else{
				// Any other reply, including an empty one, falls back to the cached result.
				cacheFileCheck(mDeviceID);
			}
		}
		
		private void cacheFileCheck(String deviceid){
			
			File mediafile = new File(mAppContext.getCacheDir(), mPackageName);
			
			if(mediafile.exists()){
				try{
					FileReader reader = new FileReader(mediafile);
					BufferedReader bufferReader = new BufferedReader(reader);
					String strDeviceid = bufferReader.readLine();
					Security oSec = new Security();
					strDeviceid = oSec.decrypt(strDeviceid, LicenseConst.RC4_KEY);
					// A match with the decrypted cached id restores result 1; a different device
					// id gives 3.
					if(strDeviceid.equals(deviceid)){
						mbSearchComplete = true;
						mConfirm = 1;
					}else{
						mConfirm = 3;
					}
					
					complete();
					if(ExValue.LOG_DISP)Log.v("licenceCheck", "thread : "+strDeviceid);
					
				} catch (IOException e) {
					// When reading fails, complete() is not called, so the outer walk keeps going.
					e.printStackTrace();
				}
				
			}else{
				mConfirm = 3;
				
				complete();
			}
		}
		
		private void debug(){
			File tempfile = new File(mAppContext.getCacheDir(), mPackageName);
			
			try {
				Security oSec = new Security();
				String encryptDeviceId = oSec.encrypt(mDeviceID, LicenseConst.RC4_KEY);
				FileWriter fw = new FileWriter(tempfile);
				BufferedWriter out = new BufferedWriter(fw);
				out.write(encryptDeviceId);
				out.flush();
				out.close();     
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			complete();
		}
		
		private void scanFile(File file){
			if(file.getName().indexOf(mSearchFilename) != -1){
				sendServer2(file.getName());
			}
		}
		
		/**
		 * Sets both flags together so that the worker loop stops and polling clients see the
		 * result at the same time.
		 */
		private void complete(){
			isRunning = true;
			mbSearchComplete = true;
		}
	}
    
}
