/*
 * Forwards a click on the guide's action view to the activity's goToNextPage, whichever view was
 * clicked.
 */
package com.samsung.smartcalli.activity;

import android.view.View;

class GuideActionClickListener implements View.OnClickListener {
    final WelcomeGuideActivity activity;

    GuideActionClickListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToNextPage();
    }
}
