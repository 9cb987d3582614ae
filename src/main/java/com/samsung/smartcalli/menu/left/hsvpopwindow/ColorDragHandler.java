/*
 * Handles drags on the HSV wheel. It pairs the dragged hue and saturation with the value the
 * seekbar shows, writes the color and HSV into the owning dialog, rebuilds the seekbar gradient
 * and tints the selected-color preview.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;

/**
 * responds to color drags on the HSV view
 * 
 */
class ColorDragHandler implements ColorDragListener {
    final ColorPickerExtDialog owner;

    ColorDragHandler(ColorPickerExtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onColorDrag(int primaryColor, float hue, float sat, float val) {
        // Value comes from the seekbar, not from the val argument; progress 50 of max 100 gives
        // 0.5.
        float v = (float) owner.seekbar.getProgress() / owner.seekbar.getMax();
        int color = Color.HSVToColor(255, new float[] {
                hue, sat, v
        });

        owner.color = color;
        owner.hsvValues[0] = hue;
        owner.hsvValues[1] = sat;
        owner.hsvValues[2] = v;
        Log.e("hsvlog", "v0=" + owner.hsvValues[2]);
        owner.setupSeekbar();
        owner.seekbar.updateThumb(color);
        owner.selectedImage.setColorFilter(owner.color, PorterDuff.Mode.SRC_IN);
    }
}
