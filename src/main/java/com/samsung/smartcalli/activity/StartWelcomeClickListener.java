/*
 * Opens WelcomeActivity and finishes the guide activity, taking it off the back stack so the guide
 * is not shown again on back.
 */
package com.samsung.smartcalli.activity;

import android.content.Intent;
import android.view.View;

class StartWelcomeClickListener implements View.OnClickListener {
    final WelcomeGuideActivity activity;

    StartWelcomeClickListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WelcomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
