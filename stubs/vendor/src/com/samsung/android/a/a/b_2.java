/*
 * STAND-IN (stubs/vendor) for the device maker's drawable type com.samsung.android.a.a.b_2 that
 * a_2 returns: a DrawableWrapper around the platform drawable, so setTintList tints it.
 */
package com.samsung.android.a.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class b_2 extends DrawableWrapper {
    public b_2(Drawable drawable) {
        super(drawable);
    }
}
