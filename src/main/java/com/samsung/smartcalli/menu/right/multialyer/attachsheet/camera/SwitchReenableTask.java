/*
 * Re-enables the given view when run; SwitchClickListener posts it 400 ms after disabling the
 * switch button.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.view.View;

class SwitchReenableTask implements Runnable {
    final SwitchClickListener owner;
    final View view;

    SwitchReenableTask(SwitchClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.setEnabled(true);
    }
}
