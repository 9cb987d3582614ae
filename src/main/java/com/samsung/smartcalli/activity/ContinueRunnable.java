/*
 * Continuation that WaitAndPostRunnable posts to the main handler; it runs initTempProject on the
 * activity that task holds.
 */
package com.samsung.smartcalli.activity;

class ContinueRunnable implements Runnable {
    final WaitAndPostRunnable waitTask;

    ContinueRunnable(WaitAndPostRunnable waitTask) {
        this.waitTask = waitTask;
    }

    @Override
    public void run() {
        this.waitTask.activity.initTempProject();
    }
}
