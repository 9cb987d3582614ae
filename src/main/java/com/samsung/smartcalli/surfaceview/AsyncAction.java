package com.samsung.smartcalli.surfaceview;

/**
 * A renderer action which is done with 2 steps
 * <ol>
 *     <li>Compute stage, run where the action is invoked</li>
 *     <li>Callback with the computed result, posted to the renderer's handler</li>
 * </ol>
 */
public abstract class AsyncAction implements Action {
    /**
     * Compute stage.
     */
    public abstract Object compute();
    /**
     * Stage that consumes the result of the compute stage.
     */
    public abstract void onResult(Object o);

    @Override
    public final void invoke() {
        // compute runs on the invoking thread. onResult always runs later through mainHandler,
        // never inside invoke.
        Object result = this.compute();
        CanvasRenderer.mainHandler.post(new ResultRunnable(this, result));
    }
}
