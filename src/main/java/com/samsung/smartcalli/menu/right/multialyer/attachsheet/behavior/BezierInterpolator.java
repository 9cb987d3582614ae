/*
 * Eases animation progress piecewise: input in 0..1 is split into one equal segment per keyPoints
 * row, and each row gives the start, control and end of a quadratic Bézier evaluated at the
 * position within that segment.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {

    private static final float[][] keyPoints = {
            {0, 0, 0.247f},
            {0.247f, 0.48f, 0.720f},
            {0.70f, 0.835f, 0.905f},
            {0.91f, 0.955f, 0.978f},
            {0.978f, 0.9999f, 1}
    };

    public BezierInterpolator() {
        // no op
    }

    public float getInterpolation(float input) {
        float c = 1, b = 0;
        input = input / c;
        int n = keyPoints.length;
        int d = (int) Math.floor(n * input);
        // Input 1.0 gives segment 5, clamped to the last row at position 1, which returns that
        // row's end value of 1.
        if (d >= keyPoints.length) {
            d = keyPoints.length - 1;
        }
        input = (input - d * (1 / (float) n)) * n;
        float[] p = keyPoints[d];
        return b + c * (p[0] + (2 * (1 - input) * (p[1] - p[0]) + ((p[2] - p[0]) * input))
                * input);
    }
}
