/*
 * Creates an OpenGL ES 2.0 context for a BaseGLView and, on destruction, lets the view free its
 * native resources before the context goes away. EGL errors are drained and logged around creation
 * but never thrown, so the caller gets whatever eglCreateContext returned.
 */
package com.samsung.smartcalli.surfaceview;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates the OpenGL ES 2.0 context for a {@link BaseGLView} and notifies the view
 * when the context is destroyed.
 */
class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    final BaseGLView view;

    private final int contextClientVersion = /*EGL_CONTEXT_CLIENT_VERSION*/0x3098;

    EglContextFactory (BaseGLView r) {
        this.view = r;
    }

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        Log.d(BaseGLView.TAG, "SCBaseGLView creating OpenGL ES 2.0 context");
        checkEglError("Before eglCreateContext", egl);
        // The attribute list pairs the client-version key with 2 and is closed by EGL_NONE.
        int[] attrib_list = {this.contextClientVersion, 2, EGL10.EGL_NONE };

        EGLContext context = egl.eglCreateContext (display, config,
                EGL10.EGL_NO_CONTEXT, attrib_list);
        checkEglError("After eglCreateContext", egl);

        return context;
    }

    public void destroyContext (EGL10 egl, EGLDisplay display, EGLContext context) {
        Log.d (BaseGLView.TAG, "SCBaseGLView destroy OpenGL ES 2.0 context");
        // Called before eglDestroyContext so the view's native cleanup still runs while the
        // context exists.
        view.onSurfaceDestroyed ();
        egl.eglDestroyContext (display, context);
    }

    private void checkEglError (String prompt, EGL10 egl) {
        int error;
        // eglGetError returns one pending error at a time, so the loop logs each in hex until
        // EGL_SUCCESS.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(BaseGLView.TAG, String.format ("%s: EGL error: 0x%x", prompt, error));
        }
    }
}
