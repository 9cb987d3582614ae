/*
 * STAND-IN (stubs/vendor) for the vendor vector-graphics library's ShapeManager: holds the
 * shapes of a drawing by index.
 */
package com.samsung.android.drawing.vector.graphics;

import com.samsung.android.graphics.shape.BaseShape;

import java.util.List;

public class ShapeManager {
    private final List<BaseShape> shapes;

    public ShapeManager(List<BaseShape> shapes) {
        this.shapes = shapes;
    }

    public BaseShape getShape(int index) {
        return index >= 0 && index < shapes.size() ? shapes.get(index) : null;
    }
}
