/*
 * Main-thread handler for layer list updates. Message 292 copies the menu's thumbnail pixels into
 * one layer entry, 293 refreshes the whole list, and 294 re-enables the add button and refreshes
 * its state. Other codes only reach the base handler.
 */
package com.samsung.smartcalli.menu.right;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.smartcalli.menu.right.multialyer.LayerBean;

/** 图层消息处理器。*/
class LayerMessageHandler extends Handler {
    final Rightmenu menu;
    int currentLayer = 0;

    LayerMessageHandler(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 292:
                // obj must be an Integer index. Out-of-range indices are ignored, and currentLayer
                // keeps the last value received.
                this.currentLayer = (Integer) message.obj;
                Log.d("wenming", "shilicai handleMessage: Update  Layer " + this.currentLayer);
                if (currentLayer >= 0 && currentLayer < this.menu.layers.size()) {
                    ((LayerBean) this.menu.layers.get(currentLayer)).setPixels(this.menu.thumbnailPixels);
                    this.menu.layerAdapter.notifyItemChanged(currentLayer);
                    break;
                }
                break;
            case 293:
                this.menu.layerAdapter.notifyDataSetChanged();
                break;
            case 294:
                this.menu.updateAddButtonState(true);
                this.menu.refreshAddButtonState();
                break;
        }
        super.handleMessage(message);
    }
}
