/*
 * Shows the splash layout for about four seconds on a background thread, then opens
 * DashboardActivity if the stored login flag is set and LoginActivity otherwise, and finishes
 * itself.
 */
package com.prirozo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

	Activity context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.splash);
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				// wait needs the thread's own monitor; the routing sits in finally so it still
				// runs if the wait is interrupted.
				synchronized (this) {
					try {

						// show the splash screen for a while
						wait(4000);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {

						PrefrencesConnector pref = new PrefrencesConnector(
									context);
							if (pref.isLoggedIn()) {

								startActivity(new Intent(context,
										DashboardActivity.class));
								finish();
							} else {

								startActivity(new Intent(context,
										LoginActivity.class));
								finish();
							}

					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Empty, so back does nothing while the splash is showing.
	 */
	@Override
	public void onBackPressed() {
		
	
	}
}
