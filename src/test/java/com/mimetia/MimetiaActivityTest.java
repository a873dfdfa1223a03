package com.mimetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Looper;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.dortarex.lib.DortaRexAppUtility;
import org.dortarex.lib.DortaRexDeviceUtility;
import org.dortarex.platform.Platform;
import org.dortarex.platform.PlatformEx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MimetiaActivityTest {

	@Test
	public void startHandsTheActivityAndHandlerToTheUtilities() {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(activity, Platform.MainActivity);
		assertSame(activity, PlatformEx.MainActivity);
		assertSame(activity, DortaRexDeviceUtility.MainActivity);
		assertSame(MimetiaActivity.handler, DortaRexDeviceUtility.handler);
		assertTrue(new File(DortaRexAppUtility.GetResourcePath()).isDirectory());
		assertTrue(new File(DortaRexAppUtility.GetTempPath()).isDirectory());
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(150f / 255f, lp.screenBrightness, 1e-4f);
	}

	@Test
	public void lifecycleReachesTheUmengSessionAndTheEngine() {
		ActivityController<MimetiaActivity> controller =
				Robolectric.buildActivity(MimetiaActivity.class).setup();
		assertTrue(MobclickAgent.sessionActive);
		controller.pause();
		assertFalse(MobclickAgent.sessionActive);
		controller.resume();
		assertTrue(MobclickAgent.sessionActive);

		controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
