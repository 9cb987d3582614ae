/*
 * A background loop started by the touch listener; its single parameter is the pressed view id,
 * and it ends only through interruption.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.os.AsyncTask;

/**
 * Adjusts the value of the pressed button every 100 ms until cancelled.
 */
class RepeatPressTask extends AsyncTask<Integer, Integer, Integer> {

    private int count = 0;

    private long startTime = 0;

    final BrushAttrDialog owner;

    RepeatPressTask(BrushAttrDialog owner) {
        this.owner = owner;
    }

    protected Integer repeatPress(Integer... param) {
        while (true) {
            try {
                Thread.sleep(100);
                // onProgressAdjust runs on this worker thread, not on the UI thread.
                owner.onProgressAdjust(param[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    @Override
    protected Integer doInBackground(Integer... param) {
        return repeatPress(param);
    }
}
