package com.samsung.smartcalli.utility.common;

/**
 * Build switches. DEBUG re-copies the bundled samples whenever the storage root is created anew;
 * isReleaseMode selects the release client of the art service.
 */
public class DebugConfig {
    public static boolean DEBUG = false;
    public static boolean isReleaseMode = true;
}
