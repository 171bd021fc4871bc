/*
 * Drives the sign-in and registration screens under Robolectric against a LoginService that each
 * test starts fresh, so no accounts carry over between tests. The helpers type into the form,
 * click, then block on the screen's AsyncTask with get() and idle the main looper; the order
 * matters, because get() only waits for the background request, while onPostExecute, which shows
 * the toast and starts the next screen, runs on the main looper. Assertions read the latest toast
 * and the next started activity.
 */
package com.prirozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.api.LoginService;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	LoginService service;

	@Before
	public void startService() throws Exception {
		service = new LoginService();
		// Every request the screens build starts from this address, so it must be set before any
		// screen is clicked.
		GlobalCredential.SERVICE_URL = service.url();
	}

	@After
	public void stopService() {
		service.stop();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills the registration form and taps sign-up, then waits for the service's reply to be handled. */
	static RegistrationActivity register(String name, String email, String password, String confirm) throws Exception {
		RegistrationActivity screen = Robolectric.setupActivity(RegistrationActivity.class);
		type(screen, R.id.editUser, name);
		type(screen, R.id.editEmail, email);
		type(screen, R.id.editPass, password);
		type(screen, R.id.editConfirmPass, confirm);
		screen.findViewById(R.id.btnSignUp).performClick();
		// registerservice stays null when the form is rejected on the device, and then there is
		// nothing to wait for.
		if (screen.registerservice != null) {
			screen.registerservice.get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	/**
	 * Only the password is typed; the caller fills the email, and both the connection and the
	 * email must pass so that loginservice is set before get().
	 */
	static void signIn(LoginActivity screen, String password) throws Exception {
		type(screen, R.id.editPass, password);
		screen.findViewById(R.id.btnLogin).performClick();
		screen.loginservice.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registerOpensSignInFilledInAndRefusesAnEmailTwice() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.btnSignUp).performClick();
		assertEquals(RegistrationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Quotes in the password check that it survives the JSON round trip and comes back
		// unchanged in the sign-in form.
		RegistrationActivity screen = register("Ann", "ann@example.com", "pw \"1\"", "pw \"1\"");
		assertEquals("Registration successful.", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The intent the registration screen started is replayed, so its extras fill the form.
		login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("ann@example.com", ((EditText) login.findViewById(R.id.editUser)).getText().toString());
		assertEquals("pw \"1\"", ((EditText) login.findViewById(R.id.editPass)).getText().toString());

		// The same email on the same service is refused, and the screen stays put until back is
		// pressed.
		screen = register("Ann", "ann@example.com", "pw2", "pw2");
		assertEquals("This email is already registered.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.onBackPressed();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInSavesTheSessionAndOpensTheDashboard() throws Exception {
		register("Ann", "ann@example.com", "secret", "secret");
		LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
		type(screen, R.id.editUser, "ann@example.com");

		// A wrong password leaves no session.
		signIn(screen, "wrong");
		assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
		assertFalse(new PrefrencesConnector(screen).isLoggedIn());

		signIn(screen, "secret");
		assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		PrefrencesConnector pref = new PrefrencesConnector(screen);
		assertTrue(pref.isLoggedIn());
		// The first account on a fresh service gets id 1.
		assertEquals("1", pref.getId());
		assertEquals("ann@example.com", pref.getEmail());
		// Only requires that the stored password is not the typed text.
		assertNotEquals("secret", pref.getPassword());
	}

	@Test
	public void aServiceThatCannotBeReachedIsReported() throws Exception {
		// Stopping the service first makes every request fail, so both screens must show the
		// connection message and open nothing.
		service.stop();
		RegistrationActivity registration = register("Ann", "ann@example.com", "pw1", "pw1");
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(registration).getNextStartedActivity());

		// Cleared so the sign-in assertion can't pass on the registration's toast.
		ShadowToast.reset();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.editUser, "ann@example.com");
		signIn(login, "pw1");
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void formChecksSendNothing() throws Exception {
		RegistrationActivity registration = register("Ann", "ann@example.com", "pw1", "pw2");
		assertEquals("The password and confirmation password do not match.", ShadowToast.getTextOfLatestToast());
		// Mismatched passwords are caught on the device, so no task is made.
		assertNull(registration.registerservice);

		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.editUser, "ann.example.com");
		type(login, R.id.editPass, "pw1");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("Please enter valid email.", ShadowToast.getTextOfLatestToast());

		// No active network makes ConnectionDetector report offline, so the click stops before
		// checkValues and loginservice stays null.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type(login, R.id.editUser, "ann@example.com");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("Please check if you are connected with internet.", ShadowToast.getTextOfLatestToast());
		assertNull(login.loginservice);
	}
}
