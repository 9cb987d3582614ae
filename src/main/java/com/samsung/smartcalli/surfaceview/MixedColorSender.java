package com.samsung.smartcalli.surfaceview;

import android.os.Handler;
import android.os.Message;

import com.samsung.smartcalli.activity.DrawActivity;

import framework.jni.PhysicsEngineJNI;

/**
 * An implementation of {@link RenderCallback} for sending the currently mixed color
 * to the handler of {@link DrawActivity}.
 */
public class MixedColorSender implements RenderCallback {
    private final DrawActivity activity;
    /** JNI interface to communicate with the Physics Engine */
    private final PhysicsEngineJNI engine;

    /**
     * Constructor
     * @param activity      Reference to DrawActivity, used to send the mixed color across
     *                      threads.
     * @param engine        JNI interface to communicate with the Physics Engine.
     */
    public MixedColorSender(DrawActivity activity, PhysicsEngineJNI engine) {
        this.activity = activity;
        this.engine = engine;
    }

    @Override
    public void onRender(CanvasRenderer renderer) {
        // The color data is fetched on the thread that calls onRender. Only the message crosses
        // over to the activity's handler.
        PhysicsEngineJNI.ColorData data = engine.onGetCurrentBrushMixedColorData();
        Handler mainHandler = activity.getMainHandler();
        // The receiving handler must match what 11 with arg1 0 and treat obj as
        // PhysicsEngineJNI.ColorData.
        Message msg = mainHandler.obtainMessage();
        msg.what = 11;
        msg.obj = data;
        msg.arg1 = 0;
        mainHandler.sendMessage(msg);
    }
}
