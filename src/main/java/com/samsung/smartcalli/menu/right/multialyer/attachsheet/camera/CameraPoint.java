/*
 * A mutable integer pair, returned here as the preview size from configureSizes.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

public class CameraPoint
{
	public int x;
	public int y;
	
	public CameraPoint(){ x = y = 0; }

    public CameraPoint(int _x, int _y) { x = _x; y = _y; }
}
