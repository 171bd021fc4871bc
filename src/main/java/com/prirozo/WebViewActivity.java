/*
 * Shows a web page whose address comes from the launching intent's "url" extra, under a three-page
 * swipe panel and a row of browser control buttons. The pager and its three tab icons stay in
 * step: a swipe or an icon tap resets every icon with setNutral and then highlights the icon for
 * the current page. The WebView client shows the progress view while a page loads, and when it
 * finishes it enables back and forward from the WebView history. When the WebView asks for a file
 * through openFileChooser, a system image picker opens, and onActivityResult hands the chosen Uri
 * to the callback kept in mUploadMessage. Home and Back both leave for DashboardActivity, but Back
 * first hides the panels if they are showing.
 */
package com.prirozo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class WebViewActivity extends FragmentActivity  {
	WebView webview;
	Activity context = null;
	ViewPager viewpager = null;
	ScreenSlidePagerAdapter pageradaptor;
	ImageView ivMail, ivSocial, ivVideo;
	private ImageView mReload, mNext, mHome, mStop, mPrevious ;
	/**
	 * Holds the page's upload callback from the picker launch until its result arrives; it is
	 * cleared after one delivery so each callback gets exactly one value.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code that ties the picker launch to its result in onActivityResult.
	 */
	private final static int FILECHOOSER_RESULTCODE=1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode==FILECHOOSER_RESULTCODE) {
			// A picker result with no pending callback is dropped.
			if (null == mUploadMessage) return;
			// A cancelled pick or a missing result intent gives the page null, which means no file
			// was chosen.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.webview);
		//Get the url to load from the intent
		Intent i = getIntent();
		String url = i.getStringExtra("url");

		//Control the visibility of the panels which contains viewpager and control panel
		ImageView toggalButton = (ImageView) findViewById(R.id.toggal);
		// Only pagerlay's visibility is checked, and buttonlay is set to match it, so the two
		// panels always show and hide together.
		toggalButton.setOnClickListener(new View.OnClickListener() {	@Override	public void onClick(View arg0) {
			if (findViewById(R.id.pagerlay).getVisibility()==View.VISIBLE){
				findViewById(R.id.pagerlay).setVisibility(View.GONE);
				findViewById(R.id.buttonlay).setVisibility(View.GONE);
			}else{
				findViewById(R.id.pagerlay).setVisibility(View.VISIBLE);
				findViewById(R.id.buttonlay).setVisibility(View.VISIBLE);
			}
		}});
		viewpager = (ViewPager) findViewById(R.id.pager);
		pageradaptor = new ScreenSlidePagerAdapter(getSupportFragmentManager());

		viewpager.setAdapter(pageradaptor);
		ivMail = (ImageView) findViewById(R.id.mail);
		ivSocial = (ImageView) findViewById(R.id.social);
		ivVideo = (ImageView) findViewById(R.id.video);
		// A limit of 5 is more than the three pages, so every page fragment stays alive once it
		// has been created.
		viewpager.setOffscreenPageLimit(5);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {@Override	public void onPageSelected(int position) {
		switch (position){
		case 0 :	setNutral();	ivMail.setImageResource(R.drawable.btn_mailselected);break;
		case 1 :	setNutral();	ivSocial.setImageResource(R.drawable.btn_socialselected);break;
		case 2 :	setNutral();	ivVideo.setImageResource(R.drawable.btn_videoselected);break;
		// The default case matches case 0, just as the adapter falls back to Mail.
		default :	setNutral();	ivMail.setImageResource(R.drawable.btn_mailselected);break;}	}
		@Override public void onPageScrolled(int arg0, float arg1, int arg2) {	}@Override public void onPageScrollStateChanged(int arg0) {}});
		// Sets the first highlight, because onPageSelected does not fire for the starting page 0.
		setNutral();	ivMail.setImageResource(R.drawable.btn_mailselected);
		ivMail.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Tapping the page that is already showing does not fire onPageSelected, so the
				// icon is highlighted here as well.
				viewpager.setCurrentItem(0,true);
				setNutral();
				ivMail.setImageResource(R.drawable.btn_mailselected);
			}
		});
		ivSocial.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				viewpager.setCurrentItem(1,true);
				setNutral();
				ivSocial.setImageResource(R.drawable.btn_socialselected);
			}
		});
		ivVideo.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				viewpager.setCurrentItem(2,true);
				setNutral();
				ivVideo.setImageResource(R.drawable.btn_videoselected);
			}
		});

		//Set the WebView to load the url of the app
		webview = (WebView) findViewById(R.id.customize_webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webview.setBackgroundColor(Color.WHITE);
		WebViewClient mWebViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {	return super.shouldOverrideUrlLoading(view, url);}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				findViewById(R.id.pb).setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished load, so the back and forward buttons match the new
				// history.
				enableControllerButton();
				findViewById(R.id.pb).setVisibility(View.GONE);

			}
		};
		webview.setWebViewClient(mWebViewClient);

		//Let web pages pick an image to upload
		webview.setWebChromeClient(new WebChromeClient(){
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i,"Select Image"), FILECHOOSER_RESULTCODE);
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				// The other overloads send their calls here, so every variant opens the same image
				// picker, and capture is ignored.
				openFileChooser(uploadMsg, "");
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
				openFileChooser(uploadMsg,"");
			}
		});

		webview.loadUrl(url);
		mReload = (ImageView) findViewById(R.id.reload);
		mNext = (ImageView) findViewById(R.id.next);
		mPrevious = (ImageView) findViewById(R.id.previous);
		mStop = (ImageView) findViewById(R.id.stop);
		mHome = (ImageView) findViewById(R.id.home);

		mReload.setOnClickListener(new View.OnClickListener() {@Override	public void onClick(View arg0) {
			webview.reload();
			
			// The button states are refreshed again in onPageFinished once the new load ends.
			enableControllerButton();
		}});
		mNext.setOnClickListener(new View.OnClickListener() {@Override	public void onClick(View arg0) {
			webview.goForward();
			enableControllerButton();
		}});
		mPrevious.setOnClickListener(new View.OnClickListener() {@Override	public void onClick(View arg0) {
			webview.goBack();
			enableControllerButton();
		}});
		mStop.setOnClickListener(new View.OnClickListener() {@Override	public void onClick(View arg0) {
			webview.stopLoading();
			enableControllerButton();
		}});
		mHome.setOnClickListener(new View.OnClickListener() {@Override	public void onClick(View arg0) {
			Intent intent = new Intent(context,DashboardActivity.class); 
			startActivity(intent);
			// Finishing this screen keeps it from piling up under the dashboard on the back stack.
			finish();
		}});
	}

	/**
	 * Sets all three tab icons to their unselected images, and callers then highlight exactly one.
	 */
	void setNutral(){
		ivMail.setImageResource(R.drawable.btn_mail);
		ivVideo.setImageResource(R.drawable.btn_video);
		ivSocial.setImageResource(R.drawable.btn_social);
	}
	static class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override public Fragment getItem(int position) {
			Fragment f = null;
			switch (position){
			case 0 :	f = new Mail();	break;
			case 1 :  f = new Social();	break;
			case 2 :  f = new Video();	break;
			// Positions outside 0 to 2 fall back to Mail, although getCount keeps the pager within
			// three pages.
			default : f = new Mail();	break;}
			return f;
		}
		@Override public int getCount() { return 3; }
	}

	/**
	 * Copies the WebView's back and forward history into the enabled state of the previous and
	 * next buttons.
	 */
	private void enableControllerButton() {
		if (webview.canGoBack())
			mPrevious.setEnabled(true);
		else
			mPrevious.setEnabled(false);
		if (webview.canGoForward())
			mNext.setEnabled(true);
		else
			mNext.setEnabled(false);
	}
	/**
	 * Back never moves back in the web history: the first press only hides the panels, and a press
	 * while they are hidden opens the dashboard.
	 */
	@Override public void onBackPressed() {
		if (findViewById(R.id.pagerlay).getVisibility()==View.VISIBLE){
			findViewById(R.id.pagerlay).setVisibility(View.GONE);
			findViewById(R.id.buttonlay).setVisibility(View.GONE);
		}else{
			Intent i = new Intent(context, DashboardActivity.class);
			startActivity(i);
			finish();
		}
	}
}
