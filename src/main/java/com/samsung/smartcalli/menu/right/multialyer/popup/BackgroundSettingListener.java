/*
 * Receives the two choices offered by the background setting popup.
 */
package com.samsung.smartcalli.menu.right.multialyer.popup;

public interface BackgroundSettingListener {

    void onTextureSelected();
    void onImageSelected();
}
