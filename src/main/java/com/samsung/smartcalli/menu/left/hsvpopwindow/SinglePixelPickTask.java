/*
 * Single-pixel mode over the drawing canvas. compute reads the engine's color at coordinates
 * already converted by the straw picker's touch handler. onResult tints the pick image and stores
 * the color as the dialog's picked color.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import com.samsung.smartcalli.surfaceview.AsyncAction;

/**
 * take color from the scene 
 */
class SinglePixelPickTask extends AsyncAction {
    final StrawPickerDialog dialog;
    final int pixelX;
    final int pixelY;

    SinglePixelPickTask(StrawPickerDialog dialog, int x, int y) {
        this.dialog = dialog;
        pixelX = x;
        pixelY = y;
    }

    @Override
    public void onResult(Object result) {
        applyColor((Integer) result);
    }

    @Override
    public Object compute() {
        return pickPixelColor();
    }

    public Integer pickPixelColor() {
        return dialog.engine.onPickColor(pixelX, pixelY);
    }

    public void applyColor(Integer color) {
        dialog.pickImage.setPickColor(color.intValue());
        dialog.pickedColor = color.intValue();
    }
}
