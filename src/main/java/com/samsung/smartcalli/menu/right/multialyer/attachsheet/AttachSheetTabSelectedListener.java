package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Keeps the pager and fragment.category in line with the tab the user picks.
 */
class AttachSheetTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final AttachSheetTabs tabs;
    final AttachSheetFragment fragment;
    final ViewPager pager;

    AttachSheetTabSelectedListener(final AttachSheetTabs tabs, final AttachSheetFragment fragment, ViewPager pager) {
        this.tabs = tabs;
        this.fragment = fragment;
        this.pager = pager;
    }

    /**
     * Called when a tab enters the selected state.
     * @param tab is tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabs.fragment.viewPager.setCurrentItem(tab.getPosition());
        pager.setCurrentItem(tab.getPosition());
        // category is also written by AttachSheetPageListener. Both store the same page index.
        tabs.fragment.category = tab.getPosition();
        // 0 is SoundEffectConstants.CLICK, the standard click sound.
        tabs.tabLayout.playSoundEffect(0);
    }

    /**
     * Called when a tab exits the selected state.
     * @param tab is tab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Called when a tab that is already selected is chosen again by the user.
     * @param tab is tab.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
