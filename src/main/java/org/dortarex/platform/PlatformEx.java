package org.dortarex.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * Where a distribution channel's SDK hooks into the activity's life. No channel SDK is part of
 * this project, so the hooks have no work of their own.
 */
public class PlatformEx {

	public static Activity MainActivity = null;

	public static void onCreate() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
