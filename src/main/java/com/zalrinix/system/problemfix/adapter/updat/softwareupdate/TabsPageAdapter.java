/*
 * Supplies the two software-update pages to a ViewPager, making a new fragment on each getItem
 * call and reporting the tab count it was given.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the software-update tabs: 0 is DownloadedAppsFragment, 1 is SystemAppsFragment.
 */
public class TabsPageAdapter extends FragmentPagerAdapter {
    private final int numTabs;

    public TabsPageAdapter(FragmentManager fm, int numTabs) {
        super(fm);
        this.numTabs = numTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets SystemAppsFragment, so a count above 2 repeats that
        // page.
        if (position == 0) {
            return new DownloadedAppsFragment();
        }
        return new SystemAppsFragment();
    }

    @Override
    public int getCount() {
        return numTabs;
    }
}
