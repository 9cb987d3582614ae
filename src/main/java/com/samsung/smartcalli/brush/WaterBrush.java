/*
 * Sets up the "pt_waterink" brush with a spread value from the caller and a colorArr. Any setColor
 * call after construction marks that colorArr as single, so isMixedColor then returns false until
 * the array is replaced or changed.
 */
package com.samsung.smartcalli.brush;

import com.samsung.smartcalli.menu.left.colorpanel.colorArr;

public class WaterBrush extends Brush {

    private static final long serialVersionUID = 3483226750706882118L;

    private float mSpreadValue = 1.0f;
    
    private colorArr mColorArr;

    public WaterBrush(float size, int color, int focusIcon, float spread) {

        initBrush(size, color, focusIcon, "pt_waterink");

        setSpreadValue(spread);
        setOpacity(0.5f);
        setMaxSize(1.0f);
        setMinPressure(0.25f);
        setPressure(0.88f);
        setMinOpacity(0.01f);
        
        // Assigned after initBrush, whose setColor call found this field null and skipped the flag
        // update.
        mColorArr = new colorArr(true, 0, null);
    }

    public void setSpreadValue(float spread) {
        mSpreadValue = spread;
    }

    public float getSpreadValue() {
        return mSpreadValue;
    }
    
    public void setmColorArr(colorArr pArr){
        mColorArr = pArr;
    }
    
    public colorArr getmColorArr(){
        return mColorArr;
    }
    /**
     * Needs mColorArr to be non-null; the constructor always assigns one.
     */
    public boolean isMixedColor(){
        return !mColorArr.isSingle();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        if(mColorArr != null){
            mColorArr.setSingle(true);
        }
    }
}
