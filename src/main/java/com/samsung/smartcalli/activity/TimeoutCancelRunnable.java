/*
 * When run, it cancels the drawing activity's toast if one exists and sets scalingFirstUpdate to
 * true, even when no toast was set.
 */
package com.samsung.smartcalli.activity;

class TimeoutCancelRunnable implements Runnable {
    final DrawActivity activity;

    TimeoutCancelRunnable(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.toast != null) {
            this.activity.toast.cancel();
        }
        this.activity.scalingFirstUpdate = true;
    }
}
