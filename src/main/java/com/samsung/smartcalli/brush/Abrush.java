/*
 * Holds the settings of the "pt_abrush" brush: the base Brush values plus dryness, an asset path,
 * and sprint and angle ranges, each kept in a plain field with a getter and setter. The
 * constructor fills the base values through initBrush and then overrides some of its defaults;
 * nothing here computes with the values.
 */
package com.samsung.smartcalli.brush;

public class Abrush extends Brush {
    private static final long serialVersionUID = 852944989849167146L;
    /**
     * The constructor replaces the 0.38 initializer with its dry argument, because field
     * initializers run before the constructor body.
     */
    private float mDryValue = 0.38f;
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

    public Abrush(float size, int color, int focusIcon, float dry) {

        // initBrush must run first because it resets pressure to 1.0 and min opacity to 0.0.
        // Setters called before it would be lost; called after it, they leave pressure at 0.5
        // here.
        initBrush(size, color, focusIcon, "pt_abrush");
        setDryValue(dry);
        setMaxSize(1.0f);
        setMinOpacity(0.01f);
        setMinSprint(100);
        setMaxSprint(200);
        setMinPressure(0.25f);
        setPressure(0.5f);

    }

    public void setDryValue(float dry) {
        mDryValue = dry;
    }

    public float getDryValue() {
        return mDryValue;
    }

}
