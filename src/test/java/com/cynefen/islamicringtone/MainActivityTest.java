package com.cynefen.islamicringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsActionBarTabsAndFirstList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.my_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Islamic\nRingtone", tabs.getTabAt(0).getText());
        assertEquals("Other\nRingtone", tabs.getTabAt(1).getText());
        assertEquals("HD\nWallpaper", tabs.getTabAt(2).getText());

        ViewPager pager = activity.findViewById(R.id.my_view_pager);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.FrIslamicRing_RV);
        assertEquals(58, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_ring_cv);
        assertEquals("Islamic Ringtone 01", first.getText().toString());
    }
}
