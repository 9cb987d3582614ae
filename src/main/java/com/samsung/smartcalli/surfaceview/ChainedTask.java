package com.samsung.smartcalli.surfaceview;

/**
 * The first runnable runs before the frame draws and the second after it.
 */
class ChainedTask implements Copyable {

    final GlRenderer owner;
    final Runnable first;
    final Runnable second;

    ChainedTask(GlRenderer aOwner, Runnable firstRunnable, Runnable secondRunnable) {
        owner = aOwner;
        first = firstRunnable;
        second = secondRunnable;
    }

    // runs the first runnable; the second one is returned as a follow-up task
    public Copyable copy() {
        Copyable out = null;
        if (first != null) {
            first.run();
        }
        if (second != null) {
            out = new FollowUpTask(this);
        }
        return out;
    }
    
}
