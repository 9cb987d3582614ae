/*
 * Runnable that makes the drawing activity's colorMixView visible and changes nothing else.
 */
package com.samsung.smartcalli.activity;

import android.view.View;

class ShowCanvasRunnable implements Runnable {
    final DrawActivity activity;

    ShowCanvasRunnable(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.colorMixView.setVisibility(View.VISIBLE);
    }
}
