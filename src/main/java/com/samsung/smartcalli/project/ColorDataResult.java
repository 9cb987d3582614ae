package com.samsung.smartcalli.project;

import framework.jni.PhysicsEngineJNI.ColorData;

/**
 * Encapsulation of color data array
 * {@link ColorData} and an integer.
 */
public class ColorDataResult {
    ColorData[] colors;

    /**
     * Stored apart from colors.length, and this class never checks one against the other.
     */
    int count;

    ColorDataResult(ColorData[] colors, int count) {
        this.colors = colors;
        this.count = count;
    }
}
