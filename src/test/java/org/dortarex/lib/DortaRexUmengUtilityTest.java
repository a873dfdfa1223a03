/*
 * Checks the three calls the Umeng utility makes into the analytics and feedback SDKs. Events
 * become key/value maps, config values come from the online parameters, and feedback opens the
 * feedback service.
 */
package org.dortarex.lib;

import static org.junit.Assert.assertEquals;

import com.mimetia.MimetiaActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DortaRexUmengUtilityTest {

	@Before
	public void start() {
		Robolectric.buildActivity(MimetiaActivity.class).setup();
		// The event list is static, so it is cleared after setup and the counts below see only
		// this test's events.
		MobclickAgent.events.clear();
	}

	@Test
	public void sendEventPairsKeysAndValuesUpToTheShorterArray() {
		DortaRexUmengUtility.sendEvent("level_start");
		// Three keys against two values: only item and count are paired, and extra is dropped.
		DortaRexUmengUtility.sendEvent("buy", new String[] {"item", "count", "extra"},
				new String[] {"sword", "2"});
		// Null values give an empty map, the same as sending no arrays at all.
		DortaRexUmengUtility.sendEvent("quit", new String[] {"level"}, null);

		Map<String, String> buy = new HashMap<String, String>();
		buy.put("item", "sword");
		buy.put("count", "2");
		assertEquals(3, MobclickAgent.events.size());
		assertEquals("level_start", MobclickAgent.events.get(0)[0]);
		assertEquals(Collections.emptyMap(), MobclickAgent.events.get(0)[1]);
		assertEquals("buy", MobclickAgent.events.get(1)[0]);
		assertEquals(buy, MobclickAgent.events.get(1)[1]);
		assertEquals(Collections.emptyMap(), MobclickAgent.events.get(2)[1]);
	}

	@Test
	public void getConfigValueAnswersTheOnlineParameter() {
		MobclickAgent.onlineParams.put("gift_level", "5");
		assertEquals("5", DortaRexUmengUtility.getConfigValue("gift_level"));
	}

	@Test
	public void gotoFeedbackOpensTheFeedbackService() {
		// The open count is static, so the check is on the increase rather than the total.
		int opened = UMFeedbackService.openCount;
		DortaRexUmengUtility.gotoFeedback();
		assertEquals(opened + 1, UMFeedbackService.openCount);
	}
}
