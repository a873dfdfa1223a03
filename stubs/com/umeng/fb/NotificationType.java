// Stand-in for the Umeng feedback SDK's notification types, which can't be had here.
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
