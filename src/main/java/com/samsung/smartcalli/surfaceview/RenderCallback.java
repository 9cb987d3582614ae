package com.samsung.smartcalli.surfaceview;

/**
 * A callback that is invoked with the canvas renderer.
 */
public interface RenderCallback {
    /**
     * Implementations get the renderer as an argument instead of holding a reference to it.
     */
    public void onRender(CanvasRenderer renderer);
}
