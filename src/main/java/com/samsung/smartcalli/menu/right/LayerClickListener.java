/*
 * Handles a tap on a layer thumbnail. It notifies the file manager, hides and collapses a visible
 * attach sheet, then selects the layer and opens its popup menu.
 */
package com.samsung.smartcalli.menu.right;

import android.view.View;

import com.samsung.smartcalli.menu.right.multialyer.ThumbnailClickListener;

/** 图层项点击监听封装类。*/
class LayerClickListener implements ThumbnailClickListener {
    final Rightmenu menu;

    LayerClickListener(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onThumbnailClick(View view, int position) {
        this.menu.fileManager.onThumbnailClicked(view);
        if (this.menu.attachSheet != null && this.menu.attachSheet.isSheetVisible()) {
            this.menu.attachSheet.hide(true);
            this.menu.attachSheet.collapse(true);
        }
        int layerState = this.menu.layerAdapter.getItemViewType(position);
        // View type 1 selects the layer before the popup is shown; every other type shows the
        // popup first and selects afterwards.
        if (layerState == 1) {
            this.menu.selectLayer(position);
            this.menu.showLayerPopupMenu2(view, position);
            return;
        }
        this.menu.showLayerPopupMenu2(view, position);
        this.menu.selectLayer(position);
    }
}
