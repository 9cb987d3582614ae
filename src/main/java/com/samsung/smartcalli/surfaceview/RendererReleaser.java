package com.samsung.smartcalli.surfaceview;

/**
 * {@link RenderCallback} implementation that pushes the renderer's undo/redo state.
 */
public class RendererReleaser implements RenderCallback {

    @Override
    public void onRender(CanvasRenderer renderer) {
        // Keeps no state of its own. All the work is done on the renderer passed in.
        renderer.pushUndoRedoState();
    }
}
