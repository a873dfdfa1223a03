/*
 * Drives the game activity under Robolectric and checks what it hands to the shared utilities and
 * what their calls put on screen. The utilities hold the activity and handler in static fields
 * filled during setup, so each test builds an activity before calling them. Work they post to the
 * main looper runs only when a test idles it. Where a result comes from another thread, the test
 * polls in rounds of 5 ms, capped at 1000 rounds, about 5 s.
 */
package com.mimetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.dortarex.lib.DortaRexAppUtility;
import org.dortarex.lib.DortaRexDeviceUtility;
import org.dortarex.platform.Platform;
import org.dortarex.platform.PlatformEx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MimetiaActivityTest {

	@Test
	public void startHandsTheActivityAndHandlerToTheUtilities() {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		// Runs any work that setup posted to the main looper before the static fields are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(activity, Platform.MainActivity);
		assertSame(activity, PlatformEx.MainActivity);
		assertSame(activity, DortaRexDeviceUtility.MainActivity);
		assertSame(MimetiaActivity.handler, DortaRexDeviceUtility.handler);
		assertTrue(new File(DortaRexAppUtility.GetResourcePath()).isDirectory());
		assertTrue(new File(DortaRexAppUtility.GetTempPath()).isDirectory());
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Brightness is a fraction of 255, so the starting level 150 shows as 150/255 in the
		// window, about 0.588.
		assertEquals(150f / 255f, lp.screenBrightness, 1e-4f);
	}

	@Test
	public void lifecycleReachesTheUmengSessionAndTheEngine() {
		ActivityController<MimetiaActivity> controller =
				Robolectric.buildActivity(MimetiaActivity.class).setup();
		// setup() ends with resume, which opens the analytics session; pause closes it and resume
		// opens it again.
		assertTrue(MobclickAgent.sessionActive);
		controller.pause();
		assertFalse(MobclickAgent.sessionActive);
		controller.resume();
		assertTrue(MobclickAgent.sessionActive);

		// Trimming memory and the full pause, stop and destroy run must go through without
		// throwing; the only check is that the activity ends destroyed.
		controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void showMessageShowsAToast() {
		Robolectric.buildActivity(MimetiaActivity.class).setup();
		DortaRexDeviceUtility.ShowMessage("level up", 2);
		// Runs any work ShowMessage posted to the main looper before the toast text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("level up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageBoxHasTheGivenButtonOrTheDefault() {
		Robolectric.buildActivity(MimetiaActivity.class).setup();
		DortaRexDeviceUtility.ShowMessageBox("Title", "Saved", "OK");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Saved", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		// An empty button label falls back to a default text, read from the newest dialog.
		DortaRexDeviceUtility.ShowMessageBox("Title", "Saved", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确定", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void confirmBoxBlocksTheEngineThreadUntilAnswered() throws Exception {
		Robolectric.buildActivity(MimetiaActivity.class).setup();
		// Empty labels give the default positive label, and clicking it answers true; a given
		// negative label, when clicked, answers false.
		assertTrue(answerConfirmBox("", "", AlertDialog.BUTTON_POSITIVE, "是"));
		assertFalse(answerConfirmBox("Sure", "Never", AlertDialog.BUTTON_NEGATIVE, "Never"));
	}

	private boolean answerConfirmBox(String yes, String no, int which, String label) throws Exception {
		// ShowConfirmBox blocks its caller until a button is pressed, so it runs on its own
		// thread; on the test thread it would block the only thread able to click.
		FutureTask<Boolean> engine = new FutureTask<Boolean>(
				() -> DortaRexDeviceUtility.ShowConfirmBox("Quit", "Leave the game?", yes, no));
		Thread thread = new Thread(engine);
		thread.start();
		// Waits, about 5 s at most, until the engine thread parks in WAITING, which is taken as
		// the sign that it is blocked on the answer.
		for (int i = 0; i < 1000 && thread.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
		assertEquals(label, button.getText());
		// Not being done before the click shows the call is still blocked.
		assertFalse(engine.isDone());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return engine.get(5, TimeUnit.SECONDS);
	}

	@Test
	public void downloadPackageSavesTheFileAndAsksToInstallIt() throws Exception {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		// Each byte is i cast to byte, so the pattern repeats every 256 bytes and a misplaced
		// chunk fails the byte comparison.
		byte[] body = new byte[50000];
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) i;
		}
		// Sends the real length, so the download knows its size and its dialog can reach 100.
		HttpServer server = serveApk(body.length, body);
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
			// The directory carries a trailing slash, and the file is expected as game.apk inside
			// it.
			String dir = activity.getCacheDir() + "/";
			File saved = download(activity, url, dir);
			assertEquals(new File(dir, "game.apk"), saved);
			assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("Update", shadowOf(dialog).getTitle());
			assertEquals("Downloading", shadowOf(dialog).getMessage());
			// Progress ends at 100 once the whole body has been saved.
			assertEquals(100, dialog.getProgress());

			// An empty path sends the file to external storage instead.
			File external = download(activity, url, "");
			assertEquals(new File(Environment.getExternalStorageDirectory(), "game.apk"), external);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void downloadWithoutALengthClosesTheProgressDialog() throws Exception {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		// With no length, the download is expected to give up: its progress dialog closes and no
		// install is requested.
		HttpServer server = serveApk(0, new byte[100]);
		try {
			DortaRexDeviceUtility.DownloadPackage("Update", "Downloading",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk", activity.getCacheDir() + "/");
			shadowOf(Looper.getMainLooper()).idle();
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
				Thread.sleep(5);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(dialog.isShowing());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	/** Serves body at /game.apk with the given length; 0 sends it chunked, with no length. */
	private static HttpServer serveApk(long length, byte[] body) throws IOException {
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private File download(MimetiaActivity activity, String url, String path) throws Exception {
		DortaRexDeviceUtility.DownloadPackage("Update", "Downloading", url, path);
		Intent install = null;
		// Sleeping gives the download thread time, and idling runs what it posted to the main
		// looper; each round then looks for a started activity. If none appears within about 5 s,
		// install stays null and the next line fails.
		for (int i = 0; i < 1000 && install == null; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return new File(install.getData().getPath());
	}
}
