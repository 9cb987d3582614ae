/*
 * Set on the HSV view; receives the dragged color with hue, saturation, value.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

public interface ColorDragListener {
    void onColorDrag(int primaryColor, float hue, float sat, float val);
}
