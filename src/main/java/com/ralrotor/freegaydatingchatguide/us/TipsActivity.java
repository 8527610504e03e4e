/*
 * Opens an HTML page bundled in the app's assets inside the layout's WebView, taking the page name
 * from the launching intent.
 */
package com.ralrotor.freegaydatingchatguide.us;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows one tip page from the app's assets. MenuActivity passes its file name under the key "".
 */
public class TipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        WebView webView = findViewById(R.id.webView);
        // Without the extra, string concatenation turns null into the text "null".
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra(""));
    }
}
