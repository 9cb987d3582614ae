/*
 * Base settings object for every brush: color, size, pressure, opacity, size and opacity limits, a
 * selection flag, an id and an HSV array, each kept in a field with a getter and setter. Subclass
 * constructors call initBrush first and then override its defaults. The class is Serializable, so
 * a brush and its subclass fields can be saved as a whole.
 */
package com.samsung.smartcalli.brush;

import android.R;
import android.util.Log;

import java.io.Serializable;

public class Brush implements Serializable {

    private static final long serialVersionUID = 8637437502906344166L;
    private int mColor;
    private String mName;
    private float mSize;
    private float mPressure;
    private float mMinPressure;
    private float mOpcity;
    private float mMaxSize; // /< max size relative to main size
    private float mMinSize; // /< min size relative to main size

    private float mCenter;
    private float mMinOpacity = 0.0f;
    private int mFocusIcon;
    private boolean isSelect;
    private float hsv[];
    private int mID;
    private static final String TAG = "Brush";

    /**
     * Runs implicitly before each subclass constructor; initBrush then sets pressure and opacity
     * to 1.0 again.
     */
    public Brush() {
        mPressure = 1.0f;
        mOpcity = 1.0f;
    }

    public Brush(R.drawable drawable) {
    }

    /**
     * Resets only color, size, focus icon, pressure, opacity, min opacity and selection. Max and
     * min size, min pressure and center radius keep what they held, which is 0 on a new object,
     * unless the subclass sets them.
     */
    protected void initBrush(float size, int color, int focusIcon, String name) {

        setColor(color);
        setSize(size);
        setFocusIcon(focusIcon);
        setPressure(1.0f);
        setOpacity(1.0f);
        setMinOpacity(0.0f);
        setSelect(false);
        mName = name;
    }

    public String getTypeName() {
        return mName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    /**
     * Logs every call at debug level. initBrush calls this method, so a subclass override can run
     * before that subclass's own fields are assigned.
     */
    public void setColor(int color) {
        Log.d(TAG, "set color = " + color);
        mColor = color;
    }

    /**
     * Logs on every read as well, so frequent reads add a debug line each time.
     */
    public int getColor() {
        Log.d(TAG, "get color = " + mColor);
        return mColor;
    }

    public void setSize(float size) {
        mSize = size;
    }

    public float getSize() {
        return mSize;
    }

    public void setFocusIcon(int id) {
        mFocusIcon = id;
    }

    public int getFocusIcon() {
        return mFocusIcon;
    }

    public void setID(int id) {
        mID = id;
    }

    public int getID() {
        return mID;
    }

    /**
     * Logs each value under a tag of its own, separate from TAG.
     */
    public void setPressure(float pressure) {
        Log.i("test_pressure", " pressure = " + pressure);
        mPressure = pressure;
    }

    public float getPressure() {
        return mPressure;
    }

    public void setMinPressure(float pressure) {
        mMinPressure = pressure;
    }

    public float getMinPressure() {
        return mMinPressure;
    }

    public void setOpacity(float opcity) {
        mOpcity = opcity;
    }

    public float getOpacity() {
        return mOpcity;
    }

    public void setMaxSize(float size) {
        mMaxSize = size;
    }

    public float getMaxSize() {
        return mMaxSize;
    }

    public void setMinSize(float size) {
        mMinSize = size;
    }

    public float getMinSize() {
        return mMinSize;
    }

    public void setCenterRadius(float radius) {
        mCenter = radius;
    }

    public float getCenterRadius() {
        return mCenter;
    }

    public void setMinOpacity(float opacity) {
        mMinOpacity = opacity;
    }

    public float getMinOpacity() {
        return mMinOpacity;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getHsv.
     */
    public void setHsv(float hsv[]) {
        this.hsv = hsv;
    }

    public float[] getHsv() {
        return hsv;
    }
}
