/*
 * Covers the wallpaper grid page and the single-wallpaper screen: the grid's shuffled contents and
 * tap, then sharing, setting and closing one picture. Picture loads finish off the main thread, so
 * shownPicture polls with both host time and real time before any bitmap is read. The single
 * screen is opened directly with the extra the grid sends, here for pic7.
 */
package com.cynefen.islamicringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Picasso decodes on its own threads and hands the picture to the main looper in batches,
     * 200 ms apart on the host's clock.
     */
    private BitmapDrawable shownPicture(ImageView view) throws InterruptedException {
        // Each round moves the host clock 250 ms, past one 200 ms batch, and sleeps 20 ms so the
        // decoding threads can run. After 100 rounds it returns whatever is shown, and a null then
        // fails in the caller.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        return (BitmapDrawable) view.getDrawable();
    }

    private SingleViewWallpaper openPicture7() {
        // The extra as the wallpaper grid puts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleViewWallpaper.class)
                .putExtra("sIntentData", R.drawable.pic7);
        return Robolectric.buildActivity(SingleViewWallpaper.class, intent).setup().get();
    }

    @Test
    public void wallpaperTabShowsAllPicturesShuffledInThreeColumnsAndATapOpensOne() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.my_tab_layout);
        tabs.getTabAt(2).select();
        // Idling after the tab switch lets the third page's grid lay out.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.FrWallpaper_RV);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The page is found among the manager's fragments so that its listWallpaper field can be
        // read directly.
        WallpaperFr page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WallpaperFr) page = (WallpaperFr) fragment;
        }
        List<Integer> shown = new ArrayList<>();
        List<Integer> bundled = new ArrayList<>();
        // Bundled ids for pic0 to pic128 are looked up by name. getIdentifier returns 0 for a
        // missing name, so a gap would break the set comparison.
        for (int i = 0; i < 129; i++) {
            shown.add(page.listWallpaper.get(i).getMdlWallpaper());
            bundled.add(activity.getResources().getIdentifier("pic" + i, "drawable", activity.getPackageName()));
        }
        assertEquals(129, grid.getAdapter().getItemCount());
        // Equal sets but unequal lists mean the grid holds the same 129 pictures in another order.
        assertEquals(new HashSet<>(bundled), new HashSet<>(shown));
        assertNotEquals(bundled, shown);

        ImageView tile = grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_wallpaper_cv);
        // Waiting for a real bitmap shows the tile loaded before it is tapped.
        assertTrue(shownPicture(tile).getBitmap().getWidth() > 0);
        tile.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleViewWallpaper.class.getName(), opened.getComponent().getClassName());
        // The tile sends the id found at its own position in the shuffled list.
        assertEquals((int) shown.get(4), opened.getIntExtra("sIntentData", 0));
    }

    @Test
    public void wallpaperScreenShowsThePictureSharesItSetsItAndUpCloses() throws Exception {
        SingleViewWallpaper activity = openPicture7();
        // The loaded bitmap is kept so its size can be compared with the copy that sharing stores.
        Bitmap shown = shownPicture((ImageView) activity.findViewById(R.id.img_wallpaper_swa)).getBitmap();

        activity.findViewById(R.id.btn_share_SWA).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing is expected to insert the picture into the external images collection and share
        // that row's URI. Reading the row back through the resolver gives the stored image.
        assertTrue(stream.toString(), stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            Bitmap inGallery = BitmapFactory.decodeStream(in);
            assertEquals(shown.getWidth(), inGallery.getWidth());
            assertEquals(shown.getHeight(), inGallery.getHeight());
        }

        activity.findViewById(R.id.btn_setwall_SWA).performClick();
        // The wallpaper is set from the drawable resource itself, which hasResourceWallpaper
        // checks.
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.pic7));
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareBeforeThePictureHasLoadedStillOffersIt() {
        SingleViewWallpaper activity = openPicture7();
        // A null drawable shows that the share happens before the picture has loaded.
        assertNull(((ImageView) activity.findViewById(R.id.img_wallpaper_swa)).getDrawable());

        activity.findViewById(R.id.btn_share_SWA).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Even then, a row in the images collection is shared.
        assertTrue(stream.toString(), stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }
}
