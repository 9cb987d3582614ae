/*
 * COMPILE-ONLY STAND-IN (stubs/vendor-compile): declares the vendor-only members that
 * selibrary/SeLibrary calls on the device maker's build of Android. Used only by the javac pass
 * of stubs/vendor-compile/selib.sh; never on the run or test class path.
 */
package android.widget;

public class ScrollView extends FrameLayout {
    public ScrollView() {
        super(null);
    }

    public void semSetGoToTopEnabled(boolean enabled) {
    }
}
