/*
 * Previews pen attributes through a native preview engine. The engine is created on the first
 * surface size change and destroyed with the EGL context; setters queue tasks that read the engine
 * handle when they run on the GL thread. The first frame only clears to white and requests another
 * frame, after which each frame is drawn by the engine.
 */
package com.samsung.smartcalli.surfaceview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import framework.jni.PhysicsEngineJNI;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL view that previews pen attribute changes through the native
 * pen attribute preview engine.
 */
public class SCAttrPreviewView extends BaseGLView {
    /**
     * Native engine handle; 0 means no engine, in which case drawing is skipped.
     */
    long engineHandle = 0;
    private boolean firstFrame = false;
    private Context context;

    public SCAttrPreviewView(Context context){
        super(context);
        Log.d("SCAttrPreviewView", "SCAttrPreviewView.onCreate.");
        setupView();
        this.context=context;
    }

    public SCAttrPreviewView(Context context,AttributeSet attrs){
        super(context,attrs);
        Log.d("SCAttrPreviewView", "onCreate.");
        setupView();
    }

    private void setupView(){
        // Runs after the base class setup, which the super call has already done.
        redrawPending = true;
        setZOrderOnTop(true);
    }

    public void setBrush(String name) {
        postTask(new SetBrushTask(this, name));
    }

    public void setAttrInt(String name, int value) {
        postTask(new SetIntAttrTask(this, name, value));
    }

    public void setAttrFloat(String name, float value) {

        postTask(new SetFloatAttrTask(this, name, value));
    }

    @Override
    protected void onSurfaceChanged(int width, int height) {
        Log.d("SCAttrPreviewView", "SCAttrPreviewView.onSurfaceChanged: width "
                + width + " height " + height);
        // Later size changes keep the existing engine, so it keeps the size it was first created
        // with.
        if (engineHandle == 0) {
            engineHandle = PhysicsEngineJNI.native_PenAttrPreviewInit(width, height);
            firstFrame = true;
        }
    }

    @Override
    protected void onSurfaceCreated(){
        Log.d("SCAttrPreviewView", "SCAttrPreviewView.onSurfaceCreated.");
    }

    @Override
    protected void onSurfaceDestroyed(){
        long handle = engineHandle;
        // Cleared before destroying, so later frames and queued tasks see 0 rather than a freed
        // handle.
        engineHandle = 0;
        if (handle != 0) {
            PhysicsEngineJNI.native_PenAttrPreviewDestroy(handle);
            Log.d("SCAttrPreviewView", "SCAttrPreviewView.onSurfaceDestroyed.");
        }
    }

    @Override
    protected void onDrawFrame(GL10 gl) {
        if (firstFrame) {
            Log.d("SCAttrPreviewView", "SCAttrPreviewView.onDrawFrame first.");
            gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            firstFrame = false;
            redrawPending = false;
            // Asks for one more frame, which takes the engine branch because firstFrame is now
            // false.
            requestRender();
        } else if (engineHandle != 0) {
            PhysicsEngineJNI.native_PenAttrPreviewRender(engineHandle);
        }
    }
}
