/*
 * Handles seekbar value changes. The full hue, saturation and value it receives becomes the
 * dialog's opaque color and HSV array and tints the selected preview. The current preview is only
 * updated when the popup closes.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * responds to seekbar value changes
 * 
 */
class HsvChangeHandler implements HsvChangeListener {
    final ColorPickerExtDialog owner;

    HsvChangeHandler(ColorPickerExtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onHsvChanged(float h, float s, float v) {
        owner.color = Color.HSVToColor(255, new float[] {
                h, s, v
        });

        owner.hsvValues[0] = h;
        owner.hsvValues[1] = s;
        owner.hsvValues[2] = v;
        owner.selectedImage.setColorFilter(owner.color, PorterDuff.Mode.SRC_IN);
    }
}
