package com.samsung.smartcalli;

import android.opengl.GLSurfaceView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test helper that does the GL thread's part under Robolectric, where nothing calls a
 * GLSurfaceView renderer: it creates and sizes the surface and draws frames, either on the calling
 * thread (frames) or on a thread of its own (start/stop) for code that waits for the GL thread,
 * e.g. saving. The GL10 handed over is a stand-in whose calls do nothing.
 */
public class GlThread {
    /** A GL10 whose methods do nothing and return 0, false or "". */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Class<?> t = method.getReturnType();
                    if (t == String.class) return "";
                    if (t == boolean.class) return false;
                    if (t == int.class) return 0;
                    if (t == long.class) return 0L;
                    if (t == float.class) return 0f;
                    return null;
                }
            });

    private final GLSurfaceView.Renderer renderer;
    private volatile Thread thread;

    public GlThread(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /** onSurfaceCreated then onSurfaceChanged(width, height). */
    public GlThread surface(int width, int height) {
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, width, height);
        return this;
    }

    /** Draws n frames on the calling thread. */
    public GlThread frames(int n) {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(GL);
        }
        return this;
    }

    /** Draws a frame every 10 ms on a thread of its own until stop(). */
    public synchronized GlThread start() {
        if (thread == null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (thread == Thread.currentThread()) {
                        renderer.onDrawFrame(GL);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "test GL thread");
            t.setDaemon(true);
            thread = t;
            t.start();
        }
        return this;
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            t = thread;
            thread = null;
        }
        if (t != null) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
