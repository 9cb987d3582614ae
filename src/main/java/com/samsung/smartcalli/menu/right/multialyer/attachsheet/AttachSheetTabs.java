/*
 * Ties the sheet's TabLayout to its view pager and routes tab taps through
 * AttachSheetTabSelectedListener, which moves the pager, stores the tapped position as the
 * fragment's category and plays a click sound. AttachSheetFragment creates one in setupPager,
 * reads tabs through getTab and getTabLayout to set titles and focus order, and calls release from
 * onDestroy, which empties and drops both maps.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.samsung.smartcalli.R;

import java.util.HashMap;

public class AttachSheetTabs {
    final AttachSheetFragment fragment;
    TabLayout tabLayout;
    private HashMap tabViews;
    private HashMap tabIcons;

    /**
     * This is a Constructor for the AttachSheetTabs.
     * @param fragment is Fragment object.
     * @param parent is View.
     * @param pager is ViewPager.
     * @param page the child page.
     */
    public AttachSheetTabs(final AttachSheetFragment fragment, final View parent, final ViewPager pager, int page) {
        this.fragment = fragment;
        tabViews = new HashMap();
        tabIcons = new HashMap();
        tabLayout = (TabLayout) parent.findViewById(R.id.attach_sheet_tab_container);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setOnTabSelectedListener(new AttachSheetTabSelectedListener(this, fragment, pager));
    }

    /**
     * Returns null for a position at or past the tab count, so callers such as setupPager must
     * check the result before using it.
     */
    public TabLayout.Tab getTab(int position) {
        if (position < tabLayout.getTabCount()) {
            return tabLayout.getTabAt(position);
        }
        return null;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void release() {
        if (tabViews != null) {
            tabViews.clear();
            tabViews = null;
        }
        if (tabIcons != null) {
            tabIcons.clear();
            tabIcons = null;
        }
    }

}
