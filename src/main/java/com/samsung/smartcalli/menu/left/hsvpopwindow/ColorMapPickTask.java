/*
 * Fetches a map of colors around a canvas point for the straw picker's color-map mode. compute
 * asks the engine at the stored coordinates, and onResult hands the map to the dialog and its pick
 * image.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import com.samsung.smartcalli.surfaceview.AsyncAction;

import framework.jni.PhysicsEngineJNI.ColorData;

/**
 * take colormap data
 */
class ColorMapPickTask extends AsyncAction {
    final StrawPickerDialog dialog;
    final int pixelX;
    final int pixelY;

    ColorMapPickTask(StrawPickerDialog dialog, int x, int y) {
        this.dialog = dialog;
        pixelX = x;
        pixelY = y;
    }

    @Override
    public void onResult(Object result) {
        applyColorMap((ColorData) result);
    }

    @Override
    public Object compute() {
        return pickColorMap();
    }

    public ColorData pickColorMap() {
        return dialog.engine.onPickColorMap(pixelX, pixelY);
    }

    public void applyColorMap(ColorData colorMap) {
        // A null map is ignored, so the previous map and preview stay.
        if (colorMap != null) {
            dialog.colorMapData = colorMap;
            dialog.pickImage.setPickColorMap(colorMap);
        }
    }
}
