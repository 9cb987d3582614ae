/*
 * GLSurfaceView that hosts the main CanvasRenderer on an OpenGL ES 2 context with an RGB 888
 * surface. The renderer and its context factory are attached later through setSCRenderer. Pausing
 * tells the renderer it is idle, and resuming requests a redraw.
 */
package com.samsung.smartcalli.surfaceview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * A wrapper for GLSurfaceview class which calls the renderer
 * to perform rendering.
 */
public class SCGLView extends GLSurfaceView {
    private CanvasRenderer renderer ;
    private boolean paused=false;
    private String TAG="SCGLView";
    private Context context;

    public SCGLView(Context context) {
        super(context);
        Log.d(TAG,"jdoe SCGLView create ");
        this.context=context;
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // Both constructors pick an 8-bit RGBA config with a 16-bit depth buffer and no stencil.
        getHolder ().setFormat (PixelFormat.RGB_888);
    }

    public SCGLView(Context context, AttributeSet attrs) {
        super(context,attrs);
        Log.d(TAG,"SCGLView create in two para");
        this.context=context;
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder ().setFormat (PixelFormat.RGB_888);
    }

    public void setSCRenderer(CanvasRenderer r) {
        if(r == null){
            Log.d(TAG,"jdoe SCGLView setSCRenderer render is null ");
        }
        Log.d(TAG,"jdoe SCGLView setSCRenderer ");
        renderer = r;



        setPreserveEGLContextOnPause(true);

        // GLSurfaceView accepts the context factory and preserve flag only before setRenderer, and
        // setRenderer may be called only once, so this method can run only once per view.
        setEGLContextFactory(new ContextFactory(renderer));
        setRenderer(renderer);
    }

    @Override
    public boolean gatherTransparentRegion(Region region) {
        return true;
    }

    @Override
    public void onPause () {
        super.onPause ();
        // The renderer must have been set through setSCRenderer before the view is paused.
        renderer.onRenderIdle();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != renderer) {
            requestRender();
            if (paused) {
                requestRender ();
            }
        }
    }
}
