/*
 * Carries a BackgroundTask's result to the handler thread and passes it to deliverResult there.
 */
package com.samsung.smartcalli.surfaceview;

class ResultPostTask implements Runnable {

    final BackgroundTask task;
    final Object result;

    ResultPostTask(BackgroundTask aTask, Object theResult) {
        task = aTask;
        result = theResult;
    }

    public void run() {
        task.deliverResult(result);
    }

}
