/*
 * Sets up the "pt_floodfill" brush with an extra gradient value. The constructor lowers opacity
 * from initBrush's 1.0 to 0.5 and sets the gradient to 0.5; both can be changed later.
 */
package com.samsung.smartcalli.brush;

public class FloodFillBrush extends Brush {

    private static final long serialVersionUID = -8263747454283405369L;
    
    private float mGradientData;

    public void setGradientData(float data) {
        mGradientData = data;
    }

    public float getGradientData() {
        return mGradientData;
    }

    public FloodFillBrush(float size, int color, int focusIcon) {

        initBrush(size, color, focusIcon, "pt_floodfill");

        setMaxSize(1.0f);
        setMinPressure(0.25f);
        setPressure(0.4f);
        setMinOpacity(0.01f);
        setOpacity(0.5f);

        setGradientData(0.5f);

    }
}
