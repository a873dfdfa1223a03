// Stand-in for the Umeng update SDK, which can't be had here: there is no server to ask.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
	}
}
