/*
 * Shows the app's privacy policy in a WebView under a banner ad, with an up arrow in the action
 * bar that closes the screen.
 */
package com.cynefen.islamicringtone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class PrivacyPolicyActivity extends AppCompatActivity {

    AdView myBanAdsPP;
    WebView myWv;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // Action Bar System
        ActionBar supportActionBar = getSupportActionBar();
        // requireNonNull throws if the theme provides no action bar, so this screen needs an
        // action-bar theme.
        Objects.requireNonNull(supportActionBar).setDisplayHomeAsUpEnabled(true);

        setupAdMobAds();

        setupWebpage();
    }

    private void setupAdMobAds() {

        MobileAds.initialize(this,getString(R.string.App_Id));
        myBanAdsPP = findViewById(R.id.banner_ads_PP);
        AdRequest adRequest = new AdRequest.Builder().build();
        myBanAdsPP.loadAd(adRequest);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebpage() {

        myWv = findViewById(R.id.wv_p_policy);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        myWv.setWebViewClient(new WebViewClient());

        myWv.loadUrl("https://sites.google.com/view/example-privacy/home");

        myWv.getSettings().setJavaScriptEnabled(true);
        // Pinch-to-zoom is enabled while the on-screen zoom buttons stay hidden.
        myWv.getSettings().setBuiltInZoomControls(true);
        myWv.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }

        // Returns true for every item, so all menu selections are treated as handled here; only
        // home does anything.
        return true;
    }
}
