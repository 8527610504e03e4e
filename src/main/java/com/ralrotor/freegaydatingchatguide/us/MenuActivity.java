/*
 * Menu screen with seven buttons. Each one opens TipsActivity with a different HTML file name
 * passed as an extra under an empty-string key. Ads use the library and unit IDs held in
 * MainActivity's static fields, which are read once in onCreate. Buttons one to six also show an
 * interstitial if one is loaded, while the seventh only opens its page.
 */
package com.ralrotor.freegaydatingchatguide.us;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

	private Button btnWebView1, btnWebView2, btnWebView3, btnWebView4,
			btnWebView5, btnWebView6, btnWebView7;

	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private AdView mAdView;
	LinearLayout lnLayout;


	private com.facebook.ads.AdView mFbAdView;
	private InterstitialAd mFbInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		// Read at creation, so a config that arrives later doesn't change the library or the IDs
		// for this screen.
		if(MainActivity.IS_GOOGLE) {
			initBannerAds();
			initInterstitialAds();

		} else {
			initFbBannerAds();
			initFbInterstitialAds();

		}

		init();
	}

	private void initInterstitialAds() {
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_ID);
		// Reloads after an ad is closed, so later menu clicks can show another one.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

	}

	private void initFbInterstitialAds() {
		mFbInterstitialAd = new InterstitialAd(this, MainActivity.INTERSTITIAL_ID);

		mFbInterstitialAd.setAdListener(new AbstractAdListener() {
			@Override
			public void onInterstitialDismissed(Ad ad) {
				super.onInterstitialDismissed(ad);
				mFbInterstitialAd.loadAd();
			}
		});
		mFbInterstitialAd.loadAd();

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	private void initBannerAds() {
		// Same setup as in MainActivity, but the banner goes into this screen's lnLayout_2
		// container.
		lnLayout = findViewById(R.id.lnLayout_2);

		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.SMART_BANNER);

		mAdView.setAdUnitId(MainActivity.BANNER_ID);
		lnLayout.addView(mAdView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void initFbBannerAds() {
		lnLayout = findViewById(R.id.lnLayout_2);

		mFbAdView = new com.facebook.ads.AdView(this, MainActivity.BANNER_ID, com.facebook.ads.AdSize.BANNER_320_50);
		lnLayout.addView(mFbAdView);
		mFbAdView.loadAd();
	}

	private void showInterstitial() {

		// Only the library set up in onCreate has a non-null ad, so a null Google ad means the
		// Facebook one is checked.
		if(mInterstitialAd != null){
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		} else {
			if(mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded())
				mFbInterstitialAd.show();
		}

	}

	private void init() {

		btnWebView1 = findViewById(R.id.btn_webview1);
		btnWebView2 = findViewById(R.id.btn_webview2);
		btnWebView3 = findViewById(R.id.btn_webview3);
		btnWebView4 = findViewById(R.id.btn_webview4);
		btnWebView5 = findViewById(R.id.btn_webview5);
		btnWebView6 = findViewById(R.id.btn_webview6);
		btnWebView7 = findViewById(R.id.btn_webview7);

		btnWebView1.setOnClickListener(this);
		btnWebView2.setOnClickListener(this);
		btnWebView3.setOnClickListener(this);
		btnWebView4.setOnClickListener(this);
		btnWebView5.setOnClickListener(this);
		btnWebView6.setOnClickListener(this);
		btnWebView7.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == btnWebView1) {
			Intent intent = new Intent(this, TipsActivity.class);
			// The file name is stored under the empty-string key.
			intent.putExtra("", "gay1.html");
			startActivity(intent);
			// Called after startActivity, so the tips page is already launching when the ad is
			// shown.
			showInterstitial();


		} else if (v == btnWebView2) {
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("", "gay2.html");
			startActivity(intent);
			showInterstitial();


		} else if (v == btnWebView3) {
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("", "gay3.html");
			startActivity(intent);
			showInterstitial();

		} else if (v == btnWebView4) {
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("", "gay4.html");
			startActivity(intent);
			showInterstitial();


		} else if (v == btnWebView5) {
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("", "gay5.html");
			startActivity(intent);
			showInterstitial();

		} else if (v == btnWebView6) {
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("", "gay6.html");
			startActivity(intent);
			showInterstitial();

		} else if (v == btnWebView7) {
			// Unlike the other six, this button opens its page without calling showInterstitial.
			Intent intent = new Intent(this, TipsActivity.class);
			intent.putExtra("", "gay7.html");
			startActivity(intent);
		}

	}

	@Override
	public void onPause() {
		// As in MainActivity, only the Google banner gets pause, resume and destroy calls.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
