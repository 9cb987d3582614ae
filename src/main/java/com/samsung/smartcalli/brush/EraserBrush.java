/*
 * Sets up the "pt_eraser" brush, always with color 0; pressure ends at 0.3 and min opacity at
 * 0.05.
 */
package com.samsung.smartcalli.brush;

public class EraserBrush extends Brush {
    private static final long serialVersionUID = 2935904017374482389L;

    public EraserBrush(float size, int focusIcon) {

        initBrush(size, 0, focusIcon, "pt_eraser");

        setMaxSize(1.0f);
        setMinPressure(0.25f);
        setPressure(0.3f);
        setMinOpacity(0.05f);
    }
}
