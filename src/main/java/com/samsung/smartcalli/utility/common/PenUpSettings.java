package com.samsung.smartcalli.utility.common;

/**
 * Art-service settings. isLocked() true would hide every art-service menu item; nothing in this
 * build locks it.
 */
public class PenUpSettings {
    public static boolean isLocked() {
        return false;
    }
}
