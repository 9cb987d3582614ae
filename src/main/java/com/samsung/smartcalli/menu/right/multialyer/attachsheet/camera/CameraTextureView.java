/*
 * Shows the camera preview on a TextureView and turns touches into camera actions, leaving the
 * camera work to the CameraControl made in the constructor. The surface callbacks hand the
 * SurfaceTexture to the control and resume preview if running is set; a tap calls focusAt, and a
 * pinch goes through a ScaleGestureDetector to the zoom methods. openCamera enables an orientation
 * listener that writes deviceOrientation and feeds the PreviewRotationHandler, which later calls
 * the control's updateRotation. Events for the host go out through the CameraTextureListener.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private OrientationEventListener orientationListener = null;

    CameraTextureListener callback = null;

    /**
     * Quantised degrees, 0, 90, 180 or 270, written by the orientation listener and passed to
     * takePicture.
     */
    int deviceOrientation = 0;

    /**
     * Current rotation code sent to the control; it is -1 after clearRotation.
     */
    private int rotation = 0;

    /**
     * True between startFocus and stopFocus; it gates touches, zoom and the restart of preview on
     * a new surface.
     */
    boolean running = false;

    /**
     * The last surface size, used to turn a tap into fractions of the surface for focusAt.
     */
    private int surfaceWidth = 0;

    private int surfaceHeight = 0;

    boolean zooming = false;

    float initialSpan;

    /**
     * The screen distance that one unit of magnification takes, set in the constructor.
     */
    float zoomUnit = 0f;

    PreviewRotationHandler sensorHandler = new PreviewRotationHandler(this);

    private int tapSlop;

    /**
     * -1000 marks a touch-down that can't be used, so a lift after a pinch is not taken as a tap.
     */
    int touchDownX = -1000;

    int touchDownY = -1000;

    private ScaleGestureDetector scaleDetector;

    private Context context;

    private int cameraId;

    CameraControl cameraControl;

    // Lets the scale listener reach the private zoom method.
    static void applyZoomFor(CameraTextureView view, float magnification) {
        view.applyZoom(magnification);
    }

    public CameraTextureView(Context context, int cId,int width, int height, CameraListener l, CameraTextureListener c) {
        super(context);
        this.context = context;
        this.setSurfaceTextureListener(this);
        cameraControl = new CameraControl(context, l,width,height);
        cameraId = cId;
        callback = c;
        // For a 1080x1920 view zoomUnit is 648, and the tap slop below becomes 129 pixels.
        zoomUnit = 0.6f * ((float) (width <= height ? width : height)); /* min of width, height */

        tapSlop = (int)(zoomUnit * 0.2f);

        // Small views keep at least 10 pixels of slop, e.g. width 50 gives 6, which is raised to
        // 10.
        if(tapSlop < 10) tapSlop = 10;

        scaleDetector = new ScaleGestureDetector(this.context, new CameraScaleListener(this));
    }

    /**
     * While a finger is down, rotation requests are blocked; on release the current rotation is
     * reset to -1 so that the next request is treated as new.
     */
    public void handleTouchAction(MotionEvent event) {

        if(sensorHandler != null) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    sensorHandler.disablePreview();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sensorHandler.currentRotation = -1;
                    sensorHandler.enablePreview();
                    break;
            }
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event)
    {
        // If SPen is hovering on surface, other view don't get that event.
        return true;
    }

    /**
     * Makes the next setRotationMode call with a real code reach the control.
     */
    void clearRotation()
    {
        rotation = -1;
    }


    /**
     * A repeated code is ignored, so the control is updated only when the code changes.
     */
    void setRotationMode(int _rotation)
    {
        if(_rotation != rotation)
        {
            rotation = _rotation;

            DebugLog.debug("CameraTextureView", "setRotationMode] rotation: " + rotation);

            if(cameraControl != null)
                cameraControl.updateRotation(rotation);
        }
    }


    /**
     * Closes the camera, then stops and drops the orientation listener; openCamera creates a new
     * one.
     */
    void release()
    {
        if(cameraControl != null)
            cameraControl.closeCamera();

        if(orientationListener != null)
        {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    public void setSensorRotation(int rotation)
    {
        if(sensorHandler != null)
            sensorHandler.setDisplayRotation(rotation);
    }

    /**
     * Brings the handler's current rotation in line with a side orientation, 90 to code 3 and 270
     * to code 1, the same mapping the orientation listener uses; other orientations leave it
     * unchanged.
     */
    void applyPreviewRotation()
    {
        int desiredRotation = -1;
        if(sensorHandler != null){
            switch(deviceOrientation){
                case 90:
                    desiredRotation = 3;
                    break;
                case 270:
                    desiredRotation = 1;
                    break;
                default:
                    break;
            }
            if(desiredRotation > 0)
                sensorHandler.setCurrentRotation(desiredRotation);
        }
    }
    /**
     * The listener is created once, reused, and enabled on each call, even when the control is
     * null or opening fails.
     */
    boolean openCamera()
    {
        if(orientationListener == null)
            orientationListener = new CameraOrientationListener(this, this.context);
        orientationListener.enable();
        return cameraControl != null && cameraControl.openCamera(cameraId);
    }

    public void startPreview()
    {
        if(cameraControl != null)
            cameraControl.setPreviewTexture(getSurfaceTexture(), rotation);
    }

    public void setCameraId(int camId){
        this.cameraId = camId;
    }

    void startFocus()
    {
        if(cameraControl != null)
        {
            running = true;
            cameraControl.startPreview();
        }
    }


    void stopFocus()
    {
        running = false;
        if(cameraControl != null)
            cameraControl.stopPreview();
    }

    void takePicture()
    {
        if(cameraControl != null)
            cameraControl.takePicture(deviceOrientation, callback);
    }


    /**
     * For 90 or 270 the sizes are swapped, so 1080x1920 becomes setCropOffset(1920, 1080).
     */
    void setPreviewSize(int width, int height)
    {
        if(cameraControl != null)
        {
            switch(rotation)
            {
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    cameraControl.setCropOffset(height, width);
                    break;

                default:
                    cameraControl.setCropOffset(width, height);
                    break;
            }
        }
    }


    CameraPoint getPreviewSize()
    {
        return cameraControl != null? cameraControl.configureSizes(rotation) : null;
    }


    /**
     * Reports autofocus support, which decides whether taps are tracked for focusing.
     */
    boolean isPreviewReady()
    {
        return cameraControl != null && cameraControl.isAutoFocusSupported();
    }

    boolean isZoomSupported()
    {
        return cameraControl != null && cameraControl.isZoomSupported();
    }

    final void prepareZoom()
    {
        if(cameraControl != null)
            cameraControl.rememberZoom();
    }


    private void applyZoom(float magnification)
    {
        if(cameraControl != null)
            cameraControl.setZoomRatio(magnification);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(running == false)
            return true;

        if(isPreviewReady())
        {
            switch(ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = (int)ev.getX();
                    touchDownY = (int)ev.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    float upX = ev.getX();
                    float upY = ev.getY();

                    // A tap is an up within tapSlop of the down on both axes; focusAt gets the
                    // point as fractions of the surface size, and the host gets it offset by the
                    // view's position.
                    if(Math.abs(upX - touchDownX) <= tapSlop && Math.abs(upY - touchDownY) <= tapSlop)
                    {
                        cameraControl.focusAt(upX / surfaceWidth, upY / surfaceHeight, new FocusCompleteRunnable(this));
                        callback.onTouchFocus((int)(upX + getX()), (int)(upY + getY()));
                    }
                    break;
            }
        }

        // A second finger on the front camera, or on a camera without zoom support, shows a
        // message instead of zooming.
        if(ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && (cameraControl != null) && (cameraControl.isFrontCamera() || !isZoomSupported()))
        {
            callback.showMessage(R.string.camera_cannot_zoom);
        }

        // The detector keeps getting events while zooming, so a gesture already under way can
        // reach its end.
        if(cameraControl != null && !cameraControl.isFrontCamera() && (zooming || isZoomSupported()))
        {
            scaleDetector.onTouchEvent(ev);
        }

        return true;
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        Log.v("CameraTextureView", "onSurfaceTextureSizeChanged : " + width + "x" + height);
        surfaceWidth = width;
        surfaceHeight = height;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        Log.v("CameraTextureView", "onSurfaceTextureAvailable : " + width + "x" + height);

        surfaceWidth = width;
        surfaceHeight = height;

        if(cameraControl != null)
        {
            cameraControl.setPreviewTexture(surface, rotation);

            // When focus was already started, preview resumes as soon as the surface exists.
            if(running)
                cameraControl.startPreview();
        }
    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        Log.v("CameraTextureView", "onSurfaceTextureDestroyed");

        // Returning true lets the TextureView release the SurfaceTexture itself once the camera is
        // closed.
        if(cameraControl != null)
            cameraControl.closeCamera();

        return true;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }

}
