/*
 * Blocks the thread it runs on until the shared RunState stops running or ten seconds pass, then
 * posts a ContinueRunnable to the activity's main handler.
 */
package com.samsung.smartcalli.activity;

import android.os.SystemClock;

import com.samsung.smartcalli.RunState;

class WaitAndPostRunnable implements Runnable {
    final DrawActivity activity;
    final RunState timer;

    WaitAndPostRunnable(DrawActivity activity, RunState timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Wait while the task is running, for at most 10 seconds
        while (this.timer.running && SystemClock.elapsedRealtime() - this.timer.startTime < 10000L) {
            try {
                // The loop polls every 100 ms, and an interrupt is only printed while polling goes
                // on. The limit counts from timer.startTime, so a task begun 3 seconds earlier is
                // waited on for at most about 7 more.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.activity.mainHandler.post(new ContinueRunnable(this));
    }
}
