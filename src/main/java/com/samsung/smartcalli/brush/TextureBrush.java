/*
 * Holds the settings of the "pt_texture" brush: an asset path from the caller plus sprint and
 * angle ranges, each stored as a plain field with a getter and setter. The constructor sets sprint
 * to 100 and 200, while min pressure and the angles stay at 0 until their setters run. Pressure
 * and opacity stay at 1.0 from initBrush.
 */
package com.samsung.smartcalli.brush;

public class TextureBrush extends Brush {

	private String mAssetPath;
	private float mMinSprint; 	/// < initial sprint (linear and random)
	private float mMaxSprint; 	/// < final sprint (linear and random)
	private float mMinAngle;
	private float mMaxAngle;
	private float mRandomAngle;

	/**
	 * Static and not final, so every instance shares one value, and serialization does not save
	 * it.
	 */
	public static int MAX_FOOT_PRINT = 300;
	public static int MAX_TEXTURE_ANGLE = 360;
	
	public String getAssetPath() {
		return mAssetPath;
	}

	public void setAssetPath(String assetPath) {
		this.mAssetPath = assetPath;
	}

    public float getMinSprint() {
        return mMinSprint;
    }

    public void setMinSprint(float minSprint) {
        this.mMinSprint = minSprint;
    }

    public float getMaxSprint() {
        return mMaxSprint;
    }

    public void setMaxSprint(float maxSprint) {
        this.mMaxSprint = maxSprint;
    }

    public float getMinAngle() {
        return mMinAngle;
    }

    public void setMinAngle(float minAngle) {
        this.mMinAngle = minAngle;
    }

    public float getMaxAngle() {
        return mMaxAngle;
    }

    public void setMaxAngle(float maxAngle) {
        this.mMaxAngle = maxAngle;
    }

    public float getRandomAngle() {
        return mRandomAngle;
    }

    public void setRandomAngle(float radomAngle) {
        this.mRandomAngle = radomAngle;
    }

	public TextureBrush(float size, int color, int focusIcon,
			String assetPath) {

		initBrush(size, color, focusIcon,"pt_texture");

		// Stored as given, with no check, so a null path stays null.
		mAssetPath = assetPath;
		setMaxSize(1.0f);
		setMinSprint(100);
		setMaxSprint(200);

	}
	
}
