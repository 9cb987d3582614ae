/*
 * COMPILE-ONLY STAND-IN (stubs/vendor-compile): declares the vendor-only members that
 * selibrary/SeLibrary calls on the device maker's build of Android. Used only by the javac pass
 * of stubs/vendor-compile/selib.sh; never on the run or test class path.
 */
package com.samsung.android.widget;

public class SemHoverPopupWindow {
    public void dismiss() {
    }
}
