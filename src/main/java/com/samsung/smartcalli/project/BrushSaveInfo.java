/*
 * Immutable serializable record of one brush's type, opacity, size and selection flag, set once in
 * the constructor and read back only through getters.
 */
package com.samsung.smartcalli.project;

import android.util.Log;

import java.io.Serializable;

/**
 * Class for brush save info
 */

public class BrushSaveInfo implements Serializable {


    private int mType;
    private float mOpcity;
    private float mSize;
    private boolean mSelected;

    /**
     * Each construction logs the type, opacity and size; the selection flag is stored but not
     * logged.
     */
    public  BrushSaveInfo(int t,float o,float size,boolean selected){
        mType=t;
        mOpcity=o;
        mSize=size;
        mSelected = selected;
        Log.d("tag", "BrushsaveInfo mType=" + mType + ",opacity=" + mOpcity + ",msize=" + mSize);
    }

    public  int getmType(){
        return mType;
    }

    public  float getmOpcity(){
        return mOpcity;
    }

    public  float getmSize(){
        return mSize;
    }

    public  boolean getmSeletced(){
        return mSelected;
    }

}
