/*
 * Plain FrameLayout with only the code and XML constructors; it adds no behavior of its own.
 */
package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TransitionImageLayout extends FrameLayout {

    public TransitionImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionImageLayout(Context context) {
        super(context);
    }
}
