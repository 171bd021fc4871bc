/*
 * Collects name, email, password and confirmation, validates them on the UI thread, then posts
 * them as JSON to the server's AddUser endpoint from a background task. The button first checks
 * connectivity, and checkValues stops at the first failing field with a toast, so only a fully
 * valid form starts RegisterService. The task shows a progress bar, makes the HTTP call off the
 * main thread and, on a responsecode of "0", opens LoginActivity with the email and password as
 * extras and closes this screen. Back passes any task to GlobalCredential.clearAsynctask and
 * returns to LoginActivity.
 */
package com.prirozo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RegistrationActivity extends Activity {

	ImageView ivRegister;
	Activity context = null;
	ConnectionDetector cd = null;
	RegisterService registerservice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.registration);
		cd = new ConnectionDetector(getApplicationContext());
		ivRegister = (ImageView) findViewById(R.id.btnSignUp);

		ivRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cd.isConnectingToInternet()) {

					checkValues();
				} else {

					GlobalCredential
							.showToast(context,
									"Please check if you are connected with internet.");
				}
			}

		});

	}

	/**
	 * Fields are trimmed before the checks, so a password of only spaces counts as empty and
	 * surrounding spaces never reach the server. Checks run in order: name, email present, email
	 * format, password, match. For example, a blank name together with a bad email reports only
	 * the name.
	 */
	protected void checkValues() {

		String Password = ((EditText) findViewById(R.id.editPass)).getText()
				.toString().trim();

		String ConfirmPassword = ((EditText) findViewById(R.id.editConfirmPass))
				.getText().toString().trim();

		String EmailAddress = ((EditText) findViewById(R.id.editEmail))
				.getText().toString().trim();

		String FullName = ((EditText) findViewById(R.id.editUser)).getText()
				.toString().trim();

		if (FullName.length() < 1) {

			GlobalCredential.showToast(context, "Please enter name.");
			return;
		} else if (EmailAddress.length() < 1) {

			GlobalCredential.showToast(context, "Please enter email.");
			return;
		} else if (!isValidEmail(EmailAddress)) {

			GlobalCredential.showToast(context, "Please enter valid email.");
			return;
		} else if (Password.length() < 1) {

			GlobalCredential.showToast(context, "Please enter password.");
			return;
		} else if (!Password.equals(ConfirmPassword)) {

			GlobalCredential
					.showToast(context,
							"The password and confirmation password do not match.");
			return;
		} else {

			// A new task is built for each attempt because an AsyncTask can execute only once; the
			// field keeps the latest one for onBackPressed.
			registerservice = new RegisterService(FullName, EmailAddress,
					Password);
			registerservice.execute();
		}

	}

	/**
	 * method is used for checking valid email id format.
	 * 
	 * @param target
	 * @return boolean: true for valid false for invalid
	 */
	public static final boolean isValidEmail(CharSequence target) {
		// Null is rejected first because Pattern.matcher needs a non-null input.
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	@Override
	public void onBackPressed() {
		
		// registerservice is still null if no registration was started; it is handed to
		// clearAsynctask either way.
		GlobalCredential.clearAsynctask(registerservice);
		startActivity(new Intent(context,LoginActivity.class));
		finish();		
	}

	class RegisterService extends AsyncTask<String, String, String> {

		String Password, EmailAddress, FullName;

		/**
		 * constructor of this class.
		 * 
		 * @param fullname
		 * @param emailid
		 * @param password
		 */
		public RegisterService(String fullname, String emailid, String password) {

			Password = password;
			EmailAddress = emailid;
			FullName = fullname;
		}

		@Override
		protected void onPreExecute() {

			GlobalCredential.showProgressBar(context);
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Stays null if any step below throws; parsing that null in onPostExecute then fails
			// and ends in the connection-failure toast.
			String resultStr = null;

			try {
				JSONObject jobj = new JSONObject();
				jobj.put("Password", Password);
				jobj.put("EmailAddress", EmailAddress);
				jobj.put("Userid", "0");
				jobj.put("FullName", FullName);
				jobj.put("cuserid", "0");

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost request = new HttpPost(
						GlobalCredential.SERVICE_URL + "AddUser");
				StringEntity e = new StringEntity(jobj.toString(), "UTF-8");
				request.setEntity(e);
				request.setHeader("content-type", "application/json");
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				// The whole body is read as a string whatever the HTTP status, so error replies
				// also reach onPostExecute and are judged there by parsing.
				resultStr = EntityUtils.toString(entity);

			} catch (Exception e) {

				e.printStackTrace();
			}

			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.e("Sample User", String.valueOf(result));
			GlobalCredential.hideProgressBar(context);

			try {
				// The reply must be an object whose "response" value is parsed again as JSON; a
				// missing field or a non-JSON body throws into the catch below.
				JSONObject jsonObj = new JSONObject(result);
				JSONObject jObj = new JSONObject(
						jsonObj.getString("response"));
				// Only a responsecode of "0", in any letter case, counts as success; any other
				// code shows the server's Message and leaves the form filled for another try.
				if (jObj.getString("responsecode").equalsIgnoreCase("0")) {

					GlobalCredential.showToast(context,
							jObj.getString("Message"));
					startActivity(new Intent(context, LoginActivity.class)
							.putExtra("email", EmailAddress).putExtra(
									"password", Password));
					finish();
				} else {

					GlobalCredential.showToast(context,
							jObj.getString("Message"));
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				GlobalCredential.showToast(context,
						"Could not connect to the server. Please try again.");
			}

		}

		/**
		 * Hides the progress bar from onPreExecute, since onPostExecute does not run for a
		 * cancelled task.
		 */
		@Override
		protected void onCancelled() {

			GlobalCredential.hideProgressBar(context);
		}
	}

}
