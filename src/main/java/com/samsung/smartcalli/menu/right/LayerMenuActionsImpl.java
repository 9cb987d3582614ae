/*
 * Handles the background-setting popup. Texture opens the texture fragment; image opens the attach
 * sheet only when checkPermissions passes. The popup is dismissed in both cases.
 */
package com.samsung.smartcalli.menu.right;

import com.samsung.smartcalli.menu.right.multialyer.popup.BackgroundSettingListener;

/** 图层菜单动作封装类。*/
class LayerMenuActionsImpl implements BackgroundSettingListener {
    final Rightmenu menu;

    LayerMenuActionsImpl(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onTextureSelected() {
        // Both sheets are sized with the menu's attachmentHeight.
        this.menu.attachSheet.addTextureFragment(this.menu.attachmentHeight);
        this.menu.dismissBgSettingPopupMenu();
    }

    @Override
    public void onImageSelected() {
        if (this.menu.checkPermissions()) {
            this.menu.attachSheet.addAttachSheet(this.menu.attachmentHeight, null);
        }
        this.menu.dismissBgSettingPopupMenu();
    }
}
