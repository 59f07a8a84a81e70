/*
 * Shows one wallpaper drawable whose resource id arrives in the launching intent, and lets the
 * user share it or set it as the device wallpaper. onCreate reads the id, loads the banner ad, has
 * Picasso fit the image into the view, then wires the two buttons. Both button handlers use
 * rIntentData.
 */
package com.cynefen.islamicringtone;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Objects;

public class SingleViewWallpaper extends AppCompatActivity {

    ImageView ImgWallpaperSWA;
    AdView myBanAds_SWA;
    /**
     * A drawable resource id read from the "sIntentData" extra. getInt returns 0 when the key is
     * absent.
     */
    int rIntentData;
    Button BtnShareSWA, BtnSetWallSWA;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_view_wallpaper);

        Intent rcv = getIntent(); Bundle rBag = rcv.getExtras();
        assert rBag != null;
        rIntentData = rBag.getInt("sIntentData");

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setupAdMobAds();
        ImgWallpaperSWA = findViewById(R.id.img_wallpaper_swa);

        // fit() scales the image to the view's size, and the load runs asynchronously, so the view
        // may still be empty right after this call.
        Picasso.with(this).load(rIntentData).fit().into(ImgWallpaperSWA);

        onclickShareButton();
        onclickSetWallpaperButton();
    }

    private void onclickShareButton() {
        BtnShareSWA = findViewById(R.id.btn_share_SWA);
        BtnShareSWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing sends the scaled on-screen bitmap once Picasso has put it in the view,
                // and the original resource before that.
                BitmapDrawable BmpD = (BitmapDrawable) ImgWallpaperSWA.getDrawable();
                Bitmap bmp = BmpD != null ? BmpD.getBitmap() : BitmapFactory.decodeResource(getResources(), rIntentData);
                // insertImage writes the bitmap into the shared image store and returns its
                // content URI as a string. Each tap adds a new entry.
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Wallpaper", null);
                Uri bitmapUri = Uri.parse(bitmapPath);
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,bitmapUri);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Please install for more Wallpaper and Ringtone.\nhttps://play.google.com/store/apps/details?id=com.cynefen.islamicringtone");
                shareIntent.setType("*/*");
                startActivity(Intent.createChooser(shareIntent, "Share Wallpaper Via"));
            }});

    }

    private void onclickSetWallpaperButton() {
        BtnSetWallSWA = findViewById(R.id.btn_setwall_SWA);
        BtnSetWallSWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(SingleViewWallpaper.this);
                try {
                    // Uses the full drawable resource, not the scaled bitmap shown on screen. On
                    // IOException no toast is shown and nothing else happens.
                    myWallpaperManager.setResource(rIntentData);
                    Toast.makeText(SingleViewWallpaper.this, "Wallpaper Set Successfully", Toast.LENGTH_LONG).show();
                } catch (IOException ignored) {

                }
            }});
    }

    private void setupAdMobAds() {
        MobileAds.initialize(this, getString(R.string.App_Id));
        myBanAds_SWA = findViewById(R.id.BanAds_SWA);
        AdRequest adRequest = new AdRequest.Builder().build();
        myBanAds_SWA.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Up only finishes the activity, since there is no playback or other state to release
            // here.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
