/*
 * Checks where the splash screen leads: sign-in when no session was saved, the dashboard once one
 * has been created.
 */
package com.prirozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Shows the splash and waits out its ~4 s for the screen it opens. */
	static Intent launch() throws InterruptedException {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Polls at most 100 times 100 ms, about 10 s, before the assertion below fails.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++)
			Thread.sleep(100);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void opensSignInOnAFreshInstallAndTheDashboardOnceLoggedIn() throws Exception {
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

		// The session saved here is what the second launch finds.
		new PrefrencesConnector(Robolectric.setupActivity(LoginActivity.class)).createLoginSession();
		assertEquals(DashboardActivity.class.getName(), launch().getComponent().getClassName());
	}
}
