package com.samsung.smartcalli.utility.common;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Unit conversion and GL capability helpers.
 */
public class DimensionUtils {
    /**
     * Converts dp to whole pixels with the display density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when the GL context reports OpenGL ES 3 or newer; false when it reports an older
     * version or none.
     */
    public static boolean isGlCapable(GL10 gl) {
        String version = gl.glGetString(GL10.GL_VERSION);
        return version != null && version.startsWith("OpenGL ES ") && version.length() > 10
                && Character.isDigit(version.charAt(10)) && version.charAt(10) >= '3';
    }
}
