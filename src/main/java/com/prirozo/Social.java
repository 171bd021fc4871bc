/*
 * Shows a grid of social-network icons; tapping one opens that site's fixed address in
 * WebViewActivity when the device is online. onCreateView inflates the layout, saves the host
 * activity and a ConnectionDetector in fields, then gives each of the twelve icons its own
 * listener, which only calls openWebView with an address. openWebView depends on those fields, so
 * it is valid only after onCreateView has run. The same flow is used by the mail and video
 * screens.
 */
package com.prirozo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Social extends Fragment {

	ConnectionDetector cd = null;
	Activity context;

	/**
	 * Empty public constructor that the framework uses when it recreates the fragment.
	 */
	public Social() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.social,
				container, false);

		// Read once here so that openWebView has an activity to start from and to finish.
		context = getActivity();

		cd = new ConnectionDetector(context);

		// Each lookup assumes the id exists in R.layout.social; if it does not, findViewById
		// returns null and setting the listener below throws.
		ImageView ivFacebook = (ImageView) rootView.findViewById(R.id.facebook);
		ImageView ivTwitter = (ImageView) rootView.findViewById(R.id.twitter);
		ImageView ivLinkedin = (ImageView) rootView.findViewById(R.id.linkedin);
		ImageView ivGoogleplus = (ImageView) rootView.findViewById(R.id.googleplus);
		ImageView ivFriendster = (ImageView) rootView.findViewById(R.id.friendster);

		ImageView ivTumbler = (ImageView) rootView.findViewById(R.id.tumbler);
		ImageView ivMyspace = (ImageView) rootView.findViewById(R.id.myspace);
		ImageView ivNetlog = (ImageView) rootView.findViewById(R.id.netlog);
		ImageView ivPintrest = (ImageView) rootView.findViewById(R.id.pintrest);
		ImageView ivFlicker = (ImageView) rootView.findViewById(R.id.flicker);

		ImageView ivInstagram = (ImageView) rootView.findViewById(R.id.instagram);
		ImageView ivLastfm = (ImageView) rootView.findViewById(R.id.lastfm);

		ivFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.facebook.com");
			}
		});

		ivTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("https://mobile.twitter.com/session/new");
			}
		});

		ivLinkedin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.linkedin.com/");
			}
		});

		ivGoogleplus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://plus.google.com/");
			}
		});

		ivFriendster.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.friendster.com/");
			}
		});

		ivTumbler.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.tumblr.com/");
			}
		});

		ivMyspace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.myspace.com/");
			}
		});

		ivNetlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.netlog.com/");
			}
		});

		ivPintrest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.pinterest.com/");
			}
		});

		ivFlicker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.flickr.com/");
			}
		});

		ivInstagram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("https://instagram.com/accounts/login/");
			}
		});

		ivLastfm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.lastfm.com/");
			}
		});

		return rootView;
	}

	/**
	 * Connectivity is checked on every tap, so an icon that fails offline works later without
	 * rebuilding the view. When online, the address travels under the "url" extra and the host
	 * activity is finished so it leaves the back stack. When offline, only a toast is shown and
	 * nothing else changes.
	 */
	void openWebView(String link) {

		if (cd.isConnectingToInternet()) {

			startActivity(new Intent(context, WebViewActivity.class).putExtra(
					"url", link));
			context.finish();
		} else {

			GlobalCredential.showToast(context,
					"Please check if you are connected with internet.");
		}
	}

}
