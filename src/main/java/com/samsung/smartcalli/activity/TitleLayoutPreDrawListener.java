/*
 * Sizes every description view once the container has been measured. Just before the next draw, it
 * sets each view's width to the container width less two title margins and its gravity to 1.
 */
package com.samsung.smartcalli.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.samsung.smartcalli.R;

class TitleLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewGroup container;
    final WelcomeGuideActivity activity;

    TitleLayoutPreDrawListener(WelcomeGuideActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so this runs only once; left in place, every pre-draw
        // would set the params again.
        this.container.getViewTreeObserver().removeOnPreDrawListener(this);
        // A 1080-pixel container with 40-pixel margins gives a width of 1000.
        int width = this.container.getWidth() - this.activity.getResources().getDimensionPixelOffset(R.dimen.welcome_guide_title_margin_l_r)
                * 2;
        for (int i = 0; i < this.activity.descriptionViews.size(); i++) {
            View titleView = (View) this.activity.descriptionViews.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.gravity = 1;
            titleView.setLayoutParams(layoutParams);
        }
        // Returning false cancels this draw pass, so the frame is drawn again with the new widths.
        return false;
    }
}
