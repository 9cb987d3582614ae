package com.samsung.smartcalli.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the looper passed to it, which may not be the main thread. For that reason the restore
 * result is passed on through mainHandler.
 */
class ReadThreadHandler extends Handler {
    final DrawActivity activity;

    ReadThreadHandler(DrawActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message code maps to one DrawActivity call. Code 308 loads from the project, then
        // enables the touch renderer and asks it to render. Code 311 creates directories. Code 295
        // finishes initialisation.
        Log.d("DrawActivity", "mreadThreadHandler msg = " + msg.what);
        if (msg.what == 308) {
            activity.initFromPrj();
            activity.touchRenderer.setEnabled(true);
            activity.touchRenderer.requestRenderIfContinuous();
        } else if (msg.what == 311) {
            activity.createDirectories();
        } else if (msg.what == 295) {
            activity.onInitComplete();
        } else if (msg.what
                == 312 && activity.tryRestoreTmpProject()) {
            Message message = new Message();
            message.what = 304;
            activity.mainHandler.sendMessage(message);
        }
    }

}
