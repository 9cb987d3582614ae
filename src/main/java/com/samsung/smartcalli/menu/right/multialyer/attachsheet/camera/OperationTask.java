/*
 * A work item for a background operation: a mode, either raw image bytes or a bitmap, and the
 * rotation in degrees to apply.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.graphics.Bitmap;

public class OperationTask
{
    public byte[] data;

    public Bitmap bitmap;

    public int rotation;

    public OperationMode mode;


    OperationTask(OperationMode mode, byte[] data, int rotation)
    {
        this.mode = mode;
        this.data = data;
        this.rotation = rotation;
    }

    OperationTask(OperationMode mode, Bitmap bitmap, int rotation)
    {
        this.mode = mode;
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
