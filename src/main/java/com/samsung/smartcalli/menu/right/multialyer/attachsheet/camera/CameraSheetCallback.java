/*
 * Relays preview touch, focus and zoom events from the camera texture view to the sheet's focus
 * indicator, its settings panel and the toast helper.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.common.ToastHelper;

class CameraSheetCallback implements CameraTextureListener {
    final CameraLayout sheet;

    CameraSheetCallback(CameraLayout sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onTouchFocus(int i, int i2) {
        this.sheet.mMultitouchFocusView.showAt(i, i2);
    }

    @Override
    public void onFocusFinished() {
        this.sheet.mMultitouchFocusView.expand();
    }

    @Override
    public void onPreviewStop() {
        this.sheet.mMultitouchFocusView.hide();
    }

    /**
     * While zooming, the parent stops intercepting touches so the pinch reaches the preview, and
     * the settings panel is marked busy until onZoomEnd.
     */
    @Override
    public void onZoomStart() {
        this.sheet.requestDisallowInterceptTouchEvent(true);
        this.sheet.mCameraSettings.onBusyChanged(true);
    }

    @Override
    public void onZoomEnd() {
        this.sheet.mCameraSettings.onBusyChanged(false);
    }

    @Override
    public void showMessage(int resId) {
        ToastHelper.showToast(this.sheet.mContext, resId, 0);
    }
}
