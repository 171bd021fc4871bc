/*
 * Holds the account service's base address and the small helpers the screens share: a short toast,
 * one blocking progress dialog kept in a static field, and cancelling an AsyncTask that hasn't
 * finished.
 */
package com.prirozo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class GlobalCredential {

	// base address of the account service; tests and the start point it at the stand-in
	public static String SERVICE_URL = "https://api.example/LoginService.svc/";

	static ProgressDialog progressDialog = null;

	public static void showToast(Context context, String message) {

		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showProgressBar(Activity context) {

		// Indeterminate and not cancelable, so the user cannot dismiss it; it stays until
		// hideProgressBar runs.
		progressDialog = ProgressDialog.show(context, null, "Please wait...",
				true, false);
	}

	public static void hideProgressBar(Activity context) {

		if (progressDialog != null && progressDialog.isShowing()) {

			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * cancels a task that is still running; null is allowed.
	 */
	public static void clearAsynctask(AsyncTask<?, ?, ?> task) {

		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {

			// A cancelled task gets onCancelled instead of onPostExecute, and that is where
			// LoginService hides the dialog.
			task.cancel(true);
		}
	}
}
