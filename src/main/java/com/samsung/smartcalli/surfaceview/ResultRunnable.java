package com.samsung.smartcalli.surfaceview;

/**
 * Delivers the result of an {@link AsyncAction} through a posted handler.
 */
class ResultRunnable implements Runnable {
    final AsyncAction action;
    final Object result;

    ResultRunnable(AsyncAction a, Object r) {
        this.action = a;
        this.result = r;
    }

    @Override
    public void run() {
        // The result is passed on exactly as compute returned it, including null.
        action.onResult(result);
    }
}
