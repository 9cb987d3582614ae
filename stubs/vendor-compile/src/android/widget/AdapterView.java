/*
 * COMPILE-ONLY STAND-IN (stubs/vendor-compile): declares the vendor-only members that
 * selibrary/SeLibrary calls on the device maker's build of Android. Used only by the javac pass
 * of stubs/vendor-compile/selib.sh; never on the run or test class path.
 */
package android.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdapterView<T extends Adapter> extends ViewGroup {
    public AdapterView() {
        super(null);
    }

    public interface SemOnMultiSelectedListener {
        void onMultiSelected(AdapterView parent, View view, int position, long id, boolean checked,
                boolean isMultiSelected, boolean isRangeSelected);

        void onMultiSelectStart(int startPosition, int endPosition);

        void onMultiSelectStop(int startPosition, int endPosition);
    }

    public void semSetOnMultiSelectedListener(SemOnMultiSelectedListener listener) {
    }
}
