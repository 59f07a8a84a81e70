/*
 * Builds the ringtone list tab: each time its view is created it fills a list of 58 name-and-sound
 * entries and hands that list to an IslamicRvAdapter, which draws one row per entry in a vertical
 * RecyclerView. The list lives in a field rather than a local variable, so it outlives the view
 * and has to be emptied before it is refilled. All playback and navigation for a row happen in the
 * adapter; this fragment only supplies the data and the wiring.
 */
package com.cynefen.islamicringtone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IslamicRingFr extends Fragment {

    /**
     * Shared by reference with the adapter built below, so the adapter reads this same list.
     * Insertion order is display order: index 0 is the top row.
     */
    List<IslamicModel> listRingtone=new ArrayList<>();

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public IslamicRingFr() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view=inflater.inflate(R.layout.fr_islamic_ring,container,false);

        // onCreateView can run again on the same fragment instance when only its view was
        // destroyed. Without the clear, a second run would append another 58 entries, giving 116
        // rows with every name shown twice.
        if (listRingtone != null && listRingtone.size() > 0)
            listRingtone.clear();

       // Each entry pairs a display name with a raw audio resource, and the number in the name
       // matches the resource suffix: row 0 is ringtone 01 and row 57 is ringtone 58. Adding a
       // ringtone means adding a raw file and one line here.
       listRingtone.add(new IslamicModel("Islamic Ringtone 01", R.raw.islamic_ring1));
        listRingtone.add(new IslamicModel("Islamic Ringtone 02", R.raw.islamic_ring2));
        listRingtone.add(new IslamicModel("Islamic Ringtone 03", R.raw.islamic_ring3));
        listRingtone.add(new IslamicModel("Islamic Ringtone 04", R.raw.islamic_ring4));
        listRingtone.add(new IslamicModel("Islamic Ringtone 05", R.raw.islamic_ring5));
        listRingtone.add(new IslamicModel("Islamic Ringtone 06", R.raw.islamic_ring6));
        listRingtone.add(new IslamicModel("Islamic Ringtone 07", R.raw.islamic_ring7));
        listRingtone.add(new IslamicModel("Islamic Ringtone 08", R.raw.islamic_ring8));
        listRingtone.add(new IslamicModel("Islamic Ringtone 09", R.raw.islamic_ring9));
        listRingtone.add(new IslamicModel("Islamic Ringtone 10", R.raw.islamic_ring10));
        listRingtone.add(new IslamicModel("Islamic Ringtone 11", R.raw.islamic_ring11));
        listRingtone.add(new IslamicModel("Islamic Ringtone 12", R.raw.islamic_ring12));
        listRingtone.add(new IslamicModel("Islamic Ringtone 13", R.raw.islamic_ring13));
        listRingtone.add(new IslamicModel("Islamic Ringtone 14", R.raw.islamic_ring14));
        listRingtone.add(new IslamicModel("Islamic Ringtone 15", R.raw.islamic_ring15));
        listRingtone.add(new IslamicModel("Islamic Ringtone 16", R.raw.islamic_ring16));
        listRingtone.add(new IslamicModel("Islamic Ringtone 17", R.raw.islamic_ring17));
        listRingtone.add(new IslamicModel("Islamic Ringtone 18", R.raw.islamic_ring18));
        listRingtone.add(new IslamicModel("Islamic Ringtone 19", R.raw.islamic_ring19));
        listRingtone.add(new IslamicModel("Islamic Ringtone 20", R.raw.islamic_ring20));
        listRingtone.add(new IslamicModel("Islamic Ringtone 21", R.raw.islamic_ring21));
        listRingtone.add(new IslamicModel("Islamic Ringtone 22", R.raw.islamic_ring22));
        listRingtone.add(new IslamicModel("Islamic Ringtone 23", R.raw.islamic_ring23));
        listRingtone.add(new IslamicModel("Islamic Ringtone 24", R.raw.islamic_ring24));
        listRingtone.add(new IslamicModel("Islamic Ringtone 25", R.raw.islamic_ring25));
        listRingtone.add(new IslamicModel("Islamic Ringtone 26", R.raw.islamic_ring26));
        listRingtone.add(new IslamicModel("Islamic Ringtone 27", R.raw.islamic_ring27));
        listRingtone.add(new IslamicModel("Islamic Ringtone 28", R.raw.islamic_ring28));
        listRingtone.add(new IslamicModel("Islamic Ringtone 29", R.raw.islamic_ring29));
        listRingtone.add(new IslamicModel("Islamic Ringtone 30", R.raw.islamic_ring30));
        listRingtone.add(new IslamicModel("Islamic Ringtone 31", R.raw.islamic_ring31));
        listRingtone.add(new IslamicModel("Islamic Ringtone 32", R.raw.islamic_ring32));
        listRingtone.add(new IslamicModel("Islamic Ringtone 33", R.raw.islamic_ring33));
        listRingtone.add(new IslamicModel("Islamic Ringtone 34", R.raw.islamic_ring34));
        listRingtone.add(new IslamicModel("Islamic Ringtone 35", R.raw.islamic_ring35));
        listRingtone.add(new IslamicModel("Islamic Ringtone 36", R.raw.islamic_ring36));
        listRingtone.add(new IslamicModel("Islamic Ringtone 37", R.raw.islamic_ring37));
        listRingtone.add(new IslamicModel("Islamic Ringtone 38", R.raw.islamic_ring38));
        listRingtone.add(new IslamicModel("Islamic Ringtone 39", R.raw.islamic_ring39));
        listRingtone.add(new IslamicModel("Islamic Ringtone 40", R.raw.islamic_ring40));
        listRingtone.add(new IslamicModel("Islamic Ringtone 41", R.raw.islamic_ring41));
        listRingtone.add(new IslamicModel("Islamic Ringtone 42", R.raw.islamic_ring42));
        listRingtone.add(new IslamicModel("Islamic Ringtone 43", R.raw.islamic_ring43));
        listRingtone.add(new IslamicModel("Islamic Ringtone 44", R.raw.islamic_ring44));
        listRingtone.add(new IslamicModel("Islamic Ringtone 45", R.raw.islamic_ring45));
        listRingtone.add(new IslamicModel("Islamic Ringtone 46", R.raw.islamic_ring46));
        listRingtone.add(new IslamicModel("Islamic Ringtone 47", R.raw.islamic_ring47));
        listRingtone.add(new IslamicModel("Islamic Ringtone 48", R.raw.islamic_ring48));
        listRingtone.add(new IslamicModel("Islamic Ringtone 49",R.raw.islamic_ring49));
        listRingtone.add(new IslamicModel("Islamic Ringtone 50", R.raw.islamic_ring50));
        listRingtone.add(new IslamicModel("Islamic Ringtone 51", R.raw.islamic_ring51));
        listRingtone.add(new IslamicModel("Islamic Ringtone 52", R.raw.islamic_ring52));
        listRingtone.add(new IslamicModel("Islamic Ringtone 53", R.raw.islamic_ring53));
        listRingtone.add(new IslamicModel("Islamic Ringtone 54", R.raw.islamic_ring54));
        listRingtone.add(new IslamicModel("Islamic Ringtone 55", R.raw.islamic_ring55));
        listRingtone.add(new IslamicModel("Islamic Ringtone 56", R.raw.islamic_ring56));
        listRingtone.add(new IslamicModel("Islamic Ringtone 57", R.raw.islamic_ring57));
        listRingtone.add(new IslamicModel("Islamic Ringtone 58", R.raw.islamic_ring58));

        // Looked up in the freshly inflated view rather than the activity, because the fragment's
        // layout is not attached to the window yet.
        RecyclerView rvIslamicRingRV=view.findViewById(R.id.FrIslamicRing_RV);
        // The activity is the adapter's context, which it uses to inflate rows, create media
        // players, load ads and start the single-play screen. getActivity() is non-null here
        // because onCreateView runs while the fragment is attached.
        IslamicRvAdapter islamicRvAdapter=new IslamicRvAdapter(getActivity(),listRingtone);
        // A LinearLayoutManager with default settings lays the rows out in a single vertical
        // column.
        rvIslamicRingRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIslamicRingRV.setAdapter(islamicRvAdapter);

        return view;
    }




}
