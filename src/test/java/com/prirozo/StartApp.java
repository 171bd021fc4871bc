/*
 * Runs the app from its launch intent against a LoginService started here, follows the splash to
 * the screen it opens and, if that is sign-in, tries a guest account and prints the service's
 * answer, then draws the last screen into a PNG. The fresh service holds no accounts, so the
 * sign-in gets its refusal message rather than the dashboard.
 */
package com.prirozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import example.api.LoginService;

/**
 * Starts the app as Android's launcher would, with the stand-in account service, tries a sign-in
 * and writes a picture of the last screen to target/screen.png: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	static Activity start(Intent intent) throws ClassNotFoundException {
		// The short class name starts with a dot for classes in the app's package, e.g.
		// ".LoginActivity", which substring(1) drops.
		System.out.println("Started " + intent.getComponent().getShortClassName().substring(1));
		// The class named by the intent is loaded by reflection and given that same intent, so its
		// extras reach the screen.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	@Test
	public void start() throws Exception {
		LoginService service = new LoginService();
		GlobalCredential.SERVICE_URL = service.url();
		Context app = RuntimeEnvironment.getApplication();
		Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Waits up to about 10 s for the splash to finish and start its next screen.
		for (int i = 0; i < 100 && !screen.isFinishing(); i++)
			Thread.sleep(100);
		screen = start(shadowOf(screen).getNextStartedActivity());

		if (screen instanceof LoginActivity) {
			((EditText) screen.findViewById(R.id.editUser)).setText("guest@example.com");
			((EditText) screen.findViewById(R.id.editPass)).setText("guest");
			screen.findViewById(R.id.btnLogin).performClick();
			((LoginActivity) screen).loginservice.get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("The account service answered: " + ShadowToast.getTextOfLatestToast());
		}

		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size and is drawn with the native graphics
		// this class enables.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		service.stop();
	}
}
