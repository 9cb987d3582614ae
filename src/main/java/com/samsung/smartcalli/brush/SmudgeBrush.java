/*
 * Sets up the "pt_smudge" brush with a load value of 1.0. Min pressure stays at 0 and min opacity
 * at 0.0, because only initBrush and these two setters run.
 */
package com.samsung.smartcalli.brush;

public class SmudgeBrush extends Brush {

    private static final long serialVersionUID = -4634816184441147695L;
    
    private float mLoadData;

    public float getLoadData() {
        return mLoadData;
    }

    public void setLoadData(float data) {
        mLoadData = data;
    }

    public SmudgeBrush(float size, int color, int focusIcon) {

        initBrush(size, color, focusIcon, "pt_smudge");

        setMaxSize(1.0f);
        setLoadData(1.0f);
    }
}
