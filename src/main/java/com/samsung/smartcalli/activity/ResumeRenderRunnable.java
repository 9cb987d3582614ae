/*
 * Delayed task that asks the drawing activity's GL surface view to render a frame through
 * requestRender.
 */
package com.samsung.smartcalli.activity;

import android.util.Log;

class ResumeRenderRunnable implements Runnable {
    final DrawActivity activity;

    ResumeRenderRunnable(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("devthree", "onResume delayed runnable");
        this.activity.glSurfaceView.requestRender();
    }
}
