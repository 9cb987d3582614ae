/*
 * Drives one android.hardware.Camera for a preview sheet. openCamera picks the back or front
 * device, snaps its sensor angle and records its focus and zoom capabilities. setPreviewTexture
 * binds a SurfaceTexture, configureSizes picks preview and picture sizes that match the view, and
 * startPreview, focusAt, setZoomRatio and takePicture act on the live preview. Most calls check
 * the shared state field, which moves from CLOSED to OPENED, READY, PREVIEW, and then FOCUSING or
 * CAPTURING; calls made in the wrong state do nothing or return false. Several failures end in
 * closeCamera, which releases the device in a way chosen by the state and resets it to CLOSED.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraControl {
    /**
     * Path of the DCIM/Camera folder under external storage, computed once when the class loads.
     */
    static final String CAMERA_DIRECTORY = (Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera");
    /**
     * A single worker thread shared by all instances, so submitted tasks run one at a time in
     * submission order.
     */
    static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Supported preview sizes, fetched lazily by configureSizes and cleared whenever a camera is
     * opened, so they never belong to a previous device.
     */
    private List previewSizes;
    Camera camera = null;
    boolean facingFront = false;
    /**
     * Sensor mounting angle from CameraInfo, snapped by openCamera to 0, 90, 180 or 270.
     */
    int orientation = 0;
    private List pictureSizes = null;
    private int cameraId = 0;
    /**
     * Degrees last passed to Camera.setDisplayOrientation, derived from the sensor angle and the
     * screen rotation index.
     */
    private int displayRotation = 0;
    /**
     * View-space offsets that calculateCropSize subtracts from the view width and height.
     */
    private int cropOffsetX = 0;
    private int cropOffsetY = 0;
    int captureOrientation = 0;
    /**
     * Lifecycle state that guards camera calls; closeCamera and stopPreview choose their teardown
     * steps from it.
     */
    CameraState state = CameraState.CLOSED;
    /**
     * Surface currently bound to the camera. It is compared by reference, so rebinding the same
     * surface is skipped, and updateRotation acts only while one is bound.
     */
    private SurfaceTexture previewTexture = null;
    /**
     * A maxZoom of 0 means zoom is unsupported; currentZoom tracks the last level set.
     */
    private int maxZoom = 0;
    private int currentZoom = 0;
    // Bit flags: 1 = auto focus, 2 = focus areas, 4 = continuous picture focus
    int focusModes = 0;
    /**
     * Active focus setting: 4 is continuous picture, 1 is auto, 2 is auto with a touch focus area,
     * and 0 is none. takePicture runs a focus pass before shooting only when this is 1.
     */
    int focusMode = 0;
    boolean pendingFocus = false;
    /**
     * Zoom level captured by rememberZoom when a gesture starts; setZoomRatio offsets from it
     * rather than from the current level.
     */
    private int zoomBase = 0;
    /**
     * Capture callbacks are created once, each holding this control, and are reused by every
     * takePicture call.
     */
    Camera.ShutterCallback shutterCallback = new ShutterListener(this);
    Camera.PictureCallback rawCallback = new EmptyPictureCallback(this);
    Camera.PictureCallback jpegCallback = new PictureTakenCallback(this);
    /**
     * Crop size computed by the last successful configureSizes call.
     */
    CameraPoint cropSize = null;
    Context context;
    CameraListener listener;
    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread.
     */
    Handler mainHandler;
    /**
     * View dimensions fixed at construction; size matching and crop math use them.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Stores the target view size used later for size matching; no camera is opened here.
     */
    CameraControl(Context context, CameraListener listener, int width, int height) {
        this.context = context;
        this.listener = listener;
        this.viewWidth = width;
        this.viewHeight = height;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Opens the camera for the requested facing and returns true once it is open with its focus
     * parameters applied. A facing of 1 selects camera id 1 only if the device has more than one
     * camera; otherwise id 0 is used.
     */
    boolean openCamera(int cameraFacing) {
        int newCameraId;
        boolean result = false;
        if (cameraFacing == 1 && Camera.getNumberOfCameras() > 1) {
            newCameraId = 1;
        } else {
            newCameraId = 0;
        }
        // Reopening the id that is already open is a no-op success; switching ids closes the
        // current device first.
        if (this.camera == null) {
            this.cameraId = newCameraId;
        } else if (newCameraId == this.cameraId) {
            Log.d("CameraControl", "openCamera: same camera (" + newCameraId + ")");
            return true;
        } else {
            closeCamera();
            this.cameraId = newCameraId;
        }
        // A null result, an Exception or an Error from Camera.open each report code 111 to the
        // listener and return false without changing state.
        try {
            this.camera = Camera.open(this.cameraId);
            if (this.camera == null) {
                if (this.listener != null) {
                    this.listener.onStateChanged(111);
                }
                Log.e("CameraControl", "Failed to open camera : null");
                return result;
            }
            // The error callback closes this control and forwards the camera error code to the
            // listener.
            this.camera.setErrorCallback(new CameraErrorCallback(this));
        } catch (Exception e) {
            Log.e("CameraControl", "Failed to open camera (" + e.getMessage() + ")");
            if (this.listener != null) {
                this.listener.onStateChanged(111);
            }
            return result;
        } catch (Error e2) {
            Log.e("CameraControl", "Failed to open camera error (" + e2.getMessage() + ")");
            if (this.listener != null) {
                this.listener.onStateChanged(111);
            }
            return result;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, cameraInfo);
        if (cameraInfo.facing == 1) {
            this.facingFront = true;
        } else {
            this.facingFront = false;
        }
        // Normalize to 0..359, then snap to the nearest quarter turn: 100 becomes 90, 200 becomes
        // 180, 270 stays 270, and 350 wraps to 0.
        this.orientation = cameraInfo.orientation % 360;
        if (this.orientation < 0) {
            this.orientation += 360;
        }
        if (this.orientation > 45 && this.orientation <= 135) {
            this.orientation = 90;
        } else if (this.orientation > 135 && this.orientation <= 225) {
            this.orientation = 180;
        } else if (this.orientation <= 225 || this.orientation > 315) {
            this.orientation = 0;
        } else {
            this.orientation = 270;
        }
        Log.d("CameraControl", "openCamera : id(" + cameraFacing + "), facing(" + this.facingFront + "), orientation(" + this.orientation + ")");
        // Cached sizes and focus flags belong to the previous device and are reset.
        this.previewSizes = null;
        this.pictureSizes = null;
        this.focusModes = 0;
        // State becomes OPENED before parameters are read, so that closeCamera in the catch below
        // releases the device instead of returning early for CLOSED.
        this.state = CameraState.OPENED;
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            this.maxZoom = parameters.getMaxZoom();
            this.currentZoom = parameters.getZoom();
            // Build the capability bit set; focus areas count only when auto focus is also
            // supported.
            List supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes.contains("auto")) {
                this.focusModes = 1 | this.focusModes;
                if (parameters.getMaxNumFocusAreas() > 0) {
                    this.focusModes |= 2;
                }
            }
            if (supportedFocusModes.contains("continuous-picture")) {
                this.focusModes |= 4;
            }
            // Continuous picture focus is preferred and plain auto focus is the fallback. With
            // neither, the focus mode stays 0 and no parameters are written.
            if ((this.focusModes & 4) != 0) {
                this.focusMode = 4;
                parameters.setFocusMode("continuous-picture");
                this.camera.setParameters(parameters);
                Log.d("CameraControl", "focus mode : " + "continuous-picture");
            } else if ((this.focusModes & 1) != 0) {
                this.focusMode = 1;
                parameters.setFocusMode("auto");
                this.camera.setParameters(parameters);
                Log.d("CameraControl", "focus mode : " + "auto" + " (manual mode)");
            } else {
                this.focusMode = 0;
            }
            result = true;
        } catch (RuntimeException e3) {
            closeCamera();
        }
        return result;
    }

    boolean isFrontCamera() {
        return this.facingFront;
    }

    /**
     * Releases the camera after undoing whatever the current state has started: autofocus is
     * cancelled while FOCUSING, and the preview is stopped in FOCUSING, PREVIEW and CAPTURING. In
     * CLOSED it returns without clearing the camera reference.
     */
    void closeCamera() {
        if (this.camera != null) {
            switch (this.state) {
                case CLOSED:
                    return;
                case READY:
                    this.camera.release();
                    break;
                case OPENED:
                    this.camera.release();
                    break;
                case FOCUSING:
                    cancelFocus();
                    this.camera.stopPreview();
                    this.camera.release();
                    break;
                case PREVIEW:
                    this.camera.stopPreview();
                    this.camera.release();
                    break;
                case CAPTURING:
                    this.camera.stopPreview();
                    this.camera.release();
                    break;
            }
            Log.d("CameraControl", "closeCamera");
            // Dropping the bound texture lets a later setPreviewTexture rebind the same surface to
            // a newly opened device.
            this.previewTexture = null;
            this.camera = null;
            this.state = CameraState.CLOSED;
        }
    }

    /**
     * Binds the preview surface and moves OPENED to READY; calls in any other state are ignored.
     */
    void setPreviewTexture(SurfaceTexture surface, int rotation) {
        if (this.camera != null && this.state == CameraState.OPENED) {
            // The rotation is recomputed even when the surface is unchanged, but it reaches the
            // camera only when a new surface is bound.
            this.displayRotation = calcDisplayRotation(rotation);
            if (this.previewTexture != surface) {
                try {
                    this.camera.setPreviewTexture(surface);
                    this.previewTexture = surface;
                    this.state = CameraState.READY;
                    this.camera.setDisplayOrientation(this.displayRotation);
                } catch (IOException e) {
                    this.previewTexture = null;
                    closeCamera();
                }
            }
        }
    }

    /**
     * Starts the preview from READY, or again from CAPTURING after a shot. A failure is only
     * logged, and the state stays as it was.
     */
    void startPreview() {
        if (this.camera != null && (this.state == CameraState.READY || this.state == CameraState.CAPTURING)) {
            try {
                this.camera.startPreview();
                this.state = CameraState.PREVIEW;
            } catch (RuntimeException e) {
                DebugLog.error("CameraControl", "startPreview : " + e.getMessage());
            }
        }
    }

    /**
     * Stops a running preview and returns to READY, cancelling autofocus first when focusing; in
     * other states nothing happens.
     */
    void stopPreview() {
        if (this.camera != null) {
            switch (this.state) {
                case FOCUSING:
                    cancelFocus();
                    this.camera.stopPreview();
                    break;
                case PREVIEW:
                    this.camera.stopPreview();
                    break;
                case CAPTURING:
                    this.camera.stopPreview();
                    break;
                default:
                    return;
            }
            this.state = CameraState.READY;
        }
    }

    boolean isAutoFocusSupported() {
        return (this.focusModes & 1) != 0;
    }

    /**
     * Starts a touch autofocus at a point given as 0..1 on each axis, and passes the callback to
     * the AutoFocusListener. Without auto focus support, or outside PREVIEW, the call does
     * nothing.
     */
    void focusAt(float x, float y, Runnable callback) {
        if (this.camera != null && (this.focusModes & 1) != 0) {
            int x2;
            int y2;
            if (this.state == CameraState.PREVIEW) {
                try {
                    Log.d("CameraControl", "autoFocus: start manual focus");
                    if ((this.focusModes & 2) != 0) {
                        // Map the touch point to the camera's focus area coordinates (-1000..1000)
                        switch (this.displayRotation) {
                            case 90:
                                x = 1.0f - x;
                                break;
                            case 180: {
                                float temp = 1.0f - x;
                                x = 1.0f - y;
                                y = temp;
                                break;
                            }
                            case 270:
                                y = 1.0f - y;
                                break;
                            default: {
                                float swapped = y;
                                y = x;
                                x = swapped;
                                break;
                            }
                        }
                        // Each axis spans 2000 units, and the shift of 5 centers the 10-unit
                        // square on the point. For example, a center touch (0.5, 0.5) gives x2 =
                        // y2 = -5 and the rect (-5, -5, 5, 5).
                        x2 = (((int) (y * 2000.0f)) - 1000) - 5;
                        y2 = (((int) (2000.0f * x)) - 1000) - 5;
                        // Clamping to -1000..990 keeps the far edges x2 + 10 and y2 + 10 within
                        // the 1000 limit.
                        if (x2 < -1000) {
                            x2 = -1000;
                        } else if (x2 > 990) {
                            x2 = 990;
                        }
                        if (y2 < -1000) {
                            y2 = -1000;
                        } else if (y2 > 990) {
                            y2 = 990;
                        }
                        Log.d("CameraControl", "XYZ  " + x2 + "x" + y2);
                        ArrayList focusAreas = new ArrayList();
                        // A single focus area with the maximum weight of 1000.
                        focusAreas.add(new Camera.Area(new Rect(x2, y2, x2 + 10, y2 + 10), 1000));
                        Camera.Parameters parameters = this.camera.getParameters();
                        parameters.setFocusMode("auto");
                        parameters.setFocusAreas(focusAreas);
                        this.camera.setParameters(parameters);
                        this.focusMode = 2;
                    } else if (this.focusMode != 1) {
                        Camera.Parameters parameters2 = this.camera.getParameters();
                        parameters2.setFocusMode("auto");
                        this.camera.setParameters(parameters2);
                        this.focusMode = 1;
                    }
                    this.state = CameraState.FOCUSING;
                    // With pendingFocus cleared, a takePicture during this focus pass cancels it
                    // and shoots at once.
                    this.pendingFocus = false;
                    this.camera.autoFocus(new AutoFocusListener(this, callback));
                } catch (RuntimeException e) {
                    DebugLog.error("CameraControl", "autoFocus, e : " + e.getMessage());
                    closeCamera();
                }
            }
        }
    }

    /**
     * Cancels a running autofocus and returns to PREVIEW. If cancellation throws, the failure is
     * logged and the state remains FOCUSING.
     */
    void cancelFocus() {
        if (this.camera != null && this.state == CameraState.FOCUSING) {
            try {
                if ((this.focusModes & 1) != 0) {
                    this.camera.cancelAutoFocus();
                    this.state = CameraState.PREVIEW;
                }
            } catch (RuntimeException ex) {
                DebugLog.debug("CameraControl", ex.getMessage());
            }
        }
    }

    boolean isZoomSupported() {
        return this.maxZoom > 0;
    }

    void rememberZoom() {
        this.zoomBase = this.currentZoom;
    }

    /**
     * Zoom is relative to the level remembered at gesture start and is applied only in PREVIEW.
     * With maxZoom 60 and a base of 10, ratio 0.5 gives 40, while ratio -0.5 gives -20, which is
     * clamped to 0.
     */
    void setZoomRatio(float ratio) {
        if (this.camera != null && this.state == CameraState.PREVIEW) {
            int zoomValue = this.zoomBase + ((int) (((float) this.maxZoom) * ratio));
            if (zoomValue > this.maxZoom) {
                zoomValue = this.maxZoom;
            } else if (zoomValue < 0) {
                zoomValue = 0;
            }
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setZoom(zoomValue);
            this.camera.setParameters(parameters);
            this.currentZoom = zoomValue;
        }
    }

    /**
     * Starts a still capture, or a focus pass that precedes one, and returns true; it returns
     * false outside PREVIEW and FOCUSING. The orientation is reduced modulo 360 and kept in
     * captureOrientation.
     */
    boolean takePicture(int orientation, CameraTextureListener listener) {
        // A capture during a focus pass cancels that pass, hides the focus indicator through
        // onPreviewStop and shoots immediately.
        if (!this.pendingFocus && this.state == CameraState.FOCUSING) {
            cancelFocus();
            if (listener != null) {
                listener.onPreviewStop();
            }
            this.state = CameraState.CAPTURING;
            this.captureOrientation = orientation % 360;
            this.camera.takePicture(this.shutterCallback, this.rawCallback, this.jpegCallback);
            return true;
        } else if (this.state != CameraState.PREVIEW) {
            Log.d("CameraControl", "takePicture: wrong state (" + this.state + ")");
            return false;
        } else if (this.pendingFocus || this.focusMode != 1) {
            Log.d("CameraControl", "takePicture: start");
            this.state = CameraState.CAPTURING;
            this.captureOrientation = orientation % 360;
            this.camera.takePicture(this.shutterCallback, this.rawCallback, this.jpegCallback);
            return true;
        } else {
            Log.d("CameraControl", "takePicture: start focus");
            this.state = CameraState.FOCUSING;
            this.camera.autoFocus(new TakePictureFocusCallback(this, orientation));
            return true;
        }
    }

    /**
     * Reapplies the display orientation after a screen rotation, but only when a surface is bound
     * and the angle actually changed.
     */
    void updateRotation(int orientation) {
        if (this.camera != null && this.previewTexture != null) {
            int displayRotationDeg = calcDisplayRotation(orientation);
            DebugLog.debug("CameraControl", "changedRotation] displayRoation: " + displayRotationDeg);
            if (this.displayRotation != displayRotationDeg) {
                this.displayRotation = displayRotationDeg;
                this.camera.setDisplayOrientation(displayRotationDeg);
            }
        }
    }

    /**
     * Offsets read by calculateCropSize; they do not change camera parameters.
     */
    void setCropOffset(int x, int y) {
        this.cropOffsetX = x;
        this.cropOffsetY = y;
    }

    /**
     * Chooses and applies preview and picture sizes that match the view, and returns the size the
     * preview occupies in view space. It returns null when there is no camera, no sizes, or no
     * size within the ratio tolerance. The argument is a screen rotation index, distinct from the
     * sensor angle field read in the switch below.
     */
    CameraPoint configureSizes(int orientation) {
        if (this.camera == null) {
            return null;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        // Supported sizes are fetched and logged once per opened camera.
        if (this.previewSizes == null) {
            this.previewSizes = parameters.getSupportedPreviewSizes();
            ArrayList list2 = new ArrayList();
            Iterator it = this.previewSizes.iterator();
            while (it.hasNext()) {
                Camera.Size supportedPreviewSize = (Camera.Size) it.next();
                list2.add(supportedPreviewSize.width + "x" + supportedPreviewSize.height + "(" + (((float) supportedPreviewSize.width) / ((float) supportedPreviewSize.height)) + "), ");
            }
            DebugLog.debug("CameraControl", "supported preview size : ");
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                DebugLog.debug("CameraControl", (String) it2.next());
            }
        }
        boolean isWidthHeightSwapped;
        int width;
        int height;
        CameraPoint approprateSize;
        boolean isPreviewRatioBiggerThanDisplay;
        CameraPoint margin;
        // An empty size list is not cached, so the next call queries the camera again.
        if (this.previewSizes == null || this.previewSizes.size() == 0) {
            this.previewSizes = null;
            return null;
        } else {
            // With the sensor at 90 or 270 degrees, the view width and height are swapped so they
            // compare with the camera's sizes in its own orientation.
            switch (this.orientation) {
                case 90:
                case 270:
                    isWidthHeightSwapped = true;
                    width = this.viewHeight;
                    height = this.viewWidth;
                    break;
                default:
                    isWidthHeightSwapped = false;
                    width = this.viewWidth;
                    height = this.viewHeight;
                    break;
            }
            approprateSize = chooseSize(this.previewSizes, width, height);
            if (approprateSize == null) {
                return null;
            }
            parameters.setPreviewSize(approprateSize.x, approprateSize.y);
            // True when the preview is at least as wide, relative to its height, as the view.
            isPreviewRatioBiggerThanDisplay = ((float) width) / ((float) height) <= ((float) approprateSize.x) / ((float) approprateSize.y);
            // This test is an exclusive-or of a rotation index of 1 or 3 and the sensor swap.
            // Unswapped example: a 1600x1200 view and a 1920x1080 preview make the preview the
            // wider one, giving 1600 by 1080*1600/1920 = 900; the swapped branch gives 900 by
            // 1600.
            if ((orientation == 1 || orientation == 3) != isWidthHeightSwapped) {
                margin = isPreviewRatioBiggerThanDisplay ? new CameraPoint((approprateSize.y * width) / approprateSize.x, width) : new CameraPoint(height, (approprateSize.x * height) / approprateSize.y);
            } else {
                margin = isPreviewRatioBiggerThanDisplay ? new CameraPoint(width, (approprateSize.y * width) / approprateSize.x) : new CameraPoint((approprateSize.x * height) / approprateSize.y, height);
            }
            if (this.pictureSizes == null) {
                this.pictureSizes = parameters.getSupportedPictureSizes();
            }
            // The picture size is matched to the chosen preview's ratio; when none fits, the
            // current picture size is kept.
            CameraPoint appropriateCaptureSize = chooseSize(this.pictureSizes, approprateSize.x, approprateSize.y);
            if (appropriateCaptureSize != null) {
                parameters.setPictureSize(appropriateCaptureSize.x, appropriateCaptureSize.y);
                DebugLog.debug("CameraControl", "preview " + approprateSize.x + "x" + approprateSize.y + ", capture " + (appropriateCaptureSize != null ? appropriateCaptureSize.x + "x" + appropriateCaptureSize.y : "null"));
            }
            // Preview and picture sizes are applied together in one setParameters call.
            this.camera.setParameters(parameters);
            this.cropSize = margin;
            return this.cropSize;
        }
    }

    /**
     * Returns the largest size by area whose width/height ratio is within 0.2 of the target's
     * long-to-short ratio, which is always at least 1. For 1600x1200 (1.333), 1920x1080 (1.778) is
     * rejected and 1440x1080 (1.333) is accepted. Equal areas keep the earlier entry, and a null
     * list or no match yields null.
     */
    private CameraPoint chooseSize(List sizes, int maxWidth, int maxHeight) {
        if (sizes == null) {
            return null;
        }
        float expectedRatio;
        if (maxHeight > maxWidth) {
            expectedRatio = ((float) maxHeight) / ((float) maxWidth);
        } else {
            expectedRatio = ((float) maxWidth) / ((float) maxHeight);
        }
        Camera.Size size = null;
        for (Camera.Size sizeCompare : (List<Camera.Size>) sizes) {
            if (Math.abs((((float) sizeCompare.width) / ((float) sizeCompare.height)) - expectedRatio) < 0.2f && (size == null || sizeCompare.width * sizeCompare.height > size.width * size.height)) {
                size = sizeCompare;
            }
        }
        if (size == null) {
            Log.d("CameraControl", "approprateSize is null");
            return null;
        }
        Log.d("CameraControl", "approprateSize.width :" + size.width + ", approprateSize.height: " + size.height);
        return new CameraPoint(size.width, size.height);
    }

    /**
     * Converts a rotation index (1, 2 and 3 as 90, 180 and 270 degrees; anything else as 0) into a
     * display orientation. Back camera: sensor 90 at index 1 gives 0. The front camera mirrors the
     * direction: sensor 270 at index 0 gives 90. The +360 keeps both results within 0..359.
     */
    private int calcDisplayRotation(int orientation) {
        int degrees = 0;
        switch (orientation) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        if (this.facingFront) {
            return ((360 - this.orientation - degrees) + 360) % 360;
        }
        return ((this.orientation - degrees) + 360) % 360;
    }

    /**
     * Scales the view to cover a width x height frame and returns how much of the scaled view lies
     * outside the view-minus-offset crop, capped at the frame size. For example, a 1000x2000 view
     * with offsets 200,400 and a 500x1000 frame give a scale of 0.5 and a result of 100x200.
     */
    final CameraPoint calculateCropSize(int width, int height) {
        int cropWidth;
        int cropHeight;
        int referenceWidth;
        int referenceHeight;
        float referenceRatio;
        float windowRatio;
        float wrapWidth;
        float wrapHeight;
        // With the sensor at 90 or 270, the view width and height, and their offsets, trade
        // places.
        if (this.orientation != 90 && this.orientation != 270) {
            cropWidth = this.viewWidth - this.cropOffsetX;
            cropHeight = this.viewHeight - this.cropOffsetY;
            referenceWidth = this.viewWidth;
            referenceHeight = this.viewHeight;
        } else {
            cropWidth = this.viewHeight - this.cropOffsetY;
            cropHeight = this.viewWidth - this.cropOffsetX;
            referenceWidth = this.viewHeight;
            referenceHeight = this.viewWidth;
        }
        Log.d("CameraControl", "calculateCropSize " + width + "x" + height);
        Log.d("CameraControl", "calculateCropSize ref " + referenceWidth + "x" + referenceHeight);
        Log.d("CameraControl", "calculateCropSize crop " + cropWidth + "," + cropHeight);
        referenceRatio = ((float) referenceWidth) / ((float) referenceHeight);
        // The scaled view (wrap) covers the frame: a view wider than the frame matches the frame
        // height, and otherwise it matches the frame width.
        if (referenceRatio > ((float) width) / ((float) height)) {
            wrapHeight = (float) height;
            wrapWidth = referenceRatio * wrapHeight;
            windowRatio = ((float) height) / ((float) referenceHeight);
        } else {
            windowRatio = ((float) width) / ((float) referenceWidth);
            wrapHeight = ((float) width) / referenceRatio;
            wrapWidth = (float) width;
        }
        Log.d("CameraControl", "calculateCropSize wrap " + wrapWidth + "x" + wrapHeight);
        Log.d("CameraControl", "calculateCropSize scaleRatio " + windowRatio);
        // Overflow of the scaled view beyond the frame on each axis.
        int minOffsetCrop = (int) (wrapWidth - ((float) width));
        int minOffsetCrop2 = (int) (wrapHeight - ((float) height));
        int scaledCropWidth = (int) (((float) cropWidth) * windowRatio);
        int scaledCropHeight = (int) (windowRatio * ((float) cropHeight));
        // Subtracting the larger of the scaled crop and the overflow keeps each result no larger
        // than the frame. With zero offsets, the crop is the whole view and the result is 0.
        int resultWidth = (int) (wrapWidth - (scaledCropWidth > minOffsetCrop ? scaledCropWidth : minOffsetCrop));
        int resultHeight = (int) (wrapHeight - (scaledCropHeight <= minOffsetCrop2 ? minOffsetCrop2 : scaledCropHeight));
        Log.d("CameraControl", "calculateCropSize cal " + resultWidth + "x" + resultHeight);
        return new CameraPoint(resultWidth, resultHeight);
    }
}
