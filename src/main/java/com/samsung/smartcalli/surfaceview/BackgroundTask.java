/*
 * Runs computeResult on the thread that executes this task, then posts the result through
 * SCColorMixView.handler so that deliverResult runs on that handler's thread.
 */
package com.samsung.smartcalli.surfaceview;

public abstract class BackgroundTask implements Runnable {

    abstract public Object computeResult();
    
    abstract public void deliverResult(Object result);
    
    @Override
    public final void run() {
        Object result = computeResult();
        SCColorMixView.handler.post(new ResultPostTask(this, result));
    }

}
