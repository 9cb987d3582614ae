/*
 * Receives the final color and HSV array when the picker closes.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

public interface ColorSelectedCallback {
    void onColorSelected(int color, float[] hsvValues);
}
