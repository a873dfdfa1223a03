/*
 * Gives native or game code static device, file and dialog helpers that all work through one
 * stored activity. SetActivity stores that activity and its managers, and most other methods
 * dereference MainActivity, so they need it set first. Device queries read display metrics,
 * /proc/meminfo and connectivity state, and GetDeviceInfo joins them into a JSON-style string.
 * Resource methods copy the APK asset tree under DortaRexAppUtility.GetResourcePath and run chmod
 * on it. Dialog and download requests become Message objects posted to handler and do nothing
 * while it is null; ShowConfirmBox then blocks its caller on locker and condition until
 * ConfirmBoxResult is called.
 */
package org.dortarex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class DortaRexDeviceUtility {
	public static Activity MainActivity;
	public static PackageManager pm;
	public static AssetManager am;
	public static PackageInfo packageInfo;
	public static ApplicationInfo appInfo;
	
	/**
	 * Brightness on a 0 to 255 scale, kept here so GetDeviceScreenLight can answer without reading
	 * the window.
	 */
	public static int ScreenLight = 150;
	/**
	 * Values for Message.what that tell the handler's receiver which request arrived; the layout
	 * of the String[] in obj differs for each code.
	 */
	public static int HANDLER_SHOW_CONFIRM_BOX = 1;
	public static int HANDLER_SHOW_MESSAGE = 2;
	public static int HANDLER_SHOW_MESSAGE_BOX = 3;
	public static int HANDLER_DOWNLOAD_PACKAGE = 10;

	/**
	 * Shared between the thread waiting in ShowConfirmBox and the thread calling ConfirmBoxResult;
	 * ConfirmBoxAnswered is written and read under locker.
	 */
	public static boolean ConfirmBoxResult = false;
	public static boolean ConfirmBoxAnswered = false;
	public static ReentrantLock locker = new ReentrantLock();
	public static Condition condition = locker.newCondition();

	public static Handler handler;
	
	/**
	 * These statics are separate from DortaRexAppUtility's, so each class needs its own
	 * SetActivity call.
	 */
	public static void SetActivity(Activity activity) {
		MainActivity = activity;
		pm = MainActivity.getPackageManager();
		am = MainActivity.getAssets();

		try {
			packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appInfo = activity.getApplicationInfo();
	}
	
	/**
	 * System
	 */
	
	public static String GetDeviceIdentifier() {
		TelephonyManager tm = (TelephonyManager) MainActivity.getSystemService(Context.TELEPHONY_SERVICE);  
	    return tm.getDeviceId();
	}
	
	/**
	 * Returns the longer side whatever the orientation, so 640x960 and 960x640 both give 960; the
	 * height method below returns the shorter side.
	 */
	public static int GetDeviceResolutionWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		MainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		return (w>h)?w:h;
	}
	
	public static int GetDeviceResolutionHeight(){
		DisplayMetrics dm = new DisplayMetrics();
		MainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		return (w<h)?w:h;
	}
	
	public static int GetDeviceScreenLight(){
		return ScreenLight;
	}
	
	/**
	 * The field changes at once on the caller's thread, but the window update runs later on the UI
	 * thread and reads ScreenLight only then, so two quick calls both apply the second value.
	 */
	public static void SetDeviceScreenLight(int light){
		ScreenLight = light;
		MainActivity.runOnUiThread(new Runnable() {
			public void run() {
				WindowManager.LayoutParams lp = MainActivity.getWindow().getAttributes();
				// Window brightness is a fraction from 0 to 1, so 255 gives 1.0 and 150 gives
				// about 0.588.
				lp.screenBrightness = ScreenLight * (1f / 255f);
				MainActivity.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Takes the first line containing "MemTotal" and returns the trimmed text after its last
	 * colon, so "MemTotal: 2048000 kB" gives "2048000 kB" with the unit kept. Returns "0" if no
	 * line matches or reading fails.
	 */
	public static String getTotalMemory() {
		String line;
		String memory = "0";
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			while ((line = reader.readLine()) != null) {
				if (line.contains("MemTotal")) {
					int i = line.lastIndexOf(":");
					memory = line.substring(i + 1).trim();
					break;
				}
			}
			reader.close();
		} catch (Exception e) {
			memory = "0";
		}
		return memory;
	}

	/**
	 * Same scan as getTotalMemory, keyed on "MemFree".
	 */
	public static String getFreeMemory() {
		String line;
		String memory = "0";
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			while ((line = reader.readLine()) != null) {
				if (line.contains("MemFree")) {
					int i = line.lastIndexOf(":");
					memory = line.substring(i + 1).trim();
					break;
				}
			}
			reader.close();
		} catch (Exception e) {
			memory = "0";
		}
		return memory;
	}

	/**
	 * The mobile check runs after the wifi one and overwrites its label. Any exception, such as a
	 * null NetworkInfo for a network type the device lacks, leaves "unknown".
	 */
	public static String getNetworkType() {
		String netType = "unknown";
		try {
			ConnectivityManager conMan = (ConnectivityManager) MainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			conMan.getActiveNetworkInfo();
			// wifi
			NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifi.toString() == "CONNECTED") {
				netType = "wifi";
			}
			// mobile 3G Data Network state
			NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			if (mobile.toString() == "CONNECTED") {
				netType = "2G/3G";
			}
		} catch (Exception e) {
		}
		return netType;
	}

	/**
	 * Values are concatenated without escaping, so the result parses as JSON only while none of
	 * them contains a quote or a backslash. Each call rereads /proc/meminfo twice.
	 */
	public static String GetDeviceInfo() {
		String devInfo = "{" + "\"cpu\":\"" + android.os.Build.CPU_ABI + "\","
				+ "\"brand\":\"" + android.os.Build.BRAND + "\", " + "\"model\":\""
				+ Build.MODEL + "\", " + "\"manufacture\":\""
				+ android.os.Build.MANUFACTURER + "\", " + "\"display\":\""
				+ Build.DISPLAY + "\", " + "\"product\":\"" + Build.PRODUCT + "\", "
				+ "\"device\":\"" + Build.DEVICE + "\", " + "\"mem_total\":\""
				+ getTotalMemory() + "\", " + "\"mem_free\":\"" + getFreeMemory()
				+ "\", " + "\"network\":\"" + getNetworkType() + "\", "
				+ "\"android_version\":\"" + Build.VERSION.RELEASE + "\"" + "}";
		return devInfo;
	}
	
	/**
	 * Resources
	 */
	
	public static boolean FileExist(String file) {
		File f = new File(file);
		return f.exists();
	}
	
	public static boolean DirExist(String dir) {
		File f = new File(dir);
		return f.exists();
	}

	/**
	 * An existing path returns true without any chmod. Only a newly created directory gets mode
	 * 755, and the whole resource directory is then redone with it. A chmod error is logged and
	 * does not change the result.
	 */
	public static boolean MakeDir(String path){
		File file=new File(path);
		boolean result = true;
		if(!file.exists())
		{
			result = file.mkdirs();
			if(result)
			{
				try
				 {
				  setDirMode(file);
				  File resDir = new File(DortaRexAppUtility.GetResourcePath());
				  setDirMode(resDir);
				 } catch (IOException e) {
				  e.printStackTrace();
				 }
			}
		}
		return result;
	}
	
	/**
	 * Runs chmod as a separate process. Only a failure to start it raises IOException; chmod's
	 * exit code is not read.
	 */
	private static void setDirMode(File dir) throws IOException {
		// Waits for chmod to finish; destroy then closes its streams.
		Process chmod = Runtime.getRuntime().exec(new String[] {"chmod", "755", dir.getPath(), "-R"});
		try {
			chmod.waitFor();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up can still see the interrupt.
			Thread.currentThread().interrupt();
		} finally {
			chmod.destroy();
		}
	}
	
	/**
	 * Returns true even when chmod could not be started.
	 */
	public static boolean DirPermission(String dir){
		try
		{
			File file = new File(dir);
			setDirMode(file);
        } 
		catch (IOException e)
		{
			e.printStackTrace();
        }
		return true;
	}
	
	/**
	 * Recursive. A name containing a dot is copied as a file; any other name is listed as an asset
	 * directory and each entry is handled the same way. With path "" and file "img", the asset
	 * "img/a.png" ends up at the resource path plus "/img/a.png".
	 */
	public static void CreateResource(String path, String file){
		if (file.contains(".")){
			try {
				String assetPath;
				if("".equals(path)){
					assetPath = file;
				}
				else{
					assetPath = path + "/" + file;
				}
				// read file
                InputStream is = am.open(assetPath);
                // available() only sizes the first buffer, and the stream grows as the loop
                // writes.
                ByteArrayOutputStream data = new ByteArrayOutputStream(is.available());
                try {
                	// read may return fewer bytes than asked, so read until the end
                	byte[] chunk = new byte[1024];
                	int n;
                	while ((n = is.read(chunk)) != -1) {
                		data.write(chunk, 0, n);
                	}
                } finally {
                	is.close();
                }
                byte[] buffer = data.toByteArray();
                // write file
                String filePath;
                if("".equals(path)){
                	filePath = DortaRexAppUtility.GetResourcePath() + "/" + file;
                }
                else{
                	filePath = DortaRexAppUtility.GetResourcePath() + "/" + path + "/" + file;
                }
                File resourceFile = new File(filePath);
                // Missing parent directories are created first; an existing file is overwritten in
                // full by the stream below.
                if(!resourceFile.exists()){
                	File parentDir = resourceFile.getParentFile();
                	if(!parentDir.exists()){
                		parentDir.mkdirs();
                	}
                	resourceFile.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(resourceFile);
                try {
                	out.write(buffer);
                } finally {
                	out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		else{
			String newPath;
			if("".equals(path)){
				newPath = file;
			}
			else{
				newPath = path + "/" + file;
			}
			
			try {
                String fileNames[] = am.list(newPath);
                for (int i = 0; i < fileNames.length; i++) {
                    String fileName = fileNames[i];
                    CreateResource(newPath, fileName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * URL
	 */
	
	public static void OpenUrl(String url){
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		MainActivity.startActivity(it);
	}
	
	/**
	 * Init device info
	 */
	
	public static void InitDevice()
	{
		try
		 {
			 File resDir = new File(DortaRexAppUtility.GetResourcePath());
			 File tmpDir = new File(DortaRexAppUtility.GetTempPath());
			 if(!resDir.exists()){
				 resDir.mkdirs();
			 }
			 if(!tmpDir.exists()){
				 tmpDir.mkdirs();
			 }
			 setDirMode(resDir);
			 setDirMode(tmpDir);
	     } 
		 catch (IOException e)
		 {
			 e.printStackTrace();
	     }
	}
	
	/**
	 * Message Box
	 */
	
	public static void ShowMessage(String message, int time){
		if(handler != null){
			Message msg = new Message();
			msg.what = HANDLER_SHOW_MESSAGE;
			String[] args = {message, String.valueOf(time)};
			msg.obj = args;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Depth-first. It returns false at the first child that cannot be deleted and leaves the
	 * remaining entries in place. A plain file goes straight to delete.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    return dir.delete();
	}
	
	/**
	 * Deletes every entry directly under the resource directory except one named "lib", which is
	 * kept with all its contents; delete failures are ignored.
	 */
	public static void ClearResource(){
		File appDir = new File(DortaRexAppUtility.GetResourcePath());
		if(appDir.exists()){
			String[] children = appDir.list();
			for (String child : children){
				if(!child.equals("lib")){
					deleteDir(new File(appDir, child));
				}
			}
		}
	}
	
	public static void ShowMessageBox(String title, String message, String button){
		if(handler != null){
			Message msg = new Message();
			msg.what = HANDLER_SHOW_MESSAGE_BOX;
			String[] args = {title, message, button};
			msg.obj = args;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Must not be called on the thread that runs handler: that thread would block here and could
	 * never show the box whose answer ends the wait. Returns false without waiting while handler
	 * is null. An interrupt ends the wait early, and whatever ConfirmBoxResult then holds is
	 * returned.
	 */
	public static boolean ShowConfirmBox(String title, String content, String yesButton, String noButton){
		boolean result = false;
		if(handler != null){
			// Reset before posting so that an answer from an earlier box cannot end this wait.
			ConfirmBoxAnswered = false;
			Message msg = new Message();
			msg.what = HANDLER_SHOW_CONFIRM_BOX;
			String[] args = {title, content, yesButton, noButton};
			msg.obj = args;
			handler.sendMessage(msg);
			
			// block until ConfirmBoxResult signals the user's choice
			locker.lock();
			try {
				// a loop, so an answer given before this point or a spurious wakeup is not missed
				while (!ConfirmBoxAnswered) {
					condition.await();
				}
			} catch (InterruptedException e) {
			} finally {
				locker.unlock();
			}
			// Read after unlocking; ConfirmBoxResult writes the value before taking the lock, and
			// the lock makes that write visible here.
			result = ConfirmBoxResult;
		}
		return result;
	}
	
	/**
	 * The choice is stored before ConfirmBoxAnswered is set under the lock, so a woken waiter
	 * always sees it. signalAll wakes every waiter, and all of them then read the same result.
	 */
	public static void ConfirmBoxResult(boolean result){
		ConfirmBoxResult = result;
		locker.lock();
		ConfirmBoxAnswered = true;
		condition.signalAll();
		locker.unlock();
	}
	
	/**
	 * Download File
	 */
	public static void DownloadPackage(String title, String message, String url, String path){
		if(handler != null){
			Message msg = new Message();
			msg.what = HANDLER_DOWNLOAD_PACKAGE;
			String[] args = {url, path, title, message};
			msg.obj = args;
			handler.sendMessage(msg);
		}
	}
}
