/*
 * Render-queue action queued after the clear confirmation clears a layer; when the renderer runs
 * it, it calls pushUndoRedoState on that renderer.
 */
package com.samsung.smartcalli.menu.right;

import com.samsung.smartcalli.surfaceview.Action;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;

/** 渲染器清除任务包装类：清除后保存撤销状态。*/
class RendererClearTask implements Action {
    final ClearConfirmListener outer;
    final CanvasRenderer renderer;
    RendererClearTask(ClearConfirmListener clearConfirmListener, CanvasRenderer canvasRenderer) {
        this.outer = clearConfirmListener;
        this.renderer = canvasRenderer;
    }

    @Override
    public void invoke() {
        this.renderer.pushUndoRedoState();
    }
}
