/*
 * Caches the host activity, its package and asset managers and its package info in static fields,
 * then derives app identity strings and file paths from them. SetActivity must run first: until it
 * does, or when the package lookup fails, the bundle getters return "" and GetAppPath gives
 * "/data/data/". GetResourcePath and GetTempPath both extend GetAppPath. SetPackageName resolves a
 * package's APK location and hands it to native code.
 */
package org.dortarex.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

public class DortaRexAppUtility {
	public static Activity MainActivity;
	public static PackageManager pm;
	public static AssetManager am;
	public static PackageInfo packageInfo;
	public static ApplicationInfo appInfo;
	public int ResolutionWidth = 960;
	public int ResolutionHeight = 640;

	/**
	 * Every other static method here depends on the fields set below. If getPackageInfo throws,
	 * packageInfo keeps its previous value, which is null on the first call.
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

	public static String GetBundleNameFromBinary() {
		if (packageInfo == null) {
			return "";
		}
		return packageInfo.packageName;
	}

	public static String GetBundleVersion() {
		if (packageInfo == null) {
			return "";
		}
		return packageInfo.versionName;
	}

	public static String GetBundleBuild() {
		if (packageInfo == null) {
			return "";
		}
		// versionCode is an int, so a code of 12 becomes "12".
		return String.valueOf(packageInfo.versionCode);
	}

	public static String GetResourcePath() {
		return GetAppPath() + "/resources";
	}

	/**
	 * Built from the package name rather than asked of the system, so "com.example.game" gives
	 * "/data/data/com.example.game".
	 */
	public static String GetAppPath() {
		return "/data/data/" + GetBundleNameFromBinary();
	}

	public static String GetTempPath() {
		return GetAppPath() + "/temp";
	}

	/**
	 * Any exception becomes "", including the NullPointerException thrown when the manifest has no
	 * meta-data bundle at all.
	 */
	public static String GetChannelName() {
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(MainActivity
					.getPackageName(), PackageManager.GET_META_DATA);
			String channel = appInfo.metaData.getString("UMENG_CHANNEL");
			if (channel == null) {
				return "";
			}
			return channel;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A missing package is rethrown as a RuntimeException, so nativeSetPaths only ever receives a
	 * resolved sourceDir, which is the installed APK path.
	 */
	public static void SetPackageName(String packageName) {
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		nativeSetPaths(appInfo.sourceDir);
	}

	private static native void nativeSetPaths(String apkPath);
}
