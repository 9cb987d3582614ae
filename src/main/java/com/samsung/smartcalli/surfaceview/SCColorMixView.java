/*
 * GL view for color mixing: touches, brush settings and mixed color data are wrapped in tasks and
 * queued to the GL thread, where they act on a native color-mix engine. The engine is created in
 * onSurfaceCreated, sized once on the following surface change, and destroyed with the EGL
 * context. Each frame is drawn by the engine while a handle exists. A touch-up also queues a
 * follow-up that runs after the touch task.
 */
package com.samsung.smartcalli.surfaceview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.utility.common.TouchPressure;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsEngineJNI.ColorData;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView for the color mixing functionality.
 * Renders on demand.
 */
public class SCColorMixView extends BaseGLView {
    static String TAG = "COLOR_MIX";
    static Handler handler = new Handler();
    /**
     * Native engine handle; 0 means none, so drawing is skipped.
     */
    long engineHandle = 0;

    /**
     * True between engine creation and its first sizing in onSurfaceChanged.
     */
    private boolean needsInit = false;
    private boolean hidden = false;

    public SCColorMixView(Context context) {
        super(context);
    }

    public SCColorMixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the native color mix engine handle.
     * @return engine handle, 0 if none
     */
    public long getEngineInstance() {
        return engineHandle;
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float pressure = TouchPressure.getPressure(event);
        // The task gets the raw action value, including pointer bits. Masking with ACTION_MASK
        // below strips those bits, so the follow-up is chosen for an up of any pointer, and every
        // other action passes a null callback.
        Runnable mergeColorTask = new ColorMixTouchTask
                (this, type, x, y, pressure);
        // On touch up, a follow-up task runs after the touch task.
        Runnable dataPullTask = (type & MotionEvent.ACTION_MASK)
                == MotionEvent.ACTION_UP ? new ColorMixPreviewUpdater(this) : null;
        postTaskWithCallback(mergeColorTask, dataPullTask);
        return true;
    }

    public void setBrush(Brush brush) {
        this.enqueueRender(new SetBrushTask2(this, brush));
    }

    /**
     * Sets the brush to reflect the width change.
     * @param brushWidth
     *            Brush width in dp.
     */
    public void setBrushWidth(float brushWidth){
        float temp ;
        // The divisor depends on the device code: 1.5 when getDevice returns 1, 3.5 otherwise. For
        // example, 3 dp at density 3.0 on device 1 gives 9 / 1.5 = 6.
        if(PhysicsEngineJNI.getDevice()== 1)
            temp =1.5f;
        else
            temp =3.5f;

            float density = this.getContext().getApplicationContext().getResources().getDisplayMetrics().density;
            brushWidth = (brushWidth * density)/temp;
        final float finalWidth = brushWidth;
        this.enqueueRender(new SetBrushWidthTask(this, finalWidth));

    }

    /**
     * Sets the color of the brush.
     * @param newColor
     *            New brush color.
     */
    public void setBrushColor(int newColor) {
        // Splits the packed ARGB int into 0..255 channels, e.g. 0x80FF0000 gives r 255, g 0, b 0,
        // a 128.
        int r = Color.red(newColor);
        int g = Color.green(newColor);
        int b = Color.blue(newColor);
        int a = Color.alpha(newColor);

        this.enqueueRender(new SetBrushColorTask(this, r, g, b, a));
    }

    /**
     * Queues a clear task on the render thread.
     */
    public void setupView() {
        this.enqueueRender(new ClearTask(this));
    }

    public void enqueueRender(Runnable target) {
        this.postTask(target);
    }

    public void enqueueRenderWithCallback(Runnable target, Runnable callback) {
        this.postTaskWithCallback(target, callback);
    }

    public void setMixedColorData(ColorData colorData){
        // Null color data or null pixel data is dropped without queuing anything; otherwise no
        // task is passed and the work is queued only as the callback.
        if(colorData !=null && colorData.data !=null) {
            this.enqueueRenderWithCallback(null,new SetMixedDataTask(this, colorData));
        }
    }

    /**
     * Sets the color mixer view visibility.
     * @param hid if true, the view becomes invisible.
     */
    public void setHideView(boolean hid) {
        this.hidden = hid;
    }

    /**
     * Get the view visibility.
     * @return view visibility flag
     */
    public boolean getHideViewFlag() {
        return this.hidden;
    }

    @Override
    protected void onSurfaceChanged(int width, int height) {
        Log.d(TAG, "SCColorMixView.onSurfaceChanged.");
        // Requires both a handle and a pending init, so later size changes do not re-initialize
        // the engine.
        if (0 != engineHandle && needsInit) {
            PhysicsEngineJNI.native_ColorMixInit(engineHandle, width, height);
            needsInit = false;
        }
    }

    @Override
    protected void onSurfaceCreated() {
        // An existing handle is kept, so a new engine is created only when none exists.
        if (0 == engineHandle) {
            engineHandle = PhysicsEngineJNI.native_ColorMixCreate();
            needsInit = true;
        }
        Log.d(TAG, "SCColorMixView.onSurfaceCreated.");
    }

    @Override
    protected void onSurfaceDestroyed() {
        long handle = engineHandle;
        // Cleared before destroying, so later frames and queued tasks see 0 rather than a freed
        // handle.
        engineHandle = 0;
        if (0 != handle) {
            Log.d(TAG, "SCColorMixView.onSurfaceDestroyed.");
            PhysicsEngineJNI.native_ColorMixDestroy(handle);
        }
    }

    @Override
    protected void onDrawFrame(GL10 gl) {
        if (engineHandle != 0) {
            PhysicsEngineJNI.native_ColorMixRender(engineHandle);
        }
    }
}
