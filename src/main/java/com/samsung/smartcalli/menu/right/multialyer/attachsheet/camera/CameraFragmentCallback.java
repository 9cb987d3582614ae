/*
 * Receives state changes and captured images from a CameraFragment, and each call names the
 * fragment that sent it.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.graphics.drawable.BitmapDrawable;

/**
 * Interface to communicate with CameraFragment.
 */
public interface CameraFragmentCallback{
    
    void onFragmentState(CameraFragment fragment, int state);
    
    void onFragmentImage(CameraFragment fragment, BitmapDrawable drawable);
}
