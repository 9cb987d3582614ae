package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

/**
 * Receives the texture picked in TextureSelectFragment: its asset path ("" for none) and its tile
 * size in pixels.
 */
public interface TextureSelectListener {
    void onTextureSelected(String path, int height2, int width);
}
