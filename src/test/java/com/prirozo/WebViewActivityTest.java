/*
 * Checks the browser screen opened with a url extra: it loads that url, its reload, back, forward
 * and stop buttons drive the WebView, the toggle and back hide the panels, home or a second back
 * returns to the dashboard, and the page's file chooser gets the picked image or null.
 */
package com.prirozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	static WebViewActivity open() {
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", "http://www.youtube.com/")).setup().get();
	}

	static void assertOpensDashboard(Activity screen) {
		assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loadsTheUrlAndDrivesThePage() {
		WebViewActivity screen = open();
		// The shadow records loads and counts navigation calls instead of fetching pages.
		ShadowWebView page = shadowOf(screen.webview);
		assertEquals("http://www.youtube.com/", page.getLastLoadedUrl());

		// Two history entries give the page one step back; after taking it, previous is disabled
		// and next enabled.
		page.pushEntryToHistory("http://www.youtube.com/");
		page.pushEntryToHistory("http://m.youtube.com/");
		screen.findViewById(R.id.reload).performClick();
		screen.findViewById(R.id.previous).performClick();
		assertFalse(screen.findViewById(R.id.previous).isEnabled());
		assertTrue(screen.findViewById(R.id.next).isEnabled());
		screen.findViewById(R.id.next).performClick();
		screen.findViewById(R.id.stop).performClick();
		// Each button was clicked once, so each count is exactly 1.
		assertEquals(1, page.getReloadInvocations());
		assertEquals(1, page.getGoBackInvocations());
		assertEquals(1, page.getGoForwardInvocations());

		screen.findViewById(R.id.home).performClick();
		assertOpensDashboard(screen);
	}

	@Test
	public void toggleAndBackHideThePanels() {
		WebViewActivity screen = open();
		View panels = screen.findViewById(R.id.pagerlay), tabs = screen.findViewById(R.id.buttonlay);
		screen.findViewById(R.id.toggal).performClick();
		assertEquals(View.GONE, panels.getVisibility());
		assertEquals(View.GONE, tabs.getVisibility());
		screen.findViewById(R.id.toggal).performClick();
		assertEquals(View.VISIBLE, panels.getVisibility());
		assertEquals(View.VISIBLE, tabs.getVisibility());

		// With the panels shown, back only hides them and starts nothing; the next back leaves for
		// the dashboard.
		screen.onBackPressed();
		assertEquals(View.GONE, panels.getVisibility());
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.onBackPressed();
		assertOpensDashboard(screen);
	}

	@Test
	public void uploadHandsThePickedImageOrNullToThePage() throws Exception {
		WebViewActivity screen = open();
		WebChromeClient client = shadowOf(screen.webview).getWebChromeClient();
		// WebView finds the chooser by its signature, as here
		Method chooser = client.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
		chooser.setAccessible(true);
		List<Uri> picked = new ArrayList<>();
		// The list stands for the page, recording every value the chooser hands back, null
		// included.
		ValueCallback<Uri> page = picked::add;
		ShadowActivity shadow = shadowOf(screen);
		Uri image = Uri.parse("content://media/external/images/1");

		// An image type must lead to a chooser around an intent of that type; an OK result with
		// data hands its Uri to the page.
		chooser.invoke(client, page, "image/*");
		Intent asked = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, asked.getAction());
		assertEquals("image/*", ((Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(image));

		// A cancelled pick must still answer the page, with null.
		chooser.invoke(client, page, "");
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// Two entries show that each request is answered exactly once, in order.
		assertEquals(2, picked.size());
		assertEquals(image, picked.get(0));
		assertNull(picked.get(1));
	}
}
