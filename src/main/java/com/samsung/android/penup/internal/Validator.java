/*
 * Provides static argument checks that throw IllegalArgumentException with the argument name in
 * the message, plus two boolean probes: network connectivity, and whether a string URL-decodes as
 * UTF-8. checkImageFile chains three tests and stops at the first failure: the file exists, its
 * extension is png or jpg, and BitmapFactory can read its bounds.
 */
package com.samsung.android.penup.internal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.net.URLDecoder;

/**
 * Provides the utility methods for arguments.
 */
public final class Validator {

    public static void checkNotNull(Object obj, String argName) {
        if (obj == null) {
            throw new IllegalArgumentException("The  '" + argName + "' is null.");
        }
    }

    public static void checkNotEmpty(String value, String argName) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("The  '" + argName + "' is null or empty.");
        }
    }

    /**
     * Bounds are inclusive: 1 and 100 pass, while 0 and 101 throw.
     */
    public static void checkInRange(int value, String argName) {
        if (value < 1 || value > 100) {
            throw new IllegalArgumentException("The  '" + argName
                + "' is less than 1 or greater than 100.");
        }
    }

    /**
     * A null value passes; with maxLength 45, a 45-character string passes and a 46-character one
     * throws.
     */
    public static void checkMaxLength(String value, int maxLength, String argName) {
        if (value != null && value.length() > maxLength) {
            throw new IllegalArgumentException("The length of  '" + argName + "' is greater than "
                + maxLength);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that yields false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void checkImageFile(Uri uri, String argName) {
        String path = uri.getPath();

        if (!new File(path).exists()) {
            throw new IllegalArgumentException("The '" + argName + "' is invalid.");
        }

        // Takes the text after the last dot; a path with no dot yields the whole path, which then
        // fails the png/jpg test.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        if (!extension.equalsIgnoreCase("png") && !extension.equalsIgnoreCase("jpg")) {
            throw new IllegalArgumentException("The '" + argName
                + "' is neither a png file nor a jpg file.");
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header, so no pixel memory is allocated; on failure BitmapFactory sets
        // outWidth and outHeight to -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if ((bounds.outWidth < 0) || (bounds.outHeight < 0)) {
            throw new IllegalArgumentException("The '" + argName
                + "' is neither a png file nor a jpg file.");
        }
    }

    /**
     * Check URL encoding.
     * @param url
     * @return The result whether it is a valid URL encoding
     * @category Utility
     */
    public static boolean isValidUrlEncoding(String url) {
        // Null or empty input returns false, and so does a malformed escape such as "%zz", which
        // makes decode throw. The decoded text is discarded.
        boolean result = false;
        if (null != url && !url.isEmpty()) {
            try {
                URLDecoder.decode(url, "UTF-8");
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }
}
