/*
 * Checks that the web view overlay is placed at the requested rectangle over the activity's
 * content. Either removeWebView or the overlay's exit button takes it off again and clears the
 * static g_view.
 */
package org.dortarex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.mimetia.MimetiaActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DortaRexWebViewTest {

	private DortaRexWebView display(MimetiaActivity activity) {
		DortaRexWebView.displayWebView(10, 20, 300, 200, "http://127.0.0.1/notice.html");
		// idleFor runs main-looper tasks due within the next 100 ms, including delayed ones that
		// idle() would leave queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		DortaRexWebView view = DortaRexWebView.g_view;
		// The overlay is added straight to the activity's content view.
		assertSame(activity.findViewById(android.R.id.content), view.getParent());
		return view;
	}

	@Test
	public void displayShowsThePageAtTheRectangleAndRemoveTakesItAway() {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		DortaRexWebView view = display(activity);
		assertEquals("http://127.0.0.1/notice.html", shadowOf(view.webview).getLastLoadedUrl());
		// the host's WebView keeps no frame of its own, so its size is read from its layout params
		assertEquals(300, view.webview.getLayoutParams().width);
		assertEquals(200, view.webview.getLayoutParams().height);

		DortaRexWebView.removeWebView();
		// Runs any removal work posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getParent());
		assertNull(DortaRexWebView.g_view);
	}

	@Test
	public void exitButtonShowsAtTheTopRightAndRemovesTheView() {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		DortaRexWebView view = display(activity);
		assertTrue(view.btn_exit.getWidth() > 0);
		assertTrue(view.btn_exit.getHeight() > 0);
		// The exit button's right edge sits at x plus width, 10 + 300 = 310, and its top at y =
		// 20.
		assertEquals(310, view.btn_exit.getRight());
		assertEquals(20, view.btn_exit.getTop());

		// A click on the exit button leaves the same result as removeWebView: no parent and no
		// g_view.
		view.btn_exit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getParent());
		assertNull(DortaRexWebView.g_view);
	}
}
