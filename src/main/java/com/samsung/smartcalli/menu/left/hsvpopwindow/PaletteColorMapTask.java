/*
 * Color-map mode while the finger is over the color mix view. computeResult asks the engine for a
 * map at palette coordinates, passing the mix view's engine instance. deliverResult stores the map
 * in the dialog and shows it in the pick image. The task is posted to the mix view with postTask
 * rather than to the engine's renderer.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import com.samsung.smartcalli.surfaceview.BackgroundTask;

import framework.jni.PhysicsEngineJNI.ColorData;

class PaletteColorMapTask extends BackgroundTask {
    final StrawPickerDialog dialog;
    final int pixelX;
    final int pixelY;

    PaletteColorMapTask(StrawPickerDialog dialog, int x, int y) {
        this.dialog = dialog;
        pixelX = x;
        pixelY = y;
    }

    @Override
    public void deliverResult(Object result) {
        applyColorMap((ColorData) result);
    }

    @Override
    public Object computeResult() {
        return pickPaletteColorMap();
    }

    public ColorData pickPaletteColorMap() {
        return dialog.engine.onPickPaletteColorMap(dialog.colorMixView.getEngineInstance(), pixelX, pixelY);
    }

    public void applyColorMap(ColorData colorMap) {
        // A null map is ignored, keeping the previous map.
        if (colorMap != null) {
            dialog.colorMapData = colorMap;
            dialog.pickImage.setPickColorMap(colorMap);
        }
    }
}
