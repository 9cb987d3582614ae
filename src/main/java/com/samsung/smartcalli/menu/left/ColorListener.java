package com.samsung.smartcalli.menu.left;

import framework.jni.PhysicsEngineJNI;

/**
 * Interface for notify when given color is interact.
 *
 */
public interface ColorListener {
    void onHsvSelected(int i, float[] hsv);

    /**
     * Receives a block of engine pixel data instead of HSV values.
     */
    void onColorDataSelected(PhysicsEngineJNI.ColorData colorData);
}
