/*
 * Supplies the attach sheet's pages from a SparseArray of PageInfo and pushes one shared expand
 * range to every page that is an ExpandableFragment. instantiateItem applies the range and the
 * page's own expansion value whenever the pager creates or restores a page, and records the page
 * in fragments. destroyItem drops that record, so applyExpandToAll and hideAllPages reach only
 * pages that currently exist. setPageInfos and setContainerView must both be called before the
 * pager asks for pages.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.ExpandableFragment;

/**
 * Fragment pager which processes the lifecycle of its children.
 */
public class AttachSheetPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position, with entries cast to PageInfo when read; its size is the page count,
     * so getCount fails until setPageInfos has run.
     */
    private SparseArray pageInfos;
    /**
     * Pages the pager currently holds, by position; a position not instantiated returns null.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private int initialTab;
    private View container = null;

    public int selectedIndex = 0;
    /**
     * Passed unchanged, with the container id, to every expandable page.
     */
    public int expandOffset = 0;
    public int expandHeight = 0;

    public AttachSheetPagerAdapter(FragmentManager fragmentManager, Context context,
                                   Fragment chosenFragment, int tab) {
        super(fragmentManager);
        this.initialTab = tab;
    }


    public void setContainerView(View view) {
        container = view;
    }

    /**
     * Only stores the values; pages that already exist get them on the next applyExpandToAll.
     */
    public void setExpandRange(int offset, int height) {
        expandOffset = offset;
        expandHeight = height;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("PagersAdapter", "instantiateItem() position="+position+"  "+container.toString());
        // The superclass returns the fragment the manager still holds, or calls getItem for a new
        // one; either way the current range is applied below.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        applyExpandValue(fragment, position);
        // Track the instantiated fragment by its position
        fragments.put(position, fragment);
        return fragment;
    }

    public void setPageInfos(SparseArray pageInfos) {
        this.pageInfos = pageInfos;
    }

    @Override
    public Fragment getItem(int index) {
        PageInfo pageInfo = (PageInfo) pageInfos.get(index);
        Fragment result = null;
        // A position with no PageInfo yields a null fragment.
        if (pageInfo != null) {
            result = pageInfo.fragment;
        }
        return result;
    }

    @Override
    public int getCount() {
        return this.pageInfos.size();
    }

    /**
     * Destroy the child fragment after use.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d("PagersAdapter", "++++++++++ destroyItem("+position+")");
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public void applyExpandValue(Fragment fragment, int i) {
        Log.d("PagersAdapter", "applyExpandValue "+i);
        if (fragment instanceof ExpandableFragment) {
            ExpandableFragment expandableFragment = (ExpandableFragment) fragment;
            // container.getId() requires setContainerView to have been called first.
            expandableFragment.setHeightRange(container.getId(), expandOffset, expandHeight);
            PageInfo pageInfo = (PageInfo) pageInfos.get(i);
            if(pageInfo != null) {
                expandableFragment.setExpansionMode(pageInfo.height);
            }
        }
    }

    /**
     * Apply each child fragment's own expand value.
     */
    public void applyExpandToAll() {
        for (int i = 0; i < pageInfos.size(); i++) {
            // A page that is not instantiated comes back null, fails the instanceof check and is
            // skipped.
            Fragment fragment = getPageFragment(i);
            applyExpandValue(fragment, i);
        }
    }

    public void hideAllPages(boolean smooth) {
        for (int i = 0; i < pageInfos.size(); i++) {
            Fragment fragment = getPageFragment(i);
            if(fragment != null && fragment instanceof ExpandableFragment) {
                ExpandableFragment eF = (ExpandableFragment) fragment;
                eF.setExpanded(false);
            }
        }
    }

    public Fragment getPageFragment(int index) {
        return this.fragments.get(index);
    }

}
