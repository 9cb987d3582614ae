/*
 * Single-pixel mode over the color mix view. computeResult reads one palette pixel through the
 * engine using the mix view's engine instance. deliverResult tints the pick image and records the
 * color as the dialog's picked color, which the touch-up handler later reports.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import com.samsung.smartcalli.surfaceview.BackgroundTask;

/**
 * take colors from the colormixview 
 *
 */
class PaletteSinglePixelTask extends BackgroundTask {
    final StrawPickerDialog dialog;
    final int pixelX;
    final int pixelY;

    PaletteSinglePixelTask(StrawPickerDialog dialog, int x, int y) {
        this.dialog = dialog;
        pixelX = x;
        pixelY = y;
    }

    @Override
    public void deliverResult(Object result) {
        applyColor((Integer) result);
    }

    @Override
    public Object computeResult() {
        return pickPaletteColor();
    }

    public Integer pickPaletteColor() {
        return dialog.engine.onPickPaletteColor(dialog.colorMixView.getEngineInstance(), pixelX, pixelY);
    }

    public void applyColor(Integer color) {
        dialog.pickImage.setPickColor(color.intValue());
        dialog.pickedColor = color.intValue();
    }
}
