/*
 * Handles gallery messages keyed by the int "ActionKeyType" in the message bundle. Type 1 is only
 * logged, every other type is ignored, and no state changes here.
 */
package com.samsung.smartcalli.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DataSetChangeHandler extends Handler {
    final GalleryPageRecyclerViewActivity activity;

    DataSetChangeHandler(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // getData creates an empty bundle if none was attached; getInt then yields 0, which falls
        // to default.
        switch (msg.getData().getInt("ActionKeyType")) {
            case 1:
                Log.d("GalleryActivity", "devtwo ACTION_NOTIFY_DATA_SET_CHANGED!!!");
                return;
            default:
                return;
        }
    }
}
