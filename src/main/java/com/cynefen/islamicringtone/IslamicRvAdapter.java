/*
 * Turns the ringtone list into RecyclerView rows, each with a name, a play/pause button, an open
 * button and an animated equalizer bar. Playback goes through the static MediaPlayer held on
 * MainActivity, so a tap on any row first checks whether that shared player is playing, and the
 * adapter never starts a second player while it is. The open button stops playback, shows an
 * interstitial ad when one is loaded, then starts SinglePlayRingtone with the row's name and sound
 * in the extras. Each bind resets a row to idle, and notifyDataSetChanged pushes every visible row
 * back to that state.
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

public class IslamicRvAdapter extends RecyclerView.Adapter<IslamicRvAdapter.mIslamicViewhHoler> {

    private Context mContext;
    private List<IslamicModel> arrListIslamic;
    /**
     * Re-created by createInterstitialAds each time a row view is created. It therefore holds
     * whichever ad object the latest onCreateViewHolder built, and rows bound earlier read this
     * field at click time, so they use that latest ad.
     */
    private InterstitialAd myIntAdsIslamicRV;

    public IslamicRvAdapter() {
    }

    public IslamicRvAdapter(Context mContext,List<IslamicModel> arrListIslamic) {
        this.mContext=mContext;
        this.arrListIslamic=arrListIslamic;
    }

    @NonNull
    @Override
    public mIslamicViewhHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs once per new view holder, not once per bind. RecyclerView creates only enough
        // holders to fill the screen plus a few spares, so this happens a handful of times, and
        // each time it initialises the ads SDK and requests a fresh interstitial.
        createInterstitialAds();
        // The parent is passed only so the row gets the right layout params; the RecyclerView
        // attaches the row itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.ring_list_cv,parent,false);
        return new mIslamicViewhHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final mIslamicViewhHoler holder, final int position) {

        //Click Listener to Each RecyclerView Objects
        final IslamicModel ringModel=arrListIslamic.get(position);
        holder.TxtRingCv.setText(ringModel.getSongName());
        // Rows are recycled, so every bind resets them to idle: play icon, bars stopped and hidden.
        // Without this, a reused row could keep another ringtone's pause state or moving bars.
        holder.BtnPlayCv.setBackgroundResource(R.drawable.ic_play);
        if (holder.EsMiniBar.isAnimating()) holder.EsMiniBar.stopBars();
        holder.EsMiniBar.setVisibility(View.GONE);

        // Tapping play while the shared player is playing, whether for this row or another, only
        // stops it: the player is released, the field is cleared, and notifyDataSetChanged rebinds
        // every visible row to idle. A second tap then starts this row's sound. When nothing is
        // playing, a new player replaces the shared one, so the first tap after launch replaces
        // the idle player MainActivity created.
        holder.BtnPlayCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    //Media Player MediaPlayer is not null then Stop it
                    if (MainActivity.myMP_RV != null && MainActivity.myMP_RV.isPlaying()) {
                        MainActivity.myMP_RV.release();
                        MainActivity.myMP_RV = null;
                        holder.EsMiniBar.stopBars();
                        notifyDataSetChanged();
                    } else {
                        // MediaPlayer.create returns null when it cannot prepare the sound. In
                        // that case start throws, the catch below only logs it, the field stays
                        // null, and the row keeps its idle look because the icon and bar changes
                        // after start are never reached.
                        MainActivity.myMP_RV = MediaPlayer.create(mContext, ringModel.getSongUrl());
                        MainActivity.myMP_RV.start();
                        holder.BtnPlayCv.setBackgroundResource(R.drawable.ic_pause);
                        holder.EsMiniBar.setVisibility(View.VISIBLE);
                        holder.EsMiniBar.animateBars();

                        //MediaPlayer on Completion Listenr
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

        //Open the single play screen for this ringtone
        holder.BtnLeftCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Stops a playing ringtone before leaving the list so it does not keep
                    // sounding behind the single-play screen; the row's look is reset later by
                    // notifyDataSetChanged.
                    if(MainActivity.myMP_RV!=null && MainActivity.myMP_RV.isPlaying()){
                        MainActivity.myMP_RV.release();
                        MainActivity.myMP_RV=null;
                        holder.EsMiniBar.stopBars();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // With a loaded ad, navigation waits until the user closes it. The close handler
                // also requests a replacement ad, so a later open tap can show one too. Without a
                // loaded ad, the single-play screen opens at once.
                if(myIntAdsIslamicRV.isLoaded()){
                    myIntAdsIslamicRV.show();
                    myIntAdsIslamicRV.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            myIntAdsIslamicRV.loadAd(new AdRequest.Builder().build());
                            //Call Intent to Another Singple Play Activity
                            Intent myInt=new Intent(mContext, SinglePlayRingtone.class);
                            // Both branches send the same two extras, the row's name and sound,
                            // which are the only data the single-play screen receives from the
                            // list.
                            myInt.putExtra("sIntentName",ringModel.getSongName());
                            myInt.putExtra("sIntentUrl",ringModel.getSongUrl());
                            mContext.startActivity(myInt);
                            //Refresh the list
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    //Call Intent to Another Singple Play Activity
                    Intent myInt=new Intent(mContext, SinglePlayRingtone.class);
                    myInt.putExtra("sIntentName",ringModel.getSongName());
                    myInt.putExtra("sIntentUrl",ringModel.getSongUrl());
                    mContext.startActivity(myInt);
                    //Refresh the list
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows and no ads are requested,
        // since no holders are created.
        return arrListIslamic.size();
    }

    //ViewHolder for a single ringtone row
    static class mIslamicViewhHoler extends RecyclerView.ViewHolder{

        EqualizerView EsMiniBar;
        Button BtnPlayCv,BtnLeftCv;
        TextView TxtRingCv;

        /**
         * The four views are looked up once per holder so that every later bind reuses them; an id
         * missing from ring_list_cv would leave its field null.
         */
        mIslamicViewhHoler(View view){
            super(view);
            BtnPlayCv=view.findViewById(R.id.btn_play_cv);
            BtnLeftCv=view.findViewById(R.id.btn_left_cv);
            TxtRingCv=view.findViewById(R.id.txt_ring_cv);
            EsMiniBar=view.findViewById(R.id.es_minibar);
        }
    }

    //Method to Init Interstitial Ads
    private void createInterstitialAds() {

        // The SDK is initialised with the app id resource, and the interstitial gets its own ad
        // unit id resource. The unit id has to be set before loadAd because the request is made
        // for that unit.
        MobileAds.initialize(mContext, mContext.getString(R.string.App_Id));
        myIntAdsIslamicRV=new InterstitialAd(mContext);
        myIntAdsIslamicRV.setAdUnitId(mContext.getString(R.string.Interstitial_Ads));
        myIntAdsIslamicRV.loadAd(new AdRequest.Builder().build());
    }
}
