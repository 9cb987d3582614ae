/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * Returns false when the lookup throws NameNotFoundException, which is logged, or returns
     * null; other exceptions propagate to the caller.
     */
    public static boolean isPackageInstalled(Context context, String pck) {
        boolean status = true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pck, 0);
            if (packageInfo == null) {
                status = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            status = false;
            DebugLog.error("StubAppUtil", "Unable to obtain package info : " + e.getMessage());
        }
        return status;
    }

}
