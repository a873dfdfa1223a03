/*
 * Passes analytics events, online config lookups, feedback and update checks to the Umeng SDK
 * through one stored activity. SetActivity must run before the other static calls because they
 * pass MainActivity; it also starts an update check on any network type and turns on error
 * reporting. onPause and onResume take the activity as an argument and are called from the host's
 * lifecycle callbacks.
 */
package org.dortarex.lib;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class DortaRexUmengUtility {
	public static Activity MainActivity;
	public static void SetActivity(Activity activity){
		MainActivity = activity;
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(MainActivity);
		MobclickAgent.updateOnlineConfig(MainActivity);
		MobclickAgent.onError(MainActivity);
		UMFeedbackService.enableNewReplyNotification(MainActivity, NotificationType.AlertDialog);
		
	}
	
	public static void init(String appKey, String channel){
		
	}
	
	public static void sendEvent(String eventID){
		sendEvent(eventID, null, null);
	}
	
	/**
	 * Keys and values are paired by index up to the shorter array, so 3 keys and 2 values send 2
	 * entries. A null array sends an empty map, and a repeated key keeps its later value.
	 */
	public static void sendEvent(String eventID, String[] keys, String[] values){
		Map<String, String> map = new HashMap<String, String>();
		if(keys != null && values != null)
		{
			for(int i=0; i<keys.length && i<values.length; ++i)
			{
				map.put(keys[i], values[i]);
			}
		}
		MobclickAgent.onEvent(MainActivity, eventID, map);
	}
	
	public static void gotoFeedback(){
		UMFeedbackService.openUmengFeedbackSDK(MainActivity);
	}
	
	public static String getConfigValue(String key){
		return MobclickAgent.getConfigParams(MainActivity, key);
	}
	
	public static void onPause(Activity activity){
		//同步友盟统计
		MobclickAgent.onPause(activity);
	}
	
	public static void onResume(Activity activity){
		//同步友盟统计
		MobclickAgent.onResume(activity);
	}
}
