/*
 * STAND-IN (stubs/vendor) for the device maker's com.samsung.android.compat.resources.DrawableLoader:
 * loads the drawable through the platform's Resources.
 */
package com.samsung.android.compat.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableLoader {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
