/*
 * Builds the list screen for the "other" ringtone category. Each time its view is created, it
 * refills a list of OtherModel entries, each pairing a display label with a raw audio resource id,
 * and hands that list to OtherRvAdapter on a vertical RecyclerView. The adapter keeps the same
 * list object, so the order of the add calls here is the order of the rows. Playback, the row
 * buttons and navigation to the detail screen all live in the adapter.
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

public class OtherRingFr extends Fragment {
    /**
     * Lives as long as the fragment instance, which can outlast its view, so entries from an
     * earlier onCreateView are still here when the next one runs.
     */
    List<OtherModel> listRingtone = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View main = inflater.inflate(R.layout.fr_other_ring, container, false);

        // onCreateView runs again whenever the view is rebuilt, for example on return from the
        // back stack; clearing first keeps the list at 44 entries instead of growing to 88, 132
        // and so on.
        if (listRingtone != null && listRingtone.size() > 0) {
            listRingtone.clear();
        }

        // Each entry pairs a label with its matching R.raw id; to add a ringtone, append a line
        // here with a new label and an existing raw resource.
        listRingtone.add(new OtherModel("Other Ringtone 01", R.raw.other_ring1));
        listRingtone.add(new OtherModel("Other Ringtone 02", R.raw.other_ring2));
        listRingtone.add(new OtherModel("Other Ringtone 03", R.raw.other_ring3));
        listRingtone.add(new OtherModel("Other Ringtone 04", R.raw.other_ring4));
        listRingtone.add(new OtherModel("Other Ringtone 05", R.raw.other_ring5));
        listRingtone.add(new OtherModel("Other Ringtone 06", R.raw.other_ring6));
        listRingtone.add(new OtherModel("Other Ringtone 07", R.raw.other_ring7));
        listRingtone.add(new OtherModel("Other Ringtone 08", R.raw.other_ring8));
        listRingtone.add(new OtherModel("Other Ringtone 09", R.raw.other_ring9));
        listRingtone.add(new OtherModel("Other Ringtone 10", R.raw.other_ring10));
        listRingtone.add(new OtherModel("Other Ringtone 11", R.raw.other_ring11));
        listRingtone.add(new OtherModel("Other Ringtone 12", R.raw.other_ring12));
        listRingtone.add(new OtherModel("Other Ringtone 13", R.raw.other_ring13));
        listRingtone.add(new OtherModel("Other Ringtone 14", R.raw.other_ring14));
        listRingtone.add(new OtherModel("Other Ringtone 15", R.raw.other_ring15));
        listRingtone.add(new OtherModel("Other Ringtone 16", R.raw.other_ring16));
        listRingtone.add(new OtherModel("Other Ringtone 17", R.raw.other_ring17));
        listRingtone.add(new OtherModel("Other Ringtone 18", R.raw.other_ring18));
        listRingtone.add(new OtherModel("Other Ringtone 19", R.raw.other_ring19));
        listRingtone.add(new OtherModel("Other Ringtone 20", R.raw.other_ring20));
        listRingtone.add(new OtherModel("Other Ringtone 21", R.raw.other_ring21));
        listRingtone.add(new OtherModel("Other Ringtone 22", R.raw.other_ring22));
        listRingtone.add(new OtherModel("Other Ringtone 23", R.raw.other_ring23));
        listRingtone.add(new OtherModel("Other Ringtone 24", R.raw.other_ring24));
        listRingtone.add(new OtherModel("Other Ringtone 25", R.raw.other_ring25));
        listRingtone.add(new OtherModel("Other Ringtone 26", R.raw.other_ring26));
        listRingtone.add(new OtherModel("Other Ringtone 27", R.raw.other_ring27));
        listRingtone.add(new OtherModel("Other Ringtone 28", R.raw.other_ring28));
        listRingtone.add(new OtherModel("Other Ringtone 29", R.raw.other_ring29));
        listRingtone.add(new OtherModel("Other Ringtone 30", R.raw.other_ring30));
        listRingtone.add(new OtherModel("Other Ringtone 31", R.raw.other_ring31));
        listRingtone.add(new OtherModel("Other Ringtone 32", R.raw.other_ring32));
        listRingtone.add(new OtherModel("Other Ringtone 33", R.raw.other_ring33));
        listRingtone.add(new OtherModel("Other Ringtone 34", R.raw.other_ring34));
        listRingtone.add(new OtherModel("Other Ringtone 35", R.raw.other_ring35));
        listRingtone.add(new OtherModel("Other Ringtone 36", R.raw.other_ring36));
        listRingtone.add(new OtherModel("Other Ringtone 37", R.raw.other_ring37));
        listRingtone.add(new OtherModel("Other Ringtone 38", R.raw.other_ring38));
        listRingtone.add(new OtherModel("Other Ringtone 39", R.raw.other_ring39));
        listRingtone.add(new OtherModel("Other Ringtone 40", R.raw.other_ring40));
        listRingtone.add(new OtherModel("Other Ringtone 41", R.raw.other_ring41));
        listRingtone.add(new OtherModel("Other Ringtone 42", R.raw.other_ring42));
        listRingtone.add(new OtherModel("Other Ringtone 43", R.raw.other_ring43));
        listRingtone.add(new OtherModel("Other Ringtone 44", R.raw.other_ring44));

        RecyclerView rv = main.findViewById(R.id.FrOtherRing_RV);

        // getActivity() supplies the Context the adapter uses to inflate rows, create
        // MediaPlayers, load ads and start activities.
        OtherRvAdapter adapter = new OtherRvAdapter(getActivity(), listRingtone);

        // Without a layout manager RecyclerView lays out no rows; LinearLayoutManager stacks them
        // vertically.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);

        return main;
    }
}
