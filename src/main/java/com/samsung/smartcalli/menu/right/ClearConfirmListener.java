/*
 * Handles the clear-confirmation dialog. The positive button removes a loaded paper, or else
 * clears the last layer-list entry in the engine and queues an undo snapshot; in both cases it
 * then clears the activity texture. Other buttons do nothing.
 */
package com.samsung.smartcalli.menu.right;

import android.content.DialogInterface;

import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;

/** 清除确认监听包装类：处理确认按钮点击时的清除逻辑。*/
class ClearConfirmListener implements DialogInterface.OnClickListener {
    final Rightmenu menu;

    ClearConfirmListener(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                // When paper is loaded only the paper goes; the layer content is kept and no undo
                // snapshot is queued.
                if (this.menu.engineMethod.isPaperLoaded()) {
                    this.menu.engine.RemovePaper();
                } else {
                    int currentLayer = this.menu.layers.size() - 1;
                    this.menu.engineMethod.clearLayer(currentLayer);
                    CanvasRenderer renderer = this.menu.engine.getRenderer();
                    if (renderer != null) {
                        renderer.queueRenderTask(new RendererClearTask(this, renderer));
                    }
                }
                ((DrawActivity) this.menu.context).clearTexture();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                break;
        }
    }
}
