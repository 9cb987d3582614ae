/*
 * Receives the canvas size chosen on the canvas setting screen and moves that screen to the
 * matching step.
 */
package com.samsung.smartcalli.activity;

import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.customview.CanvasSizeListener;

class CanvasResolutionListener implements CanvasSizeListener {
    final CanvasSettingActivity activity;

    CanvasResolutionListener(CanvasSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCanvasSizeSelected(String imagePath, String resolution, int imageWidth, int imageHeight) {
        Log.e("CanvasSettingActivity", "resolution = " + resolution);
        // The image path and preview size are stored before the resolution is checked, so they are
        // kept even when no resolution is given or parsing fails.
        this.activity.texturePath = imagePath;
        this.activity.previewWidth = imageWidth;
        this.activity.previewHeight = imageHeight;
        // With no resolution, the create button is disabled in gray, only the second of the three
        // panels is shown and the tab layout is hidden. A resolution that parseCanvasSize accepts
        // enables the button and shows the third panel. A rejected one changes nothing further.
        if (resolution == null || resolution.length() == 0) {
            this.activity.setRightButton(this.activity.context.getResources().getString(R.string.size_create), this.activity.getResources().getColor(R.color.size_setting_toolbar_gray_text), false);
            this.activity.setPanelVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
            this.activity.selectOneTabLayout.setVisibility(View.INVISIBLE);
        } else if (this.activity.parseCanvasSize(resolution)) {
            this.activity.setRightButton(this.activity.context.getResources().getString(R.string.size_create), this.activity.context.getResources().getColor(R.color.size_setting_color_text), true);
            this.activity.setPanelVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        }
    }
}
