/*
 * Sets up the "pt_oilpaint" brush with a load value of 0.65 and a colorArr. Setting a plain color
 * marks that colorArr as single, and isMixedColor reads that flag to tell one color from a mix.
 */
package com.samsung.smartcalli.brush;

import com.samsung.smartcalli.menu.left.colorpanel.colorArr;

public class Oilbrush extends Brush {
    private static final long serialVersionUID = 3101548457198476928L;
    private float mLoaddata;

    private colorArr mColorArr;

    public Oilbrush(float size, int color, int focusIcon) {

        initBrush(size, color, focusIcon, "pt_oilpaint");
        setMaxSize(1.0f);
        setLoadData(0.65f);
        setMinPressure(0.30f);
        setPressure(0.8f);
        setMinOpacity(0.01f);
        
        // initBrush has already called the setColor override while this field was still null; the
        // null check in that override let that call pass.
        mColorArr = new colorArr(true, 0, null);

    }
    
    public float getLoadData() {
        return mLoaddata;
    }

    public void setLoadData(float loaddata) {
        mLoaddata = loaddata;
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
        // The field is null during construction, because initBrush calls this method before the
        // constructor body assigns the array.
        if(mColorArr != null){
            mColorArr.setSingle(true);
        }
    }
}
