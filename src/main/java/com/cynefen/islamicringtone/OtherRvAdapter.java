/*
 * Binds OtherModel entries to rows that each have a label, a play/pause button, an equalizer
 * animation and a second button that opens SinglePlayRingtone. Playback goes through the static
 * MainActivity.myMP_RV, so every row's handlers check and release that same object. Rows show
 * their playing state only through view changes made in click and completion handlers, and
 * onBindViewHolder resets each row to the idle look, so notifyDataSetChanged clears all rows at
 * once. An interstitial ad may be shown before the detail screen opens.
 */
package com.cynefen.islamicringtone;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.List;

public class OtherRvAdapter extends RecyclerView.Adapter<OtherRvAdapter.mOtherViewhHoler> {

    /**
     * Replaced by each createInterstitialAds call, so the click handlers use whichever ad was
     * created last, read at click time.
     */
    private InterstitialAd myIntAdsOtherRV;

    private Context mContext;
    private List<OtherModel> arrListOther;

    public OtherRvAdapter ()
    {

    }

    public OtherRvAdapter(Context mContext, List<OtherModel> arrListOther) {
        this.mContext = mContext;
        this.arrListOther = arrListOther;
    }

    @NonNull
    @Override
    public mOtherViewhHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Runs for every view holder the RecyclerView creates, so several ads are built and
        // requested while the first screen fills.
        createInterstitialAds();

        View v = LayoutInflater.from(mContext).inflate(R.layout.ring_list_cv, parent, false);

        return new mOtherViewhHoler(v);
    }

    @Override
    public void onBindViewHolder(@NonNull mOtherViewhHoler holder, int position) {

                // Captured by the listeners below, so each click acts on the entry bound here; a
                // rebind to another position installs new listeners.
                final OtherModel ringModel = arrListOther.get(position);

                holder.TxtRingCv.setText(ringModel.getOtherSongName());

                // Recycled views may still show pause and running bars from the row they held
                // before, so binding always starts from the idle look.
                holder.BtnPlayCv.setBackgroundResource(R.drawable.ic_play);

                if (holder.EsMiniBar.isAnimating()) holder.EsMiniBar.stopBars();
                holder.EsMiniBar.setVisibility(View.GONE);

                holder.BtnPlayCv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any tap while something is playing only stops it, even on another
                            // row; a second tap is then needed to start this row.
                            if (MainActivity.myMP_RV != null && MainActivity.myMP_RV.isPlaying()) {
                                MainActivity.myMP_RV.release();
                                MainActivity.myMP_RV = null;

                                holder.EsMiniBar.stopBars();

                                // Rebinding all rows resets every button to play and hides every
                                // equalizer, since the playing row is not tracked by position.
                                notifyDataSetChanged();
                            } else {
                                // MediaPlayer.create returns null when the resource cannot be
                                // prepared; start then throws and the catch below logs it.
                                MainActivity.myMP_RV = MediaPlayer.create(mContext, ringModel.getOtherSongUrl());
                                MainActivity.myMP_RV.start();

                                holder.BtnPlayCv.setBackgroundResource(R.drawable.ic_pause);
                                holder.EsMiniBar.setVisibility(View.VISIBLE);

                                holder.EsMiniBar.animateBars();

                                // When playback ends on its own, this releases the shared player
                                // and returns this holder to the idle look.
                                MainActivity.myMP_RV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        MainActivity.myMP_RV.release();
                                        MainActivity.myMP_RV = null;

                                        holder.EsMiniBar.stopBars();
                                        holder.EsMiniBar.setVisibility(View.GONE);

                                        holder.BtnPlayCv.setBackgroundResource(R.drawable.ic_play);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.BtnLeftCv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Playback is stopped first so audio from the list does not go on
                            // behind the detail screen.
                            if (MainActivity.myMP_RV != null && MainActivity.myMP_RV.isPlaying()) {
                                MainActivity.myMP_RV.release();
                                MainActivity.myMP_RV = null;

                                holder.EsMiniBar.stopBars();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Until the load finishes, isLoaded is false and the detail screen opens
                        // at once without an ad.
                        if (myIntAdsOtherRV.isLoaded()) {
                            myIntAdsOtherRV.show();

                            // The intent starts only when the ad closes, and a new ad is requested
                            // then for the next tap.
                            myIntAdsOtherRV.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    myIntAdsOtherRV.loadAd(new AdRequest.Builder().build());

                                    Intent intent = new Intent(mContext, SinglePlayRingtone.class);
                                    // These two extra keys carry the label and the raw resource id
                                    // to SinglePlayRingtone.
                                    intent.putExtra("sIntentName", ringModel.getOtherSongName());
                                    intent.putExtra("sIntentUrl", ringModel.getOtherSongUrl());
                                    mContext.startActivity(intent);

                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            Intent intent = new Intent(mContext, SinglePlayRingtone.class);
                            intent.putExtra("sIntentName", ringModel.getOtherSongName());
                            intent.putExtra("sIntentUrl", ringModel.getOtherSongUrl());
                            mContext.startActivity(intent);

                            notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return arrListOther.size();
    }

    static class mOtherViewhHoler extends RecyclerView.ViewHolder{

        Button BtnPlayCv;
        Button BtnLeftCv;
        TextView TxtRingCv;
        EqualizerView EsMiniBar;

        mOtherViewhHoler(View itemView){
            super(itemView);

            BtnPlayCv = itemView.findViewById(R.id.btn_play_cv);
            BtnLeftCv = itemView.findViewById(R.id.btn_left_cv);
            TxtRingCv = itemView.findViewById(R.id.txt_ring_cv);
            EsMiniBar = itemView.findViewById(R.id.es_minibar);
        }
    }

    private void createInterstitialAds() {

        // Initializes MobileAds with the app id from resources, then starts an asynchronous load
        // for a fresh interstitial.
        MobileAds.initialize(mContext, mContext.getString(R.string.App_Id));
        myIntAdsOtherRV = new InterstitialAd(mContext);
        myIntAdsOtherRV.setAdUnitId(mContext.getString(R.string.Interstitial_Ads));
        myIntAdsOtherRV.loadAd(new AdRequest.Builder().build());
    }
}
