/*
 * STAND-IN (stubs/vendor) for the device maker's drawable loader com.samsung.android.a.a.a_2
 * (not served by any registry): loads the drawable through the platform's Resources and hands it
 * out wrapped in b_2, as the callers cast the result to b_2.
 */
package com.samsung.android.a.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable a(Resources res, int id, Resources.Theme theme) {
        return new b_2(res.getDrawable(id, theme));
    }
}
