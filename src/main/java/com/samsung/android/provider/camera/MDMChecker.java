/*
 * Reports whether the camera may be used by combining two independent sources: a system property
 * read through reflection and an enterprise restriction policy. Each source yields a three-state
 * ResultState, and isCameraUsable merges them so that only an explicit BLOCKED from either source
 * denies use.
 */
package com.samsung.android.provider.camera;

import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.util.Log;

public class MDMChecker {

    private static final String TAG = "MDMChecker";
    private static final String LOCK_CAMERA = "persist.sys.camera_lock";
    private static final String ID = "camera_lock.enabled";

    /**
     * NOT_APPLICABLE means the source could not be read, not that the camera is allowed.
     */
    public enum ResultState {
        NOT_APPLICABLE, USABLE, BLOCKED
    }

    /**
     * Check if camera is locked by admin
     */
    public static ResultState getCameraLockState(Context context) {

        // SystemProperties is reached by reflection, and any exception while loading it or calling
        // get leaves property null, which maps to NOT_APPLICABLE. A returned value equal to ID
        // gives BLOCKED, and any other value gives USABLE.
        String property = null;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties", true,
                    context.getClassLoader());
            property = (String) SystemProperties.getMethod("get", String.class).invoke(null,
                    new String(LOCK_CAMERA));
        } catch (Exception e) {
            Log.d(TAG, "cannot check camera lock" + e.getMessage());
        }
        if (property == null) {
            return ResultState.NOT_APPLICABLE;
        } else {
            return property.equals(ID) ? ResultState.BLOCKED : ResultState.USABLE;
        }
    }

    /**
     * Check if camera is allowed by the MDM restriction policy
     */
    public static ResultState getCameraPolicyState(Context context) {
        // Probing with Class.forName turns a missing enterprise API into a caught exception and
        // NOT_APPLICABLE before the class is used below.
        try {
            Class.forName("android.app.enterprise.EnterpriseDeviceManager");
        } catch (Exception e) {
            Log.d(TAG, "cannot check camera policy" + e.getMessage());
            return ResultState.NOT_APPLICABLE;
        }

        // A null service or any exception from the policy call also ends in NOT_APPLICABLE.
        try {
            boolean allowed = ((EnterpriseDeviceManager) context
                    .getSystemService("enterprise_policy")).getRestrictionPolicy()
                    .isCameraEnabled(true);
            return allowed ? ResultState.USABLE : ResultState.BLOCKED;

        } catch (Exception e) {
            Log.d(TAG, "cannot check camera policy" + e.getMessage());
        }
        return ResultState.NOT_APPLICABLE;
    }

    /**
     * Check if camera is usable
     */
    public static boolean isCameraUsable(Context context) {
        // Starts true so that NOT_APPLICABLE from both sources still permits the camera; the
        // USABLE and default branches reach the same result.
        boolean usable = true;
        // A BLOCKED lock result wins; otherwise the policy is consulted as well.
        switch (getCameraLockState(context)) {
        case USABLE:
            usable = getCameraPolicyState(context) != ResultState.BLOCKED;
            break;
        case BLOCKED:
            usable = false;
            break;
        default:
            if (getCameraPolicyState(context) == ResultState.BLOCKED) {
                usable = false;
            }
        }
        return usable;
    }

}
