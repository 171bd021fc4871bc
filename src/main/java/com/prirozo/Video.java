/*
 * Shows a single video-site icon and, when it is tapped, opens its fixed address in
 * WebViewActivity if the device is online. onCreateView stores the host activity and the
 * ConnectionDetector that openWebView later reads.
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

public class Video extends Fragment {
	ConnectionDetector cd = null;
	Activity context;

	public Video() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.video,
				container, false);

		context = getActivity();

		cd = new ConnectionDetector(context);
		
		
		ImageView ivYoutube = (ImageView) rootView.findViewById(R.id.youtube);


		ivYoutube.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openWebView("http://www.youtube.com/");
			}
		});


		return rootView;

	}

	/**
	 * A tap made offline only shows a toast; a tap made online passes the address under the "url"
	 * extra and finishes the host activity.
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
