/*
 * Signs a user in: the form is checked on the device, then an AsyncTask posts the email and
 * password as JSON to the service's Login endpoint. onPreExecute shows the shared progress dialog
 * and onPostExecute or onCancelled hides it, so every started request ends with the dialog gone. A
 * reply whose responsecode is "0" saves the credentials and user id through PrefrencesConnector,
 * starts a login session and opens the dashboard; any other code shows the reply's Message, and a
 * missing or unreadable reply shows a connection error.
 */
package com.prirozo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class LoginActivity extends Activity {

	ImageView ivLogin, ivSignUp;
	Activity context = null;
	ConnectionDetector cd = null;
	/**
	 * The last task started; back cancels it and tests wait on it, and it stays null until the
	 * form passes every check.
	 */
	LoginService loginservice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.login);
		cd = new ConnectionDetector(getApplicationContext());
		ivLogin = (ImageView) findViewById(R.id.btnLogin);
		ivSignUp = (ImageView) findViewById(R.id.btnSignUp);

		// filled in after a registration
		Intent i = getIntent();
		// Registration opens this screen with the new email and password as extras, so the user
		// can sign in at once.
		if (i.hasExtra("email")) {

			((EditText) findViewById(R.id.editUser)).setText(i
					.getStringExtra("email"));
			((EditText) findViewById(R.id.editPass)).setText(i
					.getStringExtra("password"));
		}

		ivLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Connectivity is checked before the form, so while offline no field is validated
				// and no task is made.
				if (cd.isConnectingToInternet()) {

					checkValues();
				} else {

					GlobalCredential
							.showToast(context,
									"Please check if you are connected with internet.");
				}
			}

		});

		ivSignUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(context, RegistrationActivity.class));
				// Finishing here takes the sign-in screen off the back stack while the user
				// registers.
				finish();
			}

		});

	}

	protected void checkValues() {

		String EmailAddress = ((EditText) findViewById(R.id.editUser))
				.getText().toString().trim();

		String Password = ((EditText) findViewById(R.id.editPass)).getText()
				.toString().trim();

		// Checks run in order and the first failure toasts and returns; trimming makes a field of
		// spaces count as empty, and e.g. "ann.example.com" fails the email check before the
		// password is looked at.
		if (EmailAddress.length() < 1) {

			GlobalCredential.showToast(context, "Please enter email.");
			return;
		} else if (!RegistrationActivity.isValidEmail(EmailAddress)) {

			GlobalCredential.showToast(context, "Please enter valid email.");
			return;
		} else if (Password.length() < 1) {

			GlobalCredential.showToast(context, "Please enter password.");
			return;
		} else {

			// An AsyncTask can be executed only once, so each tap builds a new one.
			loginservice = new LoginService(EmailAddress, Password);
			loginservice.execute();
		}

	}

	@Override
	public void onBackPressed() {

		GlobalCredential.clearAsynctask(loginservice);
		finish();
	}

	class LoginService extends AsyncTask<String, String, String> {

		String Password, EmailAddress;

		public LoginService(String emailid, String password) {

			Password = password;
			EmailAddress = emailid;
		}

		@Override
		protected void onPreExecute() {

			GlobalCredential.showProgressBar(context);
		}

		@Override
		protected String doInBackground(String... arg0) {

			String resultStr = null;

			try {
				JSONObject jobj = new JSONObject();
				jobj.put("EmailAddress", EmailAddress);
				jobj.put("Password", Password);

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost request = new HttpPost(GlobalCredential.SERVICE_URL
						+ "Login");
				request.setEntity(new StringEntity(jobj.toString(), "UTF-8"));
				request.setHeader("content-type", "application/json");
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				resultStr = EntityUtils.toString(entity);

			} catch (Exception e) {

				e.printStackTrace();
			}

			// Any failure, an unreachable server included, leaves null here.
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.e("Sample User", String.valueOf(result));
			GlobalCredential.hideProgressBar(context);

			try {
				// A null or malformed reply, or a missing field, throws and ends in the catch
				// below with the connection message.
				JSONObject jObj = new JSONObject(result)
						.getJSONObject("response");
				if (jObj.getString("responsecode").equalsIgnoreCase("0")) {

					PrefrencesConnector pref = new PrefrencesConnector(context);
					pref.saveEmail(EmailAddress);
					pref.savePassword(Password);
					pref.saveId(jObj.getString("Userid"));
					pref.createLoginSession();
					startActivity(new Intent(context, DashboardActivity.class));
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

		@Override
		protected void onCancelled() {

			GlobalCredential.hideProgressBar(context);
		}
	}

}
