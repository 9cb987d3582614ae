/*
 * Starts WelcomeActivity and finishes the guide, so pressing back from the welcome screen does not
 * return to the guide.
 */
package com.samsung.smartcalli.activity;

import android.content.Intent;
import android.view.View;

class SkipToWelcomeClickListener implements View.OnClickListener {
    final WelcomeGuideActivity activity;

    SkipToWelcomeClickListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WelcomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
