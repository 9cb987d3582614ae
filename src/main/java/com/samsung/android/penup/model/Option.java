package com.samsung.android.penup.model;

/**
 * Represents the option field of API call.
 */
public final class Option implements Duplicable {
    private String key;

    private String label;

    /**
     * Defaults to 0 until setPosition is called.
     */
    private int position = 0;

    /**
     * Constructor.
     *
     * @category Model
     */
    public Option() {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Duplicable copy() {
        return duplicate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * Returns a copy of this object.
     *
     * @return The copy of this object.
     * @category Model
     */
    public Option duplicate() {
        Option copy = null;
        try {
            // Copies key, label and position; the Strings are shared, being immutable.
            copy = (Option) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable as Duplicable extends Cloneable; the result would be null.
            System.out.println("Cannot clone this object");
        }

        return copy;
    }

    /**
     * Sets the key of option.
     *
     * @param key
     * @category Model
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the label of option.
     *
     * @param label
     * @category Model
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets the position of option.
     *
     * @param position
     * @category Model
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
