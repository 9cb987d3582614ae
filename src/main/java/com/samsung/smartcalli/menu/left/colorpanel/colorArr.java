/*
 * Serializable record for one palette entry: a single ARGB color in mColor, or, when singleColor
 * is false, a mixed color in mColors from the physics engine bindings.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import framework.jni.PhysicsEngineJNI;

import java.io.Serializable;

public class colorArr implements Serializable{
	/**
	 * A fixed serial version keeps stored entries readable as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 8637437502906344162L;
	public boolean singleColor;
	public int mColor;
	public PhysicsEngineJNI.ColorData mColors;
	
	public colorArr(){}
	
	public colorArr(boolean single){}
	
	public colorArr(boolean single,int color){}
	
	public colorArr(boolean single,int color,PhysicsEngineJNI.ColorData colors){
		this.singleColor = single;
		this.mColor = color;
		this.mColors = colors;
	}
	
	public void initColor(boolean single,int color,int[] realColors){
	    setColor(color);
	}
	
	public boolean isSingle(){
	    return singleColor;
	}
	
	public void setSingle(boolean single){
	    this.singleColor = single;
	}
	
	public void setColor(int color){
	    this.mColor = color;
	}
	
	public void setColors(PhysicsEngineJNI.ColorData color){
	    mColors = color;
	}
	
	public int getColor(){
	    return mColor;
	}
	
	public PhysicsEngineJNI.ColorData getColors(){
	    return mColors;
	}
}
