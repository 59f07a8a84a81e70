/*
 * Hands the pager a new page fragment for each position: the Islamic list, then the other list,
 * then wallpapers. The caller fixes the page count.
 */
package com.cynefen.islamicringtone;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Gives MainActivity's ViewPager its pages, in the order of the tabs.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private int totalTabs;

    public ViewPagerAdapter(Context mContext, FragmentManager fm, int totalTabs) {
        // Under this behaviour only the page in front is resumed; its neighbours stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.totalTabs = totalTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new IslamicRingFr();
            case 1:
                return new OtherRingFr();
            // Every position from 2 up gets a wallpaper page.
            default:
                return new WallpaperFr();
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
