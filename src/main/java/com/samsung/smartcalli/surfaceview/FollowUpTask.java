package com.samsung.smartcalli.surfaceview;

class FollowUpTask implements Copyable {

    final ChainedTask previous;

    FollowUpTask(ChainedTask prev) {
        previous = prev;
    }

    // runs the second runnable of the chained task
    public Copyable copy() {
        // This task is created only when second is non-null.
        previous.second.run();
        return null;
    }
    
}
