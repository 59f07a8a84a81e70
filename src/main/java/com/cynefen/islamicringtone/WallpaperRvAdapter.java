/*
 * Shows each WallpaperModel as an image cell and opens SingleViewWallpaper for the tapped image.
 * Before opening, a tap shows an interstitial ad if one has loaded. It opens the detail screen
 * only after the ad is closed, and it then requests the next ad. If no ad is ready, the tap opens
 * the detail screen at once.
 */
package com.cynefen.islamicringtone;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperRvAdapter extends RecyclerView.Adapter<WallpaperRvAdapter.myWallpaperHolder> {

    private Context mContext;
    private List<WallpaperModel> arrListWallpaper;
    /**
     * Rebuilt in each onCreateViewHolder call. Click handlers read this field when the tap
     * happens, so they always use the most recently created ad.
     */
    private InterstitialAd myIntAdsWallpaperRV;

    public WallpaperRvAdapter() {
    }

    WallpaperRvAdapter(Context mContext, List<WallpaperModel> arrListWallpaper) {
        this.mContext = mContext;
        this.arrListWallpaper = arrListWallpaper;
    }

    @NonNull
    @Override
    public myWallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs on every new holder: for a grid needing several holders, several ads are created
        // and each replaces the one before in the field.
        createInterstitialAds();
        View view = LayoutInflater.from(mContext).inflate(R.layout.wall_list_cv, parent, false);
        return new WallpaperRvAdapter.myWallpaperHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myWallpaperHolder holder, int position) {

        // The position indexes the list as shuffled by the caller; final so the click handler
        // below can capture this model.
        final WallpaperModel wallModel = arrListWallpaper.get(position);

        // fit() scales the drawable to the ImageView's measured size, so the image is sized to the
        // cell, not its full resolution.
        Picasso.with(mContext)
                .load(wallModel.getMdlWallpaper())
                .fit()
                .into(holder.mImgWallpaperCv);

        holder.mImgWallpaperCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLoaded is false while the request is still pending or after it failed. In
                // either case the tap falls through to the direct navigation below.
                if (myIntAdsWallpaperRV.isLoaded()) {
                    myIntAdsWallpaperRV.show();
                    // The listener is attached after show and replaces any earlier listener. On
                    // close it loads a fresh ad for the next tap and then navigates.
                    myIntAdsWallpaperRV.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            myIntAdsWallpaperRV.loadAd(new AdRequest.Builder().build());
                            Intent intent = new Intent(mContext, SingleViewWallpaper.class);
                            // The detail activity receives the drawable id as an int under the key
                            // "sIntentData"; it must read the same key and type.
                            intent.putExtra("sIntentData", wallModel.getMdlWallpaper());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, SingleViewWallpaper.class);
                    intent.putExtra("sIntentData", wallModel.getMdlWallpaper());
                    mContext.startActivity(intent);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count tracks the shared list, so it is 129 as filled by WallpaperFr.
        return arrListWallpaper.size();
    }

    static class myWallpaperHolder extends RecyclerView.ViewHolder {

        ImageView mImgWallpaperCv;

        myWallpaperHolder(@NonNull View itemView) {
            super(itemView);

            mImgWallpaperCv = itemView.findViewById(R.id.img_wallpaper_cv);

        }

    }


    private void createInterstitialAds() {
        // Initializes the ads SDK with the app id string on every call before the interstitial is
        // built with the ad unit string.
        MobileAds.initialize(mContext, mContext.getString(R.string.App_Id));

        myIntAdsWallpaperRV = new InterstitialAd(mContext);
        myIntAdsWallpaperRV.setAdUnitId(mContext.getString(R.string.Interstitial_Ads));
        myIntAdsWallpaperRV.loadAd(new AdRequest.Builder().build());
    }

}
