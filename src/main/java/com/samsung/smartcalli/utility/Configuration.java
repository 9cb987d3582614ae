package com.samsung.smartcalli.utility;

/**
 * Fixed values of the gallery.
 */
public class Configuration {
    /**
     * Pixels two fingers must be apart, and must spread by, for a pinch to count.
     */
    public static final float PINCH_THRESHOLD = 40f;
}
