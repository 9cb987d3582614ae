/*
 * For each page with |position| below 1, that is, within one page width of the current place,
 * passes the page's view id and its offset to updateDescriptionAlpha. Pages farther off are left
 * untouched.
 */
package com.samsung.smartcalli.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageTransformer implements ViewPager.PageTransformer {
    final WelcomeGuideActivity activity;

    WelcomePageTransformer(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageId = page.getId();
        if (Math.abs(position) < 1.0f) {
            this.activity.updateDescriptionAlpha(pageId, position);
        }
    }
}
