package com.samsung.smartcalli.surfaceview;

/**
 * Represents a task that is to be done on the OpenGL ES thread.
 */
public interface Action {
    /** Execute the action. */
    void invoke();
}
