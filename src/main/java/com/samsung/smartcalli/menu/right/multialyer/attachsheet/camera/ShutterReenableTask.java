/*
 * Re-enables the given view when run; ShutterClickListener posts it 400 ms after disabling the
 * shutter.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.view.View;

class ShutterReenableTask implements Runnable {
    final ShutterClickListener owner;
    final View view;

    ShutterReenableTask(ShutterClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.setEnabled(true);
    }
}
