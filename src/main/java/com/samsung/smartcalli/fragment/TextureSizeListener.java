package com.samsung.smartcalli.fragment;

/**
 * Receives the selected texture name and its thumbnail size in pixels.
 */
public interface TextureSizeListener {
    /** The width and height of the current texture is exposed in this function. */
    public void onTextureSizeChanged(String textureName,int width,int height);
}
