/*
 * Deferred action, queued after the last zoom finger lifts, that sends the engine's undo and redo
 * availability to the top menu.
 */
package com.samsung.smartcalli.surfaceview;

class UndoRedoStateTask implements Action {

    final CanvasRenderer renderer;

    UndoRedoStateTask(CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void invoke() {
        this.renderer.pushUndoRedoState();
    }
}
