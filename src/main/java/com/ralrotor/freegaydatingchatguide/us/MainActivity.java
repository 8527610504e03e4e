/*
 * Start screen that shows a splash image for a fixed time, downloads a JSON config, and then sets
 * up banner and interstitial ads from either the Google or the Facebook ads library. The config
 * fills the static BANNER_ID, INTERSTITIAL_ID and IS_GOOGLE fields, which MenuActivity reads
 * later, and it picks the label of the single button. That label drives onClick. The CLICKHERE
 * label opens a page taken from the config key pg and sets isClicked. Any other label opens
 * MenuActivity. onRestart uses isClicked to relabel the button and replay the click.
 */
package com.ralrotor.freegaydatingchatguide.us;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to 1 when no network is found at start; the splash timer then ends the process.
     */
    public int notConnected = 0;
    private final String CLICKHERE = "Rate 5 Star for Unlock";
    private final String START = "Start";
    private Button btnMenu;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdView mAdView;
    LinearLayout lnLayout;
    private JSONObject jsonObject = null;

    private com.facebook.ads.AdView mFbAdView;
    private InterstitialAd mFbInterstitialAd;

    /**
     * Initial values until the downloaded config replaces them; MenuActivity uses whatever values
     * are set when it is created.
     */
    public static String BANNER_ID = "fake";
    public static String INTERSTITIAL_ID = "fake";

    /**
     * Chooses the ads library, and stays true when the config has no isGoogle key.
     */
    public static boolean IS_GOOGLE = true;

    /**
     * Set by the CLICKHERE branch of onClick, so that onRestart can go on to the menu.
     */
    private boolean isClicked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs asynchronously. The label and ads are set in onPostExecute on the main thread after
        // onCreate returns, so by then init has already found btnMenu.
        fetchAdID();

        final int connectivityStatus = NetworkUtils.getConnectivityStatus(this);
        if (connectivityStatus == NetworkUtils.TYPE_NOT_CONNECTED) {
            Toast.makeText(this, "Please connect Internet first!", Toast.LENGTH_LONG)
                    .show();
            notConnected = 1;
        }
        // The notConnected check happens when this 5000 ms timer fires, not now.
        runSplashPage(5000);
        init();

    }

    private void fetchAdID() {
        DownloadFileAsync downloadFileAsync = new DownloadFileAsync(MainActivity.this) {

            @Override
            public void response() {
                try {
                    // Holds the last line of the downloaded text, as stored by doInBackground.
                    jsonObject = new JSONObject(DownloadFileAsync.response.trim());
                    // getString throws on a missing key, so this loop rejects a config that lacks
                    // any of the four keys before anything is changed.
                    for (String key : new String[]{"sts", "banner", "full", "pg"}) {
                        jsonObject.getString(key);
                    }
                    // nextInt(10)+1 gives 1 to 10, so the test passes for 1, 2 or 3, about 30% of
                    // launches, and only while sts is "1" and the first-run flag is still true.
                    if (new Random().nextInt(10) + 1 < 4 && jsonObject.getString("sts").equalsIgnoreCase("1") && FirstTimePref.getInstance(MainActivity.this).getFIRST()) {
                        btnMenu.setText(CLICKHERE);
                    } else {
                        btnMenu.setText("START HERE");
                    }

                    BANNER_ID = jsonObject.getString("banner");
                    INTERSTITIAL_ID = jsonObject.getString("full");

                    try {

                        // Optional key; if it is missing or unreadable, IS_GOOGLE keeps its
                        // earlier value.
                        IS_GOOGLE = jsonObject.getBoolean("isGoogle");
                    } catch (Exception e) {
                    }

                    // Reached only after a valid config. If parsing or the key check fails, the
                    // outer catch skips this step, so no ads are created and the button keeps its
                    // layout text.
                    initAds();

                } catch (Exception e) {
                }
            }
        };
        downloadFileAsync.execute("https://downloads.example/gg.txt?dl=0");
    }

    private void initAds() {
        if (IS_GOOGLE) {
            //For Google Ads
            initBannerAds();
            initInterstitialAds();
        } else {
            //for FB Ads
            initFbBannerAds();
            initFbInterstitialAds();

        }
    }

    private void initInterstitialAds() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
        // Loads a new ad once one is closed, so one can be ready for the next click.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

    }

    private void initFbInterstitialAds() {
        mFbInterstitialAd = new InterstitialAd(this, INTERSTITIAL_ID);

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
        lnLayout = findViewById(R.id.lnLayout_1);

        mAdView = new AdView(this);
        // SMART_BANNER sizes the banner to the screen width.
        mAdView.setAdSize(AdSize.SMART_BANNER);

        mAdView.setAdUnitId(BANNER_ID);
        lnLayout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initFbBannerAds() {
        lnLayout = findViewById(R.id.lnLayout_1);

        mFbAdView = new com.facebook.ads.AdView(this, BANNER_ID, com.facebook.ads.AdSize.BANNER_320_50);
        lnLayout.addView(mFbAdView);
        mFbAdView.loadAd();
    }

    private void init() {
        btnMenu = findViewById(R.id.btn_menu);
        btnMenu.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v == btnMenu) {
            // Compares against the current label, which fetchAdID or onRestart set.
            if (!btnMenu.getText().toString().equalsIgnoreCase(CLICKHERE)) {
                Intent intent = new Intent(this, MenuActivity.class);
                startActivity(intent);
                // mInterstitialAd is non-null only on the Google path, so null means the Facebook
                // path or no ads yet.
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                } else {
                    if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded()) {
                        mFbInterstitialAd.show();
                    }
                }
            } else {
                try {
                    // Without a parsed config nothing opens, but finally still sets isClicked.
                    if (jsonObject != null) {
                        FirstTimePref.getInstance(this).saveFIRST();

                        // A pg value that starts with http is opened as a web address; any other
                        // value is used as a package id in a market details link.
                        if (jsonObject.getString("pg").startsWith("http")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(jsonObject.getString("pg"))));

                        } else {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id="
                                            + jsonObject.getString("pg"))));

                        }
                    }
                } catch (Exception e) {
                    // The finally block runs even on this return, so isClicked is set whether or
                    // not a page opened.
                    return;
                } finally {
                    isClicked = true;
                }
            }
        }
    }

    /*
     * Show the Splash Page
     */
    private void runSplashPage(final int milliseconds) {
        final ImageView splashImageView = findViewById(R.id.splashImageView);
        splashImageView.setVisibility(View.VISIBLE);

        // Splash screen
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (notConnected == 1) {
                    // With no network at start, the process ends here instead of showing the
                    // screen.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    splashImageView.setVisibility(View.GONE);
                }
            }
        }, milliseconds);

    }

    @Override
    public void onPause() {
        // Only the Google banner is paused, resumed and destroyed in these lifecycle methods.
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
    protected void onRestart() {
        super.onRestart();
        // On returning from the page opened in onClick, the label becomes START and the click is
        // replayed, so it now takes the MenuActivity branch.
        if (isClicked) {
            btnMenu.setText(START);
            btnMenu.performClick();
            isClicked = false;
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
