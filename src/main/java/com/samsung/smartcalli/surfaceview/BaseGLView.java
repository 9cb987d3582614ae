/*
 * Base GL view for the preview and color-mix views. It fixes the EGL setup, installs a GlRenderer
 * constructed with this view, and hands queued work to that renderer. Subclasses supply the
 * surface lifecycle and draw callbacks; onSurfaceDestroyed is called from EglContextFactory when
 * the context is destroyed.
 */
package com.samsung.smartcalli.surfaceview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseGLView extends GLSurfaceView{
    static String TAG="SCBaseGLView";
    protected GlRenderer renderer = null;
    protected int width=0;
    protected int height=0;
    protected boolean redrawPending=false;
    public BaseGLView(Context context) {
        super(context);
        setupView();
    }
    public BaseGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView(){
        // The context factory and config chooser must be set before setRenderer, as GLSurfaceView
        // requires.
        setEGLContextFactory(new EglContextFactory(this));
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        renderer=new GlRenderer(this);
        setRenderer(renderer);
        setPreserveEGLContextOnPause(true);
        // Frames are drawn only when a render is requested, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getHolder ().setFormat (PixelFormat.TRANSLUCENT);
    }

    public void postTask(Runnable task) {
        this.postTaskWithCallback(task, null);
    }

    public void postTaskWithCallback(Runnable task, Runnable callback) {
        renderer.queueRunnables(task, callback);
    }
    protected abstract void onSurfaceCreated();
    protected abstract void onSurfaceChanged(int width, int height);
    protected abstract void onSurfaceDestroyed();
    protected abstract void onDrawFrame(GL10 gl);
}
