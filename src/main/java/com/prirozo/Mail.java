/*
 * Shows a grid of mail-service icons and, when one is tapped, opens that service's fixed web
 * address in WebViewActivity if the device is online. onCreateView inflates the layout, stores the
 * host activity in context and builds the ConnectionDetector. Each click listener only passes its
 * address to openWebView, which reads both fields, so that method works only after onCreateView
 * has run.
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

public class Mail extends Fragment {

	ConnectionDetector cd = null;
	Activity context;

	public Mail() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.mail,
				container, false);

		// Kept as a field because openWebView uses it both as the source of the Intent and as the
		// activity it finishes.
		context = getActivity();

		cd = new ConnectionDetector(context);

		ImageView ivGmail = (ImageView) rootView.findViewById(R.id.gmail);
		ImageView ivYahoo = (ImageView) rootView.findViewById(R.id.yahoo);
		ImageView ivMsn = (ImageView) rootView.findViewById(R.id.msn);
		ImageView ivAol = (ImageView) rootView.findViewById(R.id.aol);
		ImageView ivCloud = (ImageView) rootView.findViewById(R.id.cloud);

		ivGmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://mail.google.com/");
			}
		});

		ivYahoo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://mail.yahoo.com/");
			}
		});

		ivMsn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://mail.live.com/");

			}
		});
		ivAol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://mail.aol.com/");
			}
		});
		ivCloud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("https://www.icloud.com/");
			}
		});

		return rootView;

	}

	/**
	 * Connectivity is checked at tap time, not when the view is built, so a tap made offline shows
	 * a toast and leaves the screen as it is. When online, the address goes under the "url" extra
	 * and the host activity is finished so it leaves the back stack.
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
