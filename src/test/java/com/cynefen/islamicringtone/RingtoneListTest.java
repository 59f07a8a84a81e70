/*
 * Checks the rows of both ringtone lists: the play button, the equalizer bars, the release of the
 * shared static player, and opening the single-tone screen. Each test starts a fresh MainActivity
 * with no player and one-second media. It taps buttons inside laid-out rows, then reads the icons
 * and bar visibility.
 */
package com.cynefen.islamicringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    /**
     * Fresh for each test, since JUnit makes a new instance per test method; setUp fills it.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        // Every tone is known to the host's player as a one-second sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity.myMP_RV = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so this then
        // throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(RecyclerView list, int position, int buttonId) {
        row(list, position).findViewById(buttonId).performClick();
    }

    /** Lets the list lay out again. Idling while bars move would run the tone to its end. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean showsPause(RecyclerView list, int position) {
        View button = row(list, position).findViewById(R.id.btn_play_cv);
        // Each getDrawable returns a new drawable, so identity is compared on the constant state
        // that drawables from one resource share.
        return button.getBackground().getConstantState()
                == activity.getDrawable(R.drawable.ic_pause).getConstantState();
    }

    /**
     * The idle look needs both the play icon and bars set to GONE, not merely hidden.
     */
    private boolean showsPlay(RecyclerView list, int position) {
        View button = row(list, position).findViewById(R.id.btn_play_cv);
        EqualizerView bars = row(list, position).findViewById(R.id.es_minibar);
        return button.getBackground().getConstantState()
                == activity.getDrawable(R.drawable.ic_play).getConstantState()
                && bars.getVisibility() == View.GONE;
    }

    @Test
    public void islamicRowPlaysItsOwnToneAndAnotherTapStopsItAndResetsEveryRow() {
        RecyclerView list = activity.findViewById(R.id.FrIslamicRing_RV);
        assertEquals(58, list.getAdapter().getItemCount());

        // Positions are zero-based and tone numbers one-based, so row 2 plays islamic_ring3, as
        // the source resource id shows.
        tap(list, 2, R.id.btn_play_cv);
        assertTrue(MainActivity.myMP_RV.isPlaying());
        assertEquals(R.raw.islamic_ring3, shadowOf(MainActivity.myMP_RV).getSourceResId());
        assertTrue(showsPause(list, 2));
        EqualizerView bars = row(list, 2).findViewById(R.id.es_minibar);
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertTrue(bars.isAnimating());

        // Tapping a different row stops the tone instead of starting that row's tone. The idle
        // lets every row redraw before the checks.
        tap(list, 0, R.id.btn_play_cv);
        idle();
        assertNull(MainActivity.myMP_RV);
        assertTrue(showsPlay(list, 2));
        assertFalse(bars.isAnimating());
        assertTrue(showsPlay(list, 0));
    }

    @Test
    public void finishedToneResetsItsRow() {
        RecyclerView list = activity.findViewById(R.id.FrIslamicRing_RV);
        tap(list, 0, R.id.btn_play_cv);

        assertTrue(showsPause(list, 0));
        // 1100 ms passes the 1000 ms length, so the completion callback runs and resets the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertNull(MainActivity.myMP_RV);
        assertTrue(showsPlay(list, 0));
    }

    @Test
    public void otherRowsPlayTheirOwnToneAndOpenStopsItAndOpensTheToneScreen() {
        TabLayout tabs = activity.findViewById(R.id.my_tab_layout);
        // The other list sits on the second page and exists only after the idle.
        tabs.getTabAt(1).select();
        idle();
        RecyclerView list = activity.findViewById(R.id.FrOtherRing_RV);
        assertEquals(44, list.getAdapter().getItemCount());
        assertEquals("Other Ringtone 01", ((TextView) row(list, 0).findViewById(R.id.txt_ring_cv)).getText().toString());

        tap(list, 1, R.id.btn_play_cv);
        assertTrue(MainActivity.myMP_RV.isPlaying());
        assertEquals(R.raw.other_ring2, shadowOf(MainActivity.myMP_RV).getSourceResId());
        assertTrue(showsPause(list, 1));

        // Open on row 3 also stops the tone from row 1. The extras carry row 3's name and its raw
        // id, other_ring4.
        tap(list, 3, R.id.btn_left_cv);
        idle();
        assertNull(MainActivity.myMP_RV);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SinglePlayRingtone.class.getName(), opened.getComponent().getClassName());
        assertEquals("Other Ringtone 04", opened.getStringExtra("sIntentName"));
        assertEquals(R.raw.other_ring4, opened.getIntExtra("sIntentUrl", 0));
    }

    @Test
    public void islamicOpenStopsTheListAndOpensTheToneScreen() {
        RecyclerView list = activity.findViewById(R.id.FrIslamicRing_RV);
        tap(list, 0, R.id.btn_play_cv);

        // Open on row 1 also resets row 0, which was the row playing.
        tap(list, 1, R.id.btn_left_cv);
        idle();

        assertNull(MainActivity.myMP_RV);
        assertTrue(showsPlay(list, 0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SinglePlayRingtone.class.getName(), opened.getComponent().getClassName());
        assertEquals("Islamic Ringtone 02", opened.getStringExtra("sIntentName"));
        assertEquals(R.raw.islamic_ring2, opened.getIntExtra("sIntentUrl", 0));
    }
}
