/*
 * Handles a click on the about screen's action by starting the update only when the activity
 * reports a newer version and the network is available. Otherwise the click does nothing.
 */
package com.samsung.smartcalli.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AboutActivityHandler owner;

    ActionClickListener(AboutActivityHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.activity.hasNewVersion()) {
            if (this.owner.activity.isNetworkAvailable()) {
                this.owner.activity.versionChecker.startUpdate();
            }
        }
    }
}
