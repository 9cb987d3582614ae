/*
 * Eases animation progress along a half cosine curve, slow at both ends and fastest in the middle.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.view.animation.Interpolator;

public class CosineInterpolator implements Interpolator {
    public CosineInterpolator() {
        super();
    }

    @Override
    public float getInterpolation(float input) {
        return this.cosineEase(input);
    }

    private float cosineEase(float percent) {
        // Maps 0 to 0, 0.5 to 0.5 and 1 to 1; for example 0.25 gives -0.5 * (cos(pi/4) - 1), about
        // 0.146.
        return (float)(-0.5D * (Math.cos(3.141592653589793D * (double)percent) - 1.0D));
    }
}
