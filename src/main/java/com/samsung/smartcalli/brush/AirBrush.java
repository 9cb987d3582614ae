/*
 * Sets up the "pt_airbrush" brush; after initBrush, pressure becomes 0.4 and opacity stays at 1.0.
 */
package com.samsung.smartcalli.brush;

public class AirBrush extends Brush {
    private static final long serialVersionUID = -6218773996808349332L;

    public AirBrush(float size, int color, int focusIcon) {

        initBrush(size, color, focusIcon, "pt_airbrush");

        setMaxSize(1.0f);
        setMinPressure(0.25f);
        setPressure(0.4f);
        setMinOpacity(0.01f);
    }

}
