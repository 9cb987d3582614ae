/*
 * A Handler that shows the update offer on the about screen. It ignores the message's fields. When
 * the store's latest version is not null and sorts after the installed one, it sets the notice
 * text and makes the update button visible, with an ActionClickListener built around this handler.
 */
package com.samsung.smartcalli.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.samsung.smartcalli.R;

class AboutActivityHandler extends Handler {
    final AboutActivity activity;

    AboutActivityHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null value here means no store answer yet, and the screen stays unchanged.
        String web_version = activity.versionChecker.getLatestVersion();

        if (web_version != null) {
            if (activity.hasNewVersion()) {
                if (activity.updateNoticeView != null) {
                    activity.updateNoticeView.setText(R.string.a_new_version_is_available_body);
                }

                if (activity.updateButton != null) {
                    activity.updateButton.setVisibility(View.VISIBLE);
                    activity.updateButton.setOnClickListener(new ActionClickListener(this));
                }
            }
        }
    }

}
