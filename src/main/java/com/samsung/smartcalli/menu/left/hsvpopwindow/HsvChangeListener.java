/*
 * Set on the value seekbar; receives a complete hue, saturation and value.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

public interface HsvChangeListener {
    void onHsvChanged(float h, float s, float v);
}
