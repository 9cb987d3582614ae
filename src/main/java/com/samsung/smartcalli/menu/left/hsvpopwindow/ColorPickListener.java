package com.samsung.smartcalli.menu.left.hsvpopwindow;

import framework.jni.PhysicsEngineJNI;

public interface ColorPickListener {

    /**
     * called when successfully pick a color
     */
    void onColorPicked(PhysicsEngineJNI.ColorData color);

    /**
     * Overload for a color passed as a plain int instead of ColorData.
     */
    void onColorPicked(int color);



}
