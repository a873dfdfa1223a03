// Stand-in for the Umeng analytics SDK, which can't be had here: it keeps the events it is given
// and the session state, and answers online parameters from those it holds, with no server.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** Each event as it was sent: its id, then its key/value map. */
	public static final List<Object[]> events = new ArrayList<Object[]>();
	/** The online parameters, as the server would hand them over. */
	public static final Map<String, String> onlineParams = new HashMap<String, String>();
	public static boolean sessionActive = false;

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		events.add(new Object[] {eventId, map});
	}

	public static String getConfigParams(Context context, String key) {
		String value = onlineParams.get(key);
		return value == null ? "" : value;
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
		sessionActive = true;
	}

	public static void onPause(Context context) {
		sessionActive = false;
	}
}
