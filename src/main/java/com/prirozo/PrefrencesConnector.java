/*
 * Wraps one private SharedPreferences file that holds a login flag, a purchase flag and the user's
 * email, id, date and password digest. The constructor opens the file and creates a single editor
 * that every setter reuses. Each setter writes one key and commits synchronously, so the value is
 * on disk before the call returns. Getters read straight from the preferences and return false or
 * null for keys never written.
 */
package com.prirozo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PrefrencesConnector {

	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Activity _context;

	/**
	 * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
	 */
	int PRIVATE_MODE = 0;
	private final String PREF_NAME = "mergemeprefsampleuser";
	private final String IS_LOGIN = "islogin";
	/**
	 * The password digest is stored under the key "name"; changing this key means digests already
	 * saved are no longer found.
	 */
	public final String KEY_PASSWORD = "name";
	public final String KEY_EMAIL = "email";
	public final String KEY_ID = "id";
	public final String KEY_DATE = "date";
	public final String IS_PURCHASED = "isPurchased";

	public PrefrencesConnector(Activity context) {

		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void createLoginSession() {

		editor.putBoolean(IS_LOGIN, true);
		editor.commit();
	}
	
	public void setPurchased() {

		editor.putBoolean(IS_PURCHASED, true);
		editor.commit();
	}


	// keeps a SHA-256 digest of the password, never the password itself
	public void savePassword(String password) {

		try {
			// Worked through: the password's UTF-8 bytes give a 32-byte SHA-256 digest, which
			// Base64 with NO_WRAP turns into a 44-character string ending in one '='.
			password = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
					.digest(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			// Standard Java platforms must provide SHA-256, so this branch is not expected;
			// nothing is saved when it is taken.
			throw new RuntimeException(e);
		}
		editor.putString(KEY_PASSWORD, password);
		editor.commit();
	}

	public void saveEmail(String email) {

		editor.putString(KEY_EMAIL, email);
		editor.commit();
	}

	public void saveId(String id) {

		editor.putString(KEY_ID, id);
		editor.commit();
	}

	public void saveDate(String date) {

		editor.putString(KEY_DATE, date);
		editor.commit();
	}

	/**
	 * False until createLoginSession has been called; no method in this class sets it back to
	 * false.
	 */
	public boolean isLoggedIn() {

		return pref.getBoolean(IS_LOGIN, false);
	}
	
	public boolean isPurchased() {

		return pref.getBoolean(IS_PURCHASED, false);
	}

	/**
	 * Returns the Base64 digest written by savePassword, so a check must hash the input the same
	 * way before comparing.
	 */
	public String getPassword() {

		return pref.getString(KEY_PASSWORD, null);

	}

	public String getEmail() {

		return pref.getString(KEY_EMAIL, null);

	}

	public String getId() {

		return pref.getString(KEY_ID, null);

	}

	public String getDate() {

		return pref.getString(KEY_DATE, null);

	}
}
