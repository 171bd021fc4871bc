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

	public Social() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.social,
				container, false);

		context = getActivity();

		cd = new ConnectionDetector(context);

		ImageView ivGmail = (ImageView) rootView.findViewById(R.id.facebook);
		ImageView ivYahoo = (ImageView) rootView.findViewById(R.id.twitter);
		ImageView ivMsn = (ImageView) rootView.findViewById(R.id.linkedin);
		ImageView ivAol = (ImageView) rootView.findViewById(R.id.googleplus);
		ImageView ivCloud = (ImageView) rootView.findViewById(R.id.friendster);

		ImageView ivGmail2 = (ImageView) rootView.findViewById(R.id.tumbler);
		ImageView ivYahoo2 = (ImageView) rootView.findViewById(R.id.myspace);
		ImageView ivMsn2 = (ImageView) rootView.findViewById(R.id.netlog);
		ImageView ivAol2 = (ImageView) rootView.findViewById(R.id.pintrest);
		ImageView ivCloud2 = (ImageView) rootView.findViewById(R.id.flicker);

		ImageView ivglus = (ImageView) rootView.findViewById(R.id.instagram);
		ImageView twiter = (ImageView) rootView.findViewById(R.id.lastfm);

		ivGmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.facebook.com");
			}
		});

		ivYahoo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("https://mobile.twitter.com/session/new");
			}
		});

		ivMsn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.linkedin.com/");
			}
		});

		ivAol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://plus.google.com/");
			}
		});

		ivCloud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.friendster.com/");
			}
		});

		ivGmail2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.tumblr.com/");
			}
		});

		ivYahoo2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.myspace.com/");
			}
		});

		ivMsn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.netlog.com/");
			}
		});

		ivAol2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.pinterest.com/");
			}
		});

		ivCloud2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.flickr.com/");
			}
		});

		ivglus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("https://instagram.com/accounts/login/");
			}
		});

		twiter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.lastfm.com/");
			}
		});

		return rootView;
	}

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
