/*
 * Builds a three-column grid of 129 bundled drawables, pic0 through pic128, in a new random order
 * each time the view is created. Each image is wrapped in a WallpaperModel, collected in
 * listWallpaper, shuffled, and handed to WallpaperRvAdapter, which loads the images and handles
 * taps. The adapter keeps a reference to this same list, so the list's contents and order are what
 * the grid shows.
 */
package com.cynefen.islamicringtone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment whose whole job happens in onCreateView; it keeps no other state than the wallpaper
 * list.
 */
public class WallpaperFr extends Fragment {

    /**
     * The fragment owns this list and passes the same object, not a copy, to the adapter. Any
     * change to it after the adapter is set is seen by the adapter without a notify call.
     */
    List<WallpaperModel> listWallpaper = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself. Attaching here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.fr_wallpaper, container, false);

        // onCreateView can run more than once for one fragment instance, for example when it comes
        // back from the back stack. Without this clear the list would grow by 129 each time: 129,
        // then 258, then 387, and the grid would show duplicates.
        if (listWallpaper != null) {
            // Clearing an empty list does nothing, so this size test only skips a no-op; the outer
            // null test guards a field that starts out non-null.
            if (listWallpaper.size() > 0) {
                listWallpaper.clear();
            }
        }

        // Only the int resource id is stored per entry. To add or remove a wallpaper, add or
        // delete a line in this block; the order written here has no effect on the grid because of
        // the shuffle below.
        listWallpaper.add(new WallpaperModel(R.drawable.pic0));
        listWallpaper.add(new WallpaperModel(R.drawable.pic1));
        listWallpaper.add(new WallpaperModel(R.drawable.pic2));
        listWallpaper.add(new WallpaperModel(R.drawable.pic3));
        listWallpaper.add(new WallpaperModel(R.drawable.pic4));
        listWallpaper.add(new WallpaperModel(R.drawable.pic5));
        listWallpaper.add(new WallpaperModel(R.drawable.pic6));
        listWallpaper.add(new WallpaperModel(R.drawable.pic7));
        listWallpaper.add(new WallpaperModel(R.drawable.pic8));
        listWallpaper.add(new WallpaperModel(R.drawable.pic9));
        listWallpaper.add(new WallpaperModel(R.drawable.pic10));
        listWallpaper.add(new WallpaperModel(R.drawable.pic11));
        listWallpaper.add(new WallpaperModel(R.drawable.pic12));
        listWallpaper.add(new WallpaperModel(R.drawable.pic13));
        listWallpaper.add(new WallpaperModel(R.drawable.pic14));
        listWallpaper.add(new WallpaperModel(R.drawable.pic15));
        listWallpaper.add(new WallpaperModel(R.drawable.pic16));
        listWallpaper.add(new WallpaperModel(R.drawable.pic17));
        listWallpaper.add(new WallpaperModel(R.drawable.pic18));
        listWallpaper.add(new WallpaperModel(R.drawable.pic19));
        listWallpaper.add(new WallpaperModel(R.drawable.pic20));
        listWallpaper.add(new WallpaperModel(R.drawable.pic21));
        listWallpaper.add(new WallpaperModel(R.drawable.pic22));
        listWallpaper.add(new WallpaperModel(R.drawable.pic23));
        listWallpaper.add(new WallpaperModel(R.drawable.pic24));
        listWallpaper.add(new WallpaperModel(R.drawable.pic25));
        listWallpaper.add(new WallpaperModel(R.drawable.pic26));
        listWallpaper.add(new WallpaperModel(R.drawable.pic27));
        listWallpaper.add(new WallpaperModel(R.drawable.pic28));
        listWallpaper.add(new WallpaperModel(R.drawable.pic29));
        listWallpaper.add(new WallpaperModel(R.drawable.pic30));
        listWallpaper.add(new WallpaperModel(R.drawable.pic31));
        listWallpaper.add(new WallpaperModel(R.drawable.pic32));
        listWallpaper.add(new WallpaperModel(R.drawable.pic33));
        listWallpaper.add(new WallpaperModel(R.drawable.pic34));
        listWallpaper.add(new WallpaperModel(R.drawable.pic35));
        listWallpaper.add(new WallpaperModel(R.drawable.pic36));
        listWallpaper.add(new WallpaperModel(R.drawable.pic37));
        listWallpaper.add(new WallpaperModel(R.drawable.pic38));
        listWallpaper.add(new WallpaperModel(R.drawable.pic39));
        listWallpaper.add(new WallpaperModel(R.drawable.pic40));
        listWallpaper.add(new WallpaperModel(R.drawable.pic41));
        listWallpaper.add(new WallpaperModel(R.drawable.pic42));
        listWallpaper.add(new WallpaperModel(R.drawable.pic43));
        listWallpaper.add(new WallpaperModel(R.drawable.pic44));
        listWallpaper.add(new WallpaperModel(R.drawable.pic45));
        listWallpaper.add(new WallpaperModel(R.drawable.pic46));
        listWallpaper.add(new WallpaperModel(R.drawable.pic47));
        listWallpaper.add(new WallpaperModel(R.drawable.pic48));
        listWallpaper.add(new WallpaperModel(R.drawable.pic49));
        listWallpaper.add(new WallpaperModel(R.drawable.pic50));
        listWallpaper.add(new WallpaperModel(R.drawable.pic51));
        listWallpaper.add(new WallpaperModel(R.drawable.pic52));
        listWallpaper.add(new WallpaperModel(R.drawable.pic53));
        listWallpaper.add(new WallpaperModel(R.drawable.pic54));
        listWallpaper.add(new WallpaperModel(R.drawable.pic55));
        listWallpaper.add(new WallpaperModel(R.drawable.pic56));
        listWallpaper.add(new WallpaperModel(R.drawable.pic57));
        listWallpaper.add(new WallpaperModel(R.drawable.pic58));
        listWallpaper.add(new WallpaperModel(R.drawable.pic59));
        listWallpaper.add(new WallpaperModel(R.drawable.pic60));
        listWallpaper.add(new WallpaperModel(R.drawable.pic61));
        listWallpaper.add(new WallpaperModel(R.drawable.pic62));
        listWallpaper.add(new WallpaperModel(R.drawable.pic63));
        listWallpaper.add(new WallpaperModel(R.drawable.pic64));
        listWallpaper.add(new WallpaperModel(R.drawable.pic65));
        listWallpaper.add(new WallpaperModel(R.drawable.pic66));
        listWallpaper.add(new WallpaperModel(R.drawable.pic67));
        listWallpaper.add(new WallpaperModel(R.drawable.pic68));
        listWallpaper.add(new WallpaperModel(R.drawable.pic69));
        listWallpaper.add(new WallpaperModel(R.drawable.pic70));
        listWallpaper.add(new WallpaperModel(R.drawable.pic71));
        listWallpaper.add(new WallpaperModel(R.drawable.pic72));
        listWallpaper.add(new WallpaperModel(R.drawable.pic73));
        listWallpaper.add(new WallpaperModel(R.drawable.pic74));
        listWallpaper.add(new WallpaperModel(R.drawable.pic75));
        listWallpaper.add(new WallpaperModel(R.drawable.pic76));
        listWallpaper.add(new WallpaperModel(R.drawable.pic77));
        listWallpaper.add(new WallpaperModel(R.drawable.pic78));
        listWallpaper.add(new WallpaperModel(R.drawable.pic79));
        listWallpaper.add(new WallpaperModel(R.drawable.pic80));
        listWallpaper.add(new WallpaperModel(R.drawable.pic81));
        listWallpaper.add(new WallpaperModel(R.drawable.pic82));
        listWallpaper.add(new WallpaperModel(R.drawable.pic83));
        listWallpaper.add(new WallpaperModel(R.drawable.pic84));
        listWallpaper.add(new WallpaperModel(R.drawable.pic85));
        listWallpaper.add(new WallpaperModel(R.drawable.pic86));
        listWallpaper.add(new WallpaperModel(R.drawable.pic87));
        listWallpaper.add(new WallpaperModel(R.drawable.pic88));
        listWallpaper.add(new WallpaperModel(R.drawable.pic89));
        listWallpaper.add(new WallpaperModel(R.drawable.pic90));
        listWallpaper.add(new WallpaperModel(R.drawable.pic91));
        listWallpaper.add(new WallpaperModel(R.drawable.pic92));
        listWallpaper.add(new WallpaperModel(R.drawable.pic93));
        listWallpaper.add(new WallpaperModel(R.drawable.pic94));
        listWallpaper.add(new WallpaperModel(R.drawable.pic95));
        listWallpaper.add(new WallpaperModel(R.drawable.pic96));
        listWallpaper.add(new WallpaperModel(R.drawable.pic97));
        listWallpaper.add(new WallpaperModel(R.drawable.pic98));
        listWallpaper.add(new WallpaperModel(R.drawable.pic99));
        listWallpaper.add(new WallpaperModel(R.drawable.pic100));
        listWallpaper.add(new WallpaperModel(R.drawable.pic101));
        listWallpaper.add(new WallpaperModel(R.drawable.pic102));
        listWallpaper.add(new WallpaperModel(R.drawable.pic103));
        listWallpaper.add(new WallpaperModel(R.drawable.pic104));
        listWallpaper.add(new WallpaperModel(R.drawable.pic105));
        listWallpaper.add(new WallpaperModel(R.drawable.pic106));
        listWallpaper.add(new WallpaperModel(R.drawable.pic107));
        listWallpaper.add(new WallpaperModel(R.drawable.pic108));
        listWallpaper.add(new WallpaperModel(R.drawable.pic109));
        listWallpaper.add(new WallpaperModel(R.drawable.pic110));
        listWallpaper.add(new WallpaperModel(R.drawable.pic111));
        listWallpaper.add(new WallpaperModel(R.drawable.pic112));
        listWallpaper.add(new WallpaperModel(R.drawable.pic113));
        listWallpaper.add(new WallpaperModel(R.drawable.pic114));
        listWallpaper.add(new WallpaperModel(R.drawable.pic115));
        listWallpaper.add(new WallpaperModel(R.drawable.pic116));
        listWallpaper.add(new WallpaperModel(R.drawable.pic117));
        listWallpaper.add(new WallpaperModel(R.drawable.pic118));
        listWallpaper.add(new WallpaperModel(R.drawable.pic119));
        listWallpaper.add(new WallpaperModel(R.drawable.pic120));
        listWallpaper.add(new WallpaperModel(R.drawable.pic121));
        listWallpaper.add(new WallpaperModel(R.drawable.pic122));
        listWallpaper.add(new WallpaperModel(R.drawable.pic123));
        listWallpaper.add(new WallpaperModel(R.drawable.pic124));
        listWallpaper.add(new WallpaperModel(R.drawable.pic125));
        listWallpaper.add(new WallpaperModel(R.drawable.pic126));
        listWallpaper.add(new WallpaperModel(R.drawable.pic127));
        // Last entry; the list now holds 129 models, indices 0 to 128.
        listWallpaper.add(new WallpaperModel(R.drawable.pic128));

        // Shuffles in place with the default random source, so a position in the adapter no longer
        // matches the number in the drawable name. Taps send the stored resource id, not the
        // position, so the detail screen still gets the right image.
        Collections.shuffle(listWallpaper);

        // Returns null if fr_wallpaper lacks this id, and the setLayoutManager call below would
        // then throw.
        RecyclerView recyclerView = view.findViewById(R.id.FrWallpaper_RV);

        // The hosting activity is the Context the adapter uses to inflate rows, to load images
        // with Picasso, to set up ads and to start the detail activity.
        WallpaperRvAdapter adapter = new WallpaperRvAdapter(getActivity(), listWallpaper);
        // Three columns: the 129 items fill exactly 43 rows. Changing the span count changes only
        // the layout, not the adapter.
        RecyclerView.LayoutManager lmanager = new GridLayoutManager(getActivity(), 3);
        // A RecyclerView with no layout manager lays out no children, so the grid stays blank
        // unless this is set.
        recyclerView.setLayoutManager(lmanager);
        recyclerView.setAdapter(adapter);

        // The view built here becomes the fragment's root view.
        return view;
    }
}
