/*
 * Seeds the straw picker with the color under the middle of the screen. compute asks the engine
 * for that pixel, and onResult tints the pick image and stores the color as the dialog's picked
 * color.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import com.samsung.smartcalli.surfaceview.AsyncAction;

/**
 * reset colorpicker color from the screen center
 *
 */
class CenterPixelPickTask extends AsyncAction {
    final StrawPickerDialog dialog;

    CenterPixelPickTask(StrawPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        applyColor((Integer) result);
    }

    @Override
    public Object compute() {
        return pickCenterColor();
    }

    public Integer pickCenterColor() {
        // Halves the stored display size; a 1080 by 1920 screen is sampled at (540, 960).
        return dialog.engine.onPickColor(dialog.screenSize.x / 2, dialog.screenSize.y / 2);
    }

    public void applyColor(Integer color) {
        dialog.pickImage.setPickColor(color.intValue());
        dialog.pickedColor = color.intValue();
    }
}
