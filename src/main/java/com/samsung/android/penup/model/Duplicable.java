package com.samsung.android.penup.model;

/**
 * Represents an object that can be copied.
 */
public interface Duplicable extends Cloneable {

    /**
     * Returns a copy of this object.
     *
     * @return the copy of this object
     * @category Model
     */
    Duplicable copy();
}
