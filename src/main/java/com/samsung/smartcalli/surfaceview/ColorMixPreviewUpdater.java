/*
 * Reads the mixed color data from the native engine. If the data exists and the view's context is
 * a DrawActivity, it sends the data to that activity's main handler as message 11 with arg1 set to
 * 1. It then calls the color panel's trackColorUse(false). If the data is missing, it only writes
 * a debug log.
 */
package com.samsung.smartcalli.surfaceview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.left.colorpanel.ColorPanel;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsEngineJNI.ColorData;

class ColorMixPreviewUpdater implements Runnable {

    final SCColorMixView view;

    ColorMixPreviewUpdater(SCColorMixView owner) {
        view = owner;
    }
    
    public void run() {
        ColorData comixcolor =
                PhysicsEngineJNI.native_ColorMixGetMixedData(view.engineHandle);

        // Both the ColorData holder and its data array must be non-null. Otherwise nothing is
        // sent.
        if (comixcolor != null && comixcolor.data != null) {
            Context maybeDrawActivity = view.getContext();
            // If the view is hosted by any other context, nothing is logged and the data is
            // dropped without a message or panel update.
            if (maybeDrawActivity instanceof DrawActivity) {
                DrawActivity drawActivity = (DrawActivity) maybeDrawActivity; 
                Handler h = drawActivity.getMainHandler();
                Message msg = h.obtainMessage();
                msg.what = 11;
                msg.obj = comixcolor;
                msg.arg1 = 1;
                h.sendMessage(msg);

                // The panel is updated only after the message has been queued, and it is skipped
                // when the activity has no panel.
                ColorPanel colorPanel = drawActivity.getColorPanel();
                if (colorPanel != null) {
                    colorPanel.trackColorUse(false);
                }
            }
        } else {
            Log.d(SCColorMixView.TAG, "updateColorMixPreview data null");
        }
    }

    
}
