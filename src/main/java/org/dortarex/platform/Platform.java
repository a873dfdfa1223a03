/*
 * Keeps one process-wide Activity reference that SetActivity replaces.
 */
package org.dortarex.platform;

import android.app.Activity;

public class Platform {
	
	/**
	 * Stays null until SetActivity runs, and each call overwrites it.
	 */
	public static Activity MainActivity = null;
	
	public static void SetActivity(Activity activity) {
		MainActivity = activity;
	}
}
