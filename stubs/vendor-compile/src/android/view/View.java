/*
 * COMPILE-ONLY STAND-IN (stubs/vendor-compile): declares the vendor-only members that
 * selibrary/SeLibrary calls on the device maker's build of Android. Used only by the javac pass
 * of stubs/vendor-compile/selib.sh; never on the run or test class path.
 */
package android.view;

import com.samsung.android.widget.SemHoverPopupWindow;

public class View {
    public void setContentDescription(CharSequence text) {
    }

    public SemHoverPopupWindow semGetHoverPopup(boolean createIfNotExist) {
        return null;
    }

    public void semSetHoverPopupType(int type) {
    }
}
