/*
 * STAND-IN (stubs/vendor) for the vendor vector-graphics library's transform matrix, which the
 * shapes only pass on.
 */
package com.samsung.android.drawing.vector.graphics.transform;

import android.graphics.Matrix;

public class TransformMatrix extends Matrix {
}
