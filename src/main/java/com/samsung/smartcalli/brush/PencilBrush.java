/*
 * Sets up the "pt_pencil" brush with a softness level, 2 by default. It never sets pressure, so
 * pressure stays at 1.0 from initBrush while min pressure is 0.6.
 */
package com.samsung.smartcalli.brush;

public class PencilBrush extends Brush {

    private static final long serialVersionUID = -6421218637958545672L;
    private int mSoft = 2;

    public PencilBrush(float size, int color, int focusIcon) {

        initBrush(size, color, focusIcon, "pt_pencil");

        setMaxSize(1.0f);
        setCenterRadius(0.5f);
        setMinPressure(0.6f);
        setMinOpacity(0.01f);

    }

    public void setSoftness(int soft) {
        mSoft = soft;
    }

    public int getSoftness() {
        return mSoft;
    }

}
