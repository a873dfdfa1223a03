/*
 * Checks what the device utility reads through the running activity: identifier, screen size, a
 * JSON summary, network type and brightness. It also covers file work on the resource directory
 * and opening a URL. Each test starts a fresh activity under fixed screen qualifiers.
 */
package org.dortarex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mimetia.MimetiaActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DortaRexDeviceUtilityTest {
	private MimetiaActivity activity;

	@Before
	public void start() {
		// Set before the activity is built so that its display uses them: 360 by 640 dp at xhdpi,
		// twice the base density, comes to 720 by 1280 pixels.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
	}

	@Test
	public void deviceFacts() throws Exception {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("867530900000001");
		assertEquals("867530900000001", DortaRexDeviceUtility.GetDeviceIdentifier());
		// The width is expected to be the longer 1280 side and the height the 720 side.
		assertEquals(1280, DortaRexDeviceUtility.GetDeviceResolutionWidth());
		assertEquals(720, DortaRexDeviceUtility.GetDeviceResolutionHeight());

		// GetDeviceInfo returns a JSON string; memory sizes carry a kB suffix, and under the
		// host's default network the type reads 2G/3G.
		JSONObject info = new JSONObject(DortaRexDeviceUtility.GetDeviceInfo());
		assertTrue(info.getString("mem_total").endsWith("kB"));
		assertTrue(info.getString("mem_free").endsWith("kB"));
		assertEquals("2G/3G", info.getString("network"));
		assertEquals(android.os.Build.VERSION.RELEASE, info.getString("android_version"));
	}

	@Test
	public void networkTypeIsWifiOnlyWhenMobileIsDown() {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		// A connected wifi alone doesn't change the answer while mobile is still up; it reads wifi
		// only once mobile is disconnected.
		assertEquals("2G/3G", DortaRexDeviceUtility.getNetworkType());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertEquals("wifi", DortaRexDeviceUtility.getNetworkType());
	}

	@Test
	public void screenLightSetsTheWindowBrightness() {
		DortaRexDeviceUtility.SetDeviceScreenLight(51);
		// Levels run on a 0 to 255 scale: 51 gives 51/255 = 0.2.
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 1e-4f);
		assertEquals(51, DortaRexDeviceUtility.GetDeviceScreenLight());
		// Puts back level 150, the level the activity starts with.
		DortaRexDeviceUtility.SetDeviceScreenLight(150);
	}

	@Test
	public void resourcesAreCopiedFromAssetsAndCleared() throws Exception {
		String res = DortaRexAppUtility.GetResourcePath();
		DortaRexDeviceUtility.ClearResource();
		// Copies note.txt and the level directory from the assets; the directory comes over with
		// its nested files, as level/maps/map.txt shows.
		DortaRexDeviceUtility.CreateResource("", "note.txt");
		DortaRexDeviceUtility.CreateResource("", "level");
		assertEquals("readme\n", new String(Files.readAllBytes(new File(res, "note.txt").toPath())));
		assertTrue(DortaRexDeviceUtility.FileExist(res + "/level/one.txt"));
		assertEquals("map\n", new String(Files.readAllBytes(new File(res, "level/maps/map.txt").toPath())));

		assertTrue(DortaRexDeviceUtility.MakeDir(res + "/lib/armeabi"));
		assertTrue(DortaRexDeviceUtility.DirExist(res + "/lib/armeabi"));
		assertTrue(DortaRexDeviceUtility.DirPermission(res));
		DortaRexDeviceUtility.ClearResource();
		// ClearResource leaves the lib directory in place and removes everything else.
		assertArrayEquals(new String[] {"lib"}, new File(res).list());

		// deleteDir removes lib together with its armeabi subdirectory and returns true.
		assertTrue(DortaRexDeviceUtility.deleteDir(new File(res, "lib")));
		assertFalse(DortaRexDeviceUtility.DirExist(res + "/lib"));
	}

	@Test
	public void openUrlStartsAViewIntent() {
		DortaRexDeviceUtility.OpenUrl("http://127.0.0.1/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/news", intent.getDataString());
	}
}
