package com.samsung.smartcalli.surfaceview;

/**
 * Interface for objects that can produce a copy of themselves.
 */
public interface Copyable {
    /**
     * Implementations return a copy, and the interface leaves the depth of that copy to them.
     */
    Copyable copy();
}
