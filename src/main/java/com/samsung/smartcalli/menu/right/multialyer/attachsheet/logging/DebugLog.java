/*
 * Routes debug and error logs through the android.util.secutil.Log methods when reflection finds
 * them at class load, and through android.util.Log otherwise. Every tag gets the prefix
 * MultimediaObject$.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class DebugLog {
    private static Method secDebug = null;
    private static Method secDebugWithThrowable = null;
    private static Method secError = null;
    private static Method secErrorWithThrowable = null;
    private static Method secInfo = null;
    /**
     * Debug output is emitted only when Build.TYPE is eng; errors are always logged.
     */
    private static final boolean isNonEngBuild = !"eng".equals(Build.TYPE);

    static {
        // Lookups run in order, so a failure partway leaves the methods found before it set and
        // the rest null.
        try {
            Class cls = ClassLoader.getSystemClassLoader().loadClass("android.util.secutil.Log");
            secDebug = cls.getDeclaredMethod("secD", new Class[]{String.class, String.class});
            secInfo = cls.getDeclaredMethod("secI", new Class[]{String.class, String.class});
            secDebugWithThrowable = cls.getDeclaredMethod("secD", new Class[]{String.class, String.class, Throwable.class});
            secError = cls.getDeclaredMethod("secE", new Class[]{String.class, String.class});
            secErrorWithThrowable = cls.getDeclaredMethod("secE", new Class[]{String.class, String.class, Throwable.class});
        } catch (Throwable th) {
            // secutil logging is not available; fall back to android.util.Log
        }
    }

    /**
     * If the reflected call throws, the message is dropped rather than sent to android.util.Log.
     */
    public static void debug(String tag, String msg) {
        if (!isNonEngBuild) {
            String str = "MultimediaObject$".concat(tag);
            if (secDebug != null) {
                try {
                    secDebug.invoke(null, new Object[]{str, msg});
                } catch (Throwable th) {
                }
            } else {
                Log.d(str, msg);
            }
        }
    }

    /**
     * Logs regardless of build type; a throwing reflected call drops the message.
     */
    public static void error(String tag, String msg) {
        String str = "MultimediaObject$".concat(tag);
        if (secError != null) {
            try {
                secError.invoke(null, new Object[]{str, msg});
            } catch (Throwable th) {
            }
        } else {
            Log.e(str, msg);
        }
    }
}
