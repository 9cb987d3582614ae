/*
 * Callbacks the texture view sends to its host for focus, zoom, user messages and preview stop.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

interface CameraTextureListener
{
    void onFocusFinished();
    void onTouchFocus(int x, int y);
    void onZoomStart();
    void onZoomEnd();
    void showMessage(int resid);
    void onPreviewStop();
}
