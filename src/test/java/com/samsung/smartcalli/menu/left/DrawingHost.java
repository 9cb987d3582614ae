package com.samsung.smartcalli.menu.left;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.surfaceview.BaseGLView;
import com.samsung.smartcalli.utility.ScaleHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import framework.jni.PhysicsEngineJNI;

import java.lang.reflect.Field;

/**
 * Test host for the brush and colour jobs: the drawing screen as a new painting opens it, with the
 * canvas GL thread's part done by the test (surface, frames) and the main looper run between.
 */
public class DrawingHost {
    public final ActivityController<DrawActivity> controller;
    public final DrawActivity activity;
    public final GlThread canvasGl;
    /** The window's size, in which touches are given. */
    public final int width;
    public final int height;
    /** The canvas view's size, which is the GL surface's. */
    public final int surfaceWidth;
    public final int surfaceHeight;

    public DrawingHost() {
        this(Robolectric.buildActivity(DrawActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DrawActivity.class).putExtra("com.smartcalli.create", true)).setup());
    }

    /** The drawing screen of a controller that the caller has taken through its start. */
    public DrawingHost(ActivityController<DrawActivity> controller) {
        View decor, canvas;
        this.controller = controller;
        activity = controller.get();
        idle();
        decor = activity.getWindow().getDecorView();
        width = decor.getWidth();
        height = decor.getHeight();
        canvas = activity.findViewById(R.id.glSurface);
        surfaceWidth = canvas.getWidth();
        surfaceHeight = canvas.getHeight();
        canvasGl = new GlThread((GLSurfaceView.Renderer) field(activity, DrawActivity.class, "touchRenderer"))
                .surface(surfaceWidth, surfaceHeight);
        frames();
    }

    /** A few canvas frames with the main thread's messages run after each. */
    public void frames() {
        for (int i = 0; i < 3; i++) {
            canvasGl.frames(1);
            idle();
        }
    }

    /** Draws a short cross-shaped stroke in the middle of the canvas; returns the engine's colour there. */
    public int strokeColour() {
        int x = width / 2, y = height / 2;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y + 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 20, y, 0));
        frames();
        // the canvas takes touches divided by the density scale, y counted from the bottom
        return PhysicsEngineJNI.getInstance().onPickColor((int) (x / ScaleHelper.getDensityScaleX()),
                surfaceHeight - 1 - (int) (y / ScaleHelper.getDensityScaleY()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GL thread's part for one of the small GL views (mixer, attribute preview). */
    public static GlThread gl(BaseGLView view) {
        return new GlThread((GLSurfaceView.Renderer) field(view, BaseGLView.class, "renderer"))
                .surface(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
    }

    /** Down, moves, up from (x0, y0) to (x1, y1), given to the view as a finger does. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Whether a usage log with this feature and extra was broadcast. */
    public static boolean logged(String feature, String extra) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            ContentValues v = i.getParcelableExtra("data");
            if (v != null && feature.equals(v.getAsString("feature"))
                    && (extra == null || extra.equals(v.getAsString("extra")))) {
                return true;
            }
        }
        return false;
    }

    public static Object field(Object o, Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
