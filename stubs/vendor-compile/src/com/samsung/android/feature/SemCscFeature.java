/*
 * COMPILE-ONLY STAND-IN (stubs/vendor-compile): declares the vendor-only members that
 * selibrary/SeLibrary calls on the device maker's build of Android. Used only by the javac pass
 * of stubs/vendor-compile/selib.sh; never on the run or test class path.
 */
package com.samsung.android.feature;

public class SemCscFeature {
    public static SemCscFeature getInstance() {
        return null;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
