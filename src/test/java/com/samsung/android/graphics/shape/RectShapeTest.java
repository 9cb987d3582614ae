/*
 * Checks that a RectShape decoded from a hand-built binary stream draws correctly. The test writes
 * the geometry floats, two int colours and two more floats with a DataOutputStream and reads them
 * back through ShapeReader. It then draws the shape through ReferenceShape and a ShapeManager into
 * a 100x100 bitmap under Robolectric's native graphics mode and samples single pixels.
 */
package com.samsung.android.graphics.shape;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.samsung.android.drawing.vector.graphics.ShapeManager;
import com.samsung.android.drawing.vector.graphics.ShapeReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A rectangle read from its stream draws its fill inside and its stroke on the edges. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RectShapeTest {
    @Test
    public void readRectDrawsFillAndStroke() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Values must be written in the same order RectShape reads them, because DataOutputStream
        // writes them back to back with no tags; swapping any two would shift every later value.
        for (float f : new float[] {20, 20, 80, 80, 0, 0}) {
            out.writeFloat(f); // left, top, right, bottom, radiusX, radiusY
        }
        out.writeInt(Color.RED);  // fill
        out.writeInt(Color.BLUE); // stroke
        out.writeFloat(2f);       // stroke width
        out.writeFloat(2f);       // scale
        RectShape shape = new RectShape(new ShapeReader(new ByteArrayInputStream(bytes.toByteArray())));

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ArrayList<BaseShape> shapes = new ArrayList<BaseShape>();
        shapes.add(shape);
        new ReferenceShape().draw(new ShapeManager(shapes), new Canvas(bitmap), 1f, 0f, 1f);

        // (50,50) lies well inside the 20..80 square, so it must carry the fill colour.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.BLUE, bitmap.getPixel(20, 50));
        // (50,78) sits two pixels inside the bottom edge at 80 and is still expected blue, so the
        // stroke must reach at least that far inward; (10,10) lies outside the square and stays
        // transparent.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 78));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 10));
        assertEquals(4, shape.getDrawCost());
    }
}
