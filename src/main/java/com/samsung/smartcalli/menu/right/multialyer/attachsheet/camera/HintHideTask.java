/*
 * Hides the owner's hint text when run; CameraLayout posts one reused instance five seconds after
 * showing the hint.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.view.View;

class HintHideTask implements Runnable {
    final CameraLayout owner;

    HintHideTask(CameraLayout parent) {
        this.owner = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.mSwipeUpHintText != null) {
            this.owner.mSwipeUpHintText.setVisibility(View.INVISIBLE);
        }
    }
}
