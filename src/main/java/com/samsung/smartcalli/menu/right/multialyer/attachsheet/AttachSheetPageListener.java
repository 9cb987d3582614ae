package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * Keeps fragment.category in step with the pager and relays pager changes to the fragment's
 * callback, when one is set.
 */
class AttachSheetPageListener implements ViewPager.OnPageChangeListener {
    final AttachSheetFragment fragment;

    AttachSheetPageListener(final AttachSheetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This method will be invoked when a new page becomes selected.
     * @param position The position of the newly selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Stored before the callback runs, so getCategory and onSaveInstanceState already see the
        // new page.
        fragment.category = position;
        if (fragment.callback != null) {
            fragment.callback.onAttachSheetMoved(position);
        }
    }

    /**
     * This method will be invoked when the current state changes.
     * @param i The state been changed.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        Log.d(AttachSheetFragment.TAG, "onPageScrollStateChanged");
        if (fragment.callback != null) {
            // Reports the new state together with the page that is current at that moment.
            fragment.callback.onTabStateChanged(i, fragment.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
}
