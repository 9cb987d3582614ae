/*
 * STAND-IN (stubs/vendor) for the vendor vector-graphics library's ShapeReader: reads a shape
 * stream's values (big-endian, as DataInputStream writes them).
 */
package com.samsung.android.drawing.vector.graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShapeReader {
    private final DataInputStream in;

    public ShapeReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public float readFloat() throws IOException {
        return in.readFloat();
    }
}
