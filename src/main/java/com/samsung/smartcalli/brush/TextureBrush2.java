/*
 * Holds the settings of the "pt_texture2" brush: an asset path from the caller plus sprint and
 * angle ranges, each a plain field with a getter and setter. It matches TextureBrush except for
 * its field and accessor names and for raising min pressure to 0.25. Pressure stays at 1.0 from
 * initBrush.
 */
package com.samsung.smartcalli.brush;

public class TextureBrush2 extends Brush {

	private String mAssetPath;
	private float minSprint; 		/// < initial sprint (linear and random)
	private float maxSprint; 		/// < final sprint (linear and random)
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

	public TextureBrush2(float size, int color, int focusIcon,
			String assetPath) {

		initBrush(size, color, focusIcon,"pt_texture2");

		// Stored as given, with no check; the angle fields are left at 0.
		mAssetPath = assetPath;
		setMaxSize(1.0f);
		setMinSprint(100);
		setMaxSprint(200);
		setMinPressure(0.25f);

	}
	
	
	
}
