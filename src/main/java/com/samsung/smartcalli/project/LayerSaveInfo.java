/*
 * Serializable record of one layer: visibility, opacity and selection are fixed by the
 * constructor. The image path and depth string are set afterwards through setters and stay null
 * until then.
 */
package com.samsung.smartcalli.project;

import java.io.Serializable;

/**
 * Class for Layer saving information
 */
public class LayerSaveInfo implements Serializable {
    /**
     * Pinned stream identifier; changing it makes layer records saved earlier unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 8637437502906344164L;
    private boolean mVisible;
    private float mOpcity;
    private boolean mSelected;
    private String mImagePath;
    private String mDepth;

    public LayerSaveInfo(boolean v, float o, boolean selected) {
        mVisible = v;
        mOpcity = o;
        mSelected = selected;
    }

    public boolean getmVisible() { return  mVisible; }

    public float getmOpcity() { return  mOpcity; }

    public boolean getmSeletced() {
        return mSelected;
    }

    public void setmImagePath(String path) {
        mImagePath = path;
    }

    public void setmDepth(String depth) {
        mDepth = depth;
    }

    public String getmImagePath() { return mImagePath; }

    public String getmDepth() { return mDepth; }
}
