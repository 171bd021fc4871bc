/*
 * Shows the Mail, Social and Video pages in a swipeable pager with three tab images, keeping the
 * highlighted tab in step with the page. A tap on a tab moves the pager, and every page change,
 * from a tap or a swipe, reaches setSelected, so the highlight is set in one place.
 */
package com.prirozo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class DashboardActivity extends FragmentActivity {

	ViewPager viewpager = null;
	ImageView ivMail, ivSocial, ivVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		// the same Mail, Social and Video pages as the browser's panels
		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setAdapter(new WebViewActivity.ScreenSlidePagerAdapter(
				getSupportFragmentManager()));
		// Keeps up to five pages on each side of the current one alive, so swiping back does not
		// rebuild a page's fragment.
		viewpager.setOffscreenPageLimit(5);
		ivMail = (ImageView) findViewById(R.id.mail);
		ivSocial = (ImageView) findViewById(R.id.social);
		ivVideo = (ImageView) findViewById(R.id.video);

		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelected(position);
			}
		});
		// The listener reports only later changes, so the first page's tab is highlighted here.
		setSelected(0);

		View.OnClickListener tabListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: tapping ivSocial gives 1; a view that is neither the mail nor the
				// social tab counts as the video tab.
				int position = v == ivMail ? 0 : v == ivSocial ? 1 : 2;
				viewpager.setCurrentItem(position, true);
			}
		};
		ivMail.setOnClickListener(tabListener);
		ivSocial.setOnClickListener(tabListener);
		ivVideo.setOnClickListener(tabListener);
	}

	/**
	 * highlights the tab of the page shown.
	 */
	void setSelected(int position) {
		ivMail.setImageResource(position == 0 ? R.drawable.btn_mailselected : R.drawable.btn_mail);
		ivSocial.setImageResource(position == 1 ? R.drawable.btn_socialselected : R.drawable.btn_social);
		ivVideo.setImageResource(position == 2 ? R.drawable.btn_videoselected : R.drawable.btn_video);
	}
}
