// Stand-in for the Umeng feedback SDK, which can't be had here: it remembers the notification
// type and counts the requests to open feedback.
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {
	public static NotificationType notificationType;
	public static int openCount = 0;

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		notificationType = type;
	}

	public static void openUmengFeedbackSDK(Context context) {
		openCount++;
	}
}
