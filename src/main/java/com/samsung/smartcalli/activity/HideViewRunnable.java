/*
 * Runs as the end action of the finger-container fade-out. It hides the container only if the
 * activity's lastPosition is still -1, the value the page-change listener set before starting the
 * fade.
 */
package com.samsung.smartcalli.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final WelcomePageChangeListener owner;

    HideViewRunnable(WelcomePageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.lastPosition == -1) {
            this.owner.activity.fingerContainer.setVisibility(View.GONE);
        }
    }
}
