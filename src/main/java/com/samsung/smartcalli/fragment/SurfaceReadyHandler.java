/*
 * Called every frame by TextureRenderer; while rendered is false, it hands the pending texture to
 * the renderer on the GL thread.
 */
package com.samsung.smartcalli.fragment;

class SurfaceReadyHandler implements OnSurfaceReadyListener {
    final CanvasTextureController owner;
    SurfaceReadyHandler(CanvasTextureController controller) {
        owner=controller;
    }

    @Override
    public void onSurfaceReady() {
        if (!owner.rendered) {
            owner.renderer.setTexture(owner.textureName, owner.scaleX, owner.scaleY);
            owner.rendered = true;
        }
    }
    
}
