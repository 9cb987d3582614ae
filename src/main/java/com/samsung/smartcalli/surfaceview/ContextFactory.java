/*
 * Creates the EGL context for a GLSurfaceView and asks for OpenGL ES client version 2. When the
 * context is destroyed, it first resets the owning CanvasRenderer.
 */
package com.samsung.smartcalli.surfaceview;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class ContextFactory implements GLSurfaceView.EGLContextFactory {

    private CanvasRenderer owner;
    private int contextAttribName = EGL14.EGL_CONTEXT_CLIENT_VERSION;
    private int clientVersion = 2;
    
    public ContextFactory(CanvasRenderer renderer){
        owner = renderer;
    }
    
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display,
            EGLConfig config) {
        // The attribute list pairs the client-version key with its value and ends with EGL_NONE,
        // which EGL needs as the list terminator.
        int[] attrib_list = {
                    contextAttribName,
                    clientVersion,
                    EGL14.EGL_NONE
                };
        // A clientVersion of 0 would pass a null list and leave the version to EGL's default.
        // Because the value is fixed at 2, the list is always passed.
        return egl.eglCreateContext(display, config,
        EGL10.EGL_NO_CONTEXT,
        ((clientVersion == 0) ? null : attrib_list));
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // The renderer is reset before eglDestroyContext runs, so its state is cleared while the
        // context still exists.
        owner.reset();
        egl.eglDestroyContext(display, context);
    }
    
}
