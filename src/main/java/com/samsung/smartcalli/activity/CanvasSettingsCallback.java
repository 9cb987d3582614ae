/*
 * Copies the texture name and size reported through TextureSizeListener into the canvas setting
 * activity's fields, overwriting any earlier choice, so the activity always holds the latest
 * selection.
 */
package com.samsung.smartcalli.activity;

import com.samsung.smartcalli.fragment.TextureSizeListener;

class CanvasSettingsCallback implements TextureSizeListener{
    final CanvasSettingActivity activity;

    CanvasSettingsCallback(CanvasSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextureSizeChanged(String name, int width, int height) {
        this.activity.textureName = name;
        this.activity.textureWidth = width;
        this.activity.textureHeight = height;
    }
}
