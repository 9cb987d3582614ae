/*
 * Callback that TextureRenderer invokes at the start of every frame.
 */
package com.samsung.smartcalli.fragment;

public interface OnSurfaceReadyListener{
    public void onSurfaceReady();

}
