/*
 * Sets up the "pt_watercolor" brush and stores the alpha argument as its max alpha. Opacity drops
 * to 0.5, while pressure stays at 1.0 and min pressure at 0.
 */
package com.samsung.smartcalli.brush;

public class WaterColorBrush extends Brush {

    private static final long serialVersionUID = 4962432755928231050L;
    private float mMaxAlpha = 1.0f;

    public void setMaxAlphaValue(float value) {
        mMaxAlpha = value;
    }

    public float getMaxAlphaValue() {
        return mMaxAlpha;
    }

    public WaterColorBrush(float size, int color, int focusIcon, float alpha) {

        initBrush(size, color, focusIcon, "pt_watercolor");

        setMaxAlphaValue(alpha);
        setOpacity(0.5f);
        setMaxSize(1.0f);

    }
}
