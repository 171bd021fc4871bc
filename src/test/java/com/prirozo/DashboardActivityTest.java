/*
 * Checks the dashboard's tabs and the site icons on its pages: tab taps and page changes move the
 * highlight, each icon opens the browser screen with its address and closes the dashboard, and
 * offline an icon only shows a toast.
 */
package com.prirozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	/** The drawable that a tab image shows. */
	static int shown(Activity screen, int id) {
		// The shadow remembers the resource id a drawable was created from, so it can be compared
		// with R.drawable values.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsAndSwipesMoveBetweenThePanels() {
		DashboardActivity screen = Robolectric.setupActivity(DashboardActivity.class);
		assertEquals(R.drawable.btn_mailselected, shown(screen, R.id.mail));

		screen.findViewById(R.id.social).performClick();
		assertEquals(1, screen.viewpager.getCurrentItem());
		assertEquals(R.drawable.btn_socialselected, shown(screen, R.id.social));
		assertEquals(R.drawable.btn_mail, shown(screen, R.id.mail));

		// Set directly, as a swipe would, to show that the highlight follows any page change, not
		// only tab taps.
		screen.viewpager.setCurrentItem(2);
		assertEquals(R.drawable.btn_videoselected, shown(screen, R.id.video));
		assertEquals(R.drawable.btn_social, shown(screen, R.id.social));
	}

	@Test
	public void anIconOnEachPageOpensItsSite() {
		int[] icons = { R.id.gmail, R.id.instagram, R.id.youtube };
		String[] urls = { "http://mail.google.com/", "https://instagram.com/accounts/login/", "http://www.youtube.com/" };
		for (int i = 0; i < icons.length; i++) {
			// A new dashboard each round, because a click finishes the one it was made on.
			DashboardActivity screen = Robolectric.setupActivity(DashboardActivity.class);
			screen.findViewById(icons[i]).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(urls[i], next.getStringExtra("url"));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void offlineAnIconOpensNothing() {
		DashboardActivity screen = Robolectric.setupActivity(DashboardActivity.class);
		// With no active network the icon's connectivity check fails.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.findViewById(R.id.facebook).performClick();
		assertEquals("Please check if you are connected with internet.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The dashboard stays open when nothing was started.
		assertFalse(screen.isFinishing());
	}
}
