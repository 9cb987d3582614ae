/*
 * Relays a texture choice: removes the texture panel without animation, then passes path, height2
 * and width to the handler's callback, which must already be set.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

 class TextureSelectHandler implements TextureSelectListener {
    final InsertImageHandler handler;
    TextureSelectHandler(InsertImageHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onTextureSelected(String path, int height2, int width) {
        handler.hideTextureFragment(false);
        handler.callback.onPathSelected(path, height2, width);
    }
}
