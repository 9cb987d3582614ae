/*
 * Holds the settings of the "pt_marker" brush: the base Brush values plus dryness, spread, an
 * asset path, and sprint and angle ranges, each a plain field behind a getter and setter. The
 * constructor takes no dry or spread argument, so both keep their initializers of 0.38 and 1.0
 * until a setter is called. Min opacity and min pressure are raised to 0.12 and 0.40, and pressure
 * ends at 0.5.
 */
package com.samsung.smartcalli.brush;

public class MarkerBrush extends Brush {
    private static final long serialVersionUID = -5542117853198301670L;
    private float mDryValue = 0.38f;
    private float mSpreadValue = 1.0f;
    private String mAssetPath;
    private float minSprint; // /< initial sprint (linear and random)
    private float maxSprint; // /< final sprint (linear and random)
    /**
     * The constructor never sets the three angle fields, so they read 0 until their setters run.
     */
    private float minAngle;
    private float maxAngle;
    private float radomAngle;

    /**
     * Static and not final, so every instance shares one value, and serialization does not save
     * it.
     */
    public static int MAXFOOTPRINT = 300;
    public static int MAXTEXTUREANGLE = 360;

    public float getmSpreadValue() {
        return mSpreadValue;
    }

    public void setmSpreadValue(float mSpreadValue) {
        this.mSpreadValue = mSpreadValue;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    public void setAssetPath(String assetPath) {
        this.mAssetPath = assetPath;
    }

    public float getMinSprint() {
        return minSprint;
    }

    public void setMinSprint(float minSprint) {
        this.minSprint = minSprint;
    }

    public float getMaxSprint() {
        return maxSprint;
    }

    public void setMaxSprint(float maxSprint) {
        this.maxSprint = maxSprint;
    }

    public float getMinAngle() {
        return minAngle;
    }

    public void setMinAngle(float minAngle) {
        this.minAngle = minAngle;
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public float getRadomAngle() {
        return radomAngle;
    }

    public void setRadomAngle(float radomAngle) {
        this.radomAngle = radomAngle;
    }

    public MarkerBrush(float size, int color, int focusIcon) {

        initBrush(size, color, focusIcon, "pt_marker");
        // Assigned directly rather than taken from an argument, so every marker starts with this
        // path until setAssetPath changes it.
        mAssetPath = "circle52";
        setMaxSize(1.0f);
        setMinSprint(100);
        setMaxSprint(200);
        // initBrush has already set opacity to 1.0, so this call leaves it unchanged.
        setOpacity(1.0f);
        setMinOpacity(0.12f);
        setMinPressure(0.40f);
        setPressure(0.5f);

    }

    public void setDryValue(float dry) {
        mDryValue = dry;
    }

    public float getDryValue() {
        return mDryValue;
    }

}
