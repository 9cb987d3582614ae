/*
 * Runs the version check off the UI thread, then sends a blank message from the activity's handler
 * so the result can be handled on the handler's thread.
 */
package com.samsung.smartcalli.activity;

import android.os.Message;

class AboutLoadThread extends Thread {
    final AboutActivity activity;

    AboutLoadThread(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.versionChecker.checkVersion();
        Message message = this.activity.messageHandler.obtainMessage();
        this.activity.messageHandler.sendMessage(message);
    }
}
