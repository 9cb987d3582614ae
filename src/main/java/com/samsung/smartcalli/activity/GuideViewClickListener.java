/*
 * Passes the clicked view's id to goToPage, so one listener can serve several views that are told
 * apart by their ids.
 */
package com.samsung.smartcalli.activity;

import android.view.View;

class GuideViewClickListener implements View.OnClickListener {
    final WelcomeGuideActivity activity;

    GuideViewClickListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToPage(view.getId());
    }
}
