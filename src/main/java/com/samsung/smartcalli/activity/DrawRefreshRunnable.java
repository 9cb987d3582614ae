/*
 * Runnable that, when run, calls updateScalingToast on the drawing activity it was created with.
 */
package com.samsung.smartcalli.activity;

class DrawRefreshRunnable implements Runnable {
    final DrawActivity activity;

    DrawRefreshRunnable(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateScalingToast();
    }
}
