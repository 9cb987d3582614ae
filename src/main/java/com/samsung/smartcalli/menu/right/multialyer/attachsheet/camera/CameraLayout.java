/*
 * Hosts a camera preview: a CameraTextureView created on demand and placed beneath a focus-circle
 * view, a button bar, a hint text and an error panel. mCameraState and canOpenCamera gate every
 * open. A view is created only while the state is not CLOSE, after the first non-empty layout has
 * recorded the screen size, with permission granted and no earlier failed open. onLayout,
 * startPreview, onPermissionConfirmed, handleConfigurationChange and adjustCameraView all reach
 * openCameraView, which builds, sizes and attaches the view. The button listeners and the hint
 * task are separate classes that read and write this class's package-private fields.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.provider.camera.MDMChecker;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.AttachSheetFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus.FocusLayout;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.common.ScreenInfo;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.common.SprImageButton;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

public class CameraLayout extends FrameLayout {
    FrameLayout mButtonLayout;
    CameraTextureView mCameraView;
    private CameraFragment mParent;
    TextView mSwipeUpHintText;
    private static final String TAG = CameraLayout.class.getSimpleName();
    private boolean hasPermission = false;
    /**
     * Selected camera id; adjustCameraView toggles it between 0 and 1, and setCameraId ignores
     * negative values.
     */
    private int cameraId = 0;
    /**
     * Screen size, zero until the first non-empty layout; a zero width keeps canOpenCamera false.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    boolean mSwitchMode = false;
    boolean mCaptureMode = false;
    private boolean mExOverlayMode = false;
    private boolean mExFocusMode = false;
    /**
     * Preview size of the current camera view; null means no view has been sized yet, which lets
     * onLayout open one.
     */
    private CameraPoint mTextureSize = null;
    /**
     * Set after a failed open so canOpenCamera stays false until retryOpenCamera clears it.
     */
    boolean mCancelled = false;
    /**
     * Starts at CLOSE, which blocks opening the camera until the state is moved, normally by
     * startPreview setting START.
     */
    CameraAction mCameraState = CameraAction.CLOSE;
    /**
     * Height from the previous layout pass, used to detect the layout growing taller.
     */
    private int mOldHeight = 0;
    /**
     * Written by the focus listeners; true while the switch or shutter button holds focus.
     */
    boolean mSwithFocus = false;
    boolean mCaptureFocus = false;
    /**
     * Focus snapshot taken in handleConfigurationChange so setupButtons can refocus the matching
     * button in the re-inflated bar.
     */
    private boolean mOldSwithFocused = false;
    private boolean mOldCaptureFocused = false;
    private final View.OnFocusChangeListener mSwitchFocusFistener = new SwitchFocusListener(this);
    private final View.OnFocusChangeListener mCaptureFocusListener = new ShutterFocusListener(this);
    ImageView mFrontImage = null;
    Context mContext = null;
    /**
     * Created lazily by showHintText and reused, so removeCallbacks can cancel a pending hide.
     */
    private Runnable mSwipeUpHintHideTask;
    private LayoutInflater mInflater = null;
    private Handler mHandler = null;
    private RelativeLayout mErrorLayout = null;
    CameraListener mCameraSettings = null;
    FocusLayout mMultitouchFocusView = null;

    /**
     * Adds the fixed children in z-order: focus view, buttons, hint, error panel. The camera view
     * is added later at index 0, so all of these draw above it. No camera is opened here.
     */
    public CameraLayout(Context context, CameraFragment parent, CameraListener cameraSettings, boolean havePermission) {
        super(context);
        this.mContext = context;
        this.mParent = parent;
        this.mCameraSettings = cameraSettings;
        this.hasPermission = havePermission;
        this.mMultitouchFocusView = new FocusLayout(getContext());
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ScreenInfo.getState();
        this.mButtonLayout = (FrameLayout) this.mInflater.inflate(R.layout.camera_button_layout, (ViewGroup) null);
        setupButtons();
        addView(this.mMultitouchFocusView);
        addView(this.mButtonLayout);
        this.mSwipeUpHintText = new TextView(this.mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout params take raw pixels, so this is 76 px below the top.
        params.topMargin = 76;
        this.mSwipeUpHintText.setLayoutParams(params);
        this.mSwipeUpHintText.setText(getResources().getString(R.string.string_swipe_up_for_full_screen));
        this.mSwipeUpHintText.setTextColor(Color.rgb(250, 250, 250));
        this.mSwipeUpHintText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Hidden until showHintText makes it visible.
        this.mSwipeUpHintText.setVisibility(View.INVISIBLE);
        addView(this.mSwipeUpHintText);
        this.mErrorLayout = (RelativeLayout) this.mInflater.inflate(R.layout.camera_error_textview_layout, (ViewGroup) null);
        addView(this.mErrorLayout);
        // Bound to the constructing thread's looper and used only to schedule and cancel the
        // delayed hint hide.
        this.mHandler = new Handler();
    }

    /**
     * Reacts to TelephonyManager call states; RINGING and unknown values are ignored.
     */
    public void updateCallingState(int state) {
        DebugLog.debug(TAG, "updateCallingState, callingState : " + state);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Resetting to CLOSE first clears CALLING; otherwise startPreview would refuse to
                // move to START. Because the state is then not START, startPreview also shows the
                // hint.
                this.mCameraState = CameraAction.CLOSE;
                this.mErrorLayout.setVisibility(View.GONE);
                this.mButtonLayout.setVisibility(View.VISIBLE);
                startPreview();
                return;
            case TelephonyManager.CALL_STATE_RINGING:
            default:
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // handleCallEnded runs before CALLING is set, so it marks CLOSE and removes the
                // camera view. The error panel then replaces the buttons until the call goes idle.
                handleCallEnded();
                this.mCameraState = CameraAction.CALLING;
                showErrorText(R.string.camera_open_fail_calling);
                this.mButtonLayout.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Events are dropped while no camera view exists.
     */
    public void forwardTouchEvent(MotionEvent event) {
        if (this.mCameraView != null) {
            this.mCameraView.handleTouchAction(event);
        }
    }

    /**
     * Takes focus only when allowed and neither button holds it, so the layout never takes focus
     * away from the switch or shutter button.
     */
    public void requestFocusIfAllowed(boolean allow) {
        if (allow && !this.mCaptureFocus && !this.mSwithFocus) {
            requestFocusFromTouch();
        }
    }

    /**
     * Wires both buttons in whichever bar is currently inflated. It is called from the constructor
     * and again after handleConfigurationChange swaps layouts.
     */
    private void setupButtons() {
        SprImageButton switchButton = (SprImageButton) this.mButtonLayout.findViewById(R.id.switch_camera);
        switchButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.camera_main_btn_02_switch_bg, null));
        switchButton.setOnClickListener(new SwitchClickListener(this));
        switchButton.setOnFocusChangeListener(this.mSwitchFocusFistener);
        SprImageButton shutterButton = (SprImageButton) this.mButtonLayout.findViewById(R.id.take_picture);
        // A negative state attribute matches when the button is not pressed, so the shutter shows
        // one image at rest and the other while held.
        StateListDrawable drawableStates = new StateListDrawable();
        drawableStates.addState(new int[]{-android.R.attr.state_pressed}, com.samsung.android.a.a.a_2.a(getResources(), R.drawable.camera_main_btn_01_shutter, null));
        drawableStates.addState(new int[]{android.R.attr.state_pressed}, com.samsung.android.a.a.a_2.a(getResources(), R.drawable.camera_main_btn_01_shutter_pressed, null));
        shutterButton.setImageDrawable(drawableStates);
        shutterButton.setBackground(null);
        shutterButton.setOnFocusChangeListener(this.mCaptureFocusListener);
        shutterButton.setOnClickListener(new ShutterClickListener(this));
        // During a call the new bar stays hidden. Otherwise focus returns to the button that held
        // it before the configuration change. From the constructor both snapshots are false, so
        // nothing is focused.
        if (this.mCameraState == CameraAction.CALLING) {
            this.mButtonLayout.setVisibility(View.GONE);
        } else if (this.mOldSwithFocused) {
            switchButton.requestFocus();
        } else if (this.mOldCaptureFocused) {
            shutterButton.requestFocus();
        }
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Zero-size passes are skipped, so neither the screen size nor mOldHeight is taken from an
        // unlaid view.
        if (width > 0 && height > 0) {
            // The screen size is read once, on the first non-empty layout.
            if (this.mScreenWidth == 0 || this.mScreenHeight == 0) {
                Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                this.mScreenWidth = display.getWidth();
                this.mScreenHeight = display.getHeight();
                int lcdRotation = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
                // keep the screen size in portrait terms
                if (lcdRotation == Surface.ROTATION_90 || lcdRotation == Surface.ROTATION_270) {
                    int tmp = this.mScreenHeight;
                    this.mScreenHeight = this.mScreenWidth;
                    this.mScreenWidth = tmp;
                }
                int minSize = this.mScreenWidth > this.mScreenHeight ? this.mScreenHeight : this.mScreenWidth;
                // The focus circle is 22% of the shorter side; for example, 1080x1920 gives 1080 *
                // 0.22 = 237.6, cast to 237.
                this.mMultitouchFocusView.setCircleWidth((int) (minSize * 0.22d));
                Log.d(TAG, "LCD size " + this.mScreenWidth + "x" + this.mScreenHeight);
            }
            // Opens the camera on a changed layout when no view is sized yet. canOpenCamera can
            // now pass its width check, because the screen size was recorded above.
            if (this.mTextureSize == null && canOpenCamera() && changed) {
                openCameraView();
            }
            if (this.mCameraView != null) {
                this.mCameraView.setPreviewSize(width, height);
            }
            // Seeding with the first height keeps the growth test below from comparing against
            // zero.
            if (this.mOldHeight == 0) {
                this.mOldHeight = height;
            }
            // A layout taller than the last one, for example 600 then 1200, cancels the pending
            // hide and hides the hint at once.
            if (this.mSwipeUpHintText != null && this.mSwipeUpHintText.getVisibility() == View.VISIBLE && height > this.mOldHeight) {
                this.mHandler.removeCallbacks(this.mSwipeUpHintHideTask);
                this.mSwipeUpHintText.setVisibility(View.INVISIBLE);
            }
            this.mOldHeight = height;
        }
    }

    public void handleConfigurationChange(Configuration newConfig, boolean isAttached) {
        // Focus is snapshotted before the old bar is removed, so setupButtons can restore it on
        // the new bar.
        this.mOldSwithFocused = this.mSwithFocus;
        this.mOldCaptureFocused = this.mCaptureFocus;
        // Clearing the size lets openCameraView recompute it, and lets a later changed layout open
        // a view if none exists.
        this.mTextureSize = null;
        removeViewInLayout(this.mButtonLayout);
        if (this.mCameraView != null) {
            this.mCameraView.setSensorRotation(newConfig.orientation);
        }
        // Orientations other than landscape and portrait keep the old bar object, which is
        // re-added unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "onConfigurationChanged : ORIENTATION_LANDSCAPE");
            this.mButtonLayout = (FrameLayout) this.mInflater.inflate(R.layout.camera_button_layout_land, (ViewGroup) null);
            if (this.mCameraView != null) {
                this.mCameraView.applyPreviewRotation();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "onConfigurationChanged : ORIENTATION_PORTRAIT");
            this.mButtonLayout = (FrameLayout) this.mInflater.inflate(R.layout.camera_button_layout, (ViewGroup) null);
        }
        Log.d(TAG, "onConfigurationChanged, mCameraView : " + this.mCameraView);
        // An existing view is reused without a second addView, and its layout size is recomputed.
        // If canOpenCamera fails, the view is dropped instead.
        openCameraView();
        // The bar is re-added above the camera view, then wired by setupButtons.
        addView(this.mButtonLayout);
        setupButtons();
    }

    /**
     * Opens the camera only if the state has already left CLOSE; otherwise a later startPreview or
     * layout pass opens it.
     */
    void onPermissionConfirmed() {
        Log.d(TAG, "confirm premission");
        this.hasPermission = true;
        ensureCameraOpen();
    }

    public void enableSwitch() {
        this.mSwitchMode = true;
    }

    public void disableSwitch() {
        this.mSwitchMode = false;
    }

    public void setMaxVideoFileSize(long bytes) {
    }

    public void enableCapture() {
        this.mCaptureMode = true;
    }

    public void disableCapture() {
        this.mCaptureMode = false;
    }

    public void enableOverlay() {
        this.mExOverlayMode = true;
    }

    public void disableOverlay() {
        this.mExOverlayMode = false;
    }

    public void enableFocus() {
        this.mExFocusMode = true;
    }

    public void disableFocus() {
        this.mExFocusMode = false;
    }

    /**
     * Negative ids are ignored. The id takes effect on the next openCamera or view creation.
     */
    public void setCameraId(int info) {
        if (info >= 0) {
            this.cameraId = info;
        }
    }

    /**
     * Closes the camera but keeps the view attached and referenced, so openCamera can reopen it.
     * releaseCameraView instead detaches and forgets the view.
     */
    public void releaseCamera() {
        this.mCameraState = CameraAction.CLOSE;
        if (this.mMultitouchFocusView != null) {
            this.mMultitouchFocusView.expand();
        }
        if (this.mCameraView != null) {
            this.mCameraView.stopFocus();
            this.mCameraView.release();
        }
    }

    /**
     * No-op without a view; the current cameraId is pushed before reopening.
     */
    public void openCamera() {
        if (this.mCameraView != null) {
            this.mCameraView.setCameraId(this.cameraId);
            this.mCameraView.openCamera();
        }
    }

    /**
     * Keeps CALLING if it is already set, otherwise marks CLOSE, then fully removes the camera
     * view and clears its size.
     */
    public void handleCallEnded() {
        if (this.mCameraState != CameraAction.CALLING) {
            this.mCameraState = CameraAction.CLOSE;
        }
        releaseCameraView();
    }

    private void setReadyState() {
        this.mCameraState = CameraAction.READY;
        if (this.mCameraView != null) {
            this.mCameraView.startPreview();
        }
    }

    /**
     * Switches between cameras 0 and 1 while the state is START; any other state is ignored.
     */
    final void adjustCameraView() {
        if (this.mCameraState == CameraAction.START) {
            // In START, canOpenCamera fails only on a zero screen width, missing permission or
            // mCancelled. The view is dropped, and retryOpenCamera clears mCancelled for one more
            // attempt.
            if (!canOpenCamera()) {
                if (this.mCameraView != null) {
                    Log.e(TAG, "adjustCameraView: abnormal state. close camera.");
                    this.mCameraView.release();
                    this.mCameraView = null;
                }
                retryOpenCamera();
                return;
            }
            // toggle between the two camera ids
            if (this.cameraId == 0) {
                this.cameraId = 1;
            } else {
                this.cameraId = 0;
            }
            // Order matters here. releaseCamera sets CLOSE. openCamera reopens the same view with
            // the new id. setReadyState sets READY and starts the view's preview. startPreview
            // then sees a non-START state, shows the hint, sets START and starts focus.
            releaseCamera();
            openCamera();
            int lcdRotation = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
            if (this.mCameraView != null) {
                this.mCameraView.clearRotation();
                this.mCameraView.setRotationMode(lcdRotation);
            }
            setReadyState();
            startPreview();
        }
    }

    /**
     * The hint is shown whenever the state was not already START, including during a call. The
     * camera is opened and focused only when the state is not CALLING.
     */
    public void startPreview() {
        if (this.mCameraState != CameraAction.START) {
            showHintText();
        }
        if (this.mCameraState != CameraAction.CALLING) {
            this.mCameraState = CameraAction.START;
            // ensureCameraOpen fails before the first layout or after a failed open; onLayout can
            // open the view later, once the screen size is known.
            if (ensureCameraOpen() && this.mCameraView != null) {
                this.mCameraView.startFocus();
            }
        }
    }

    public void stopPreview() {
        // STOP, unlike CLOSE, still lets a later layout or ensureCameraOpen open a view. Only
        // focus is stopped here; the camera stays open.
        this.mCameraState = CameraAction.STOP;
        if (this.mMultitouchFocusView != null) {
            this.mMultitouchFocusView.expand();
        }
        if (this.mCameraView != null) {
            this.mCameraView.stopFocus();
        }
    }

    final void showHintText() {
        // Does nothing without a parent fragment, and casts that parent to AttachSheetFragment.
        if (this.mParent.getParentFragment() != null) {
            if (!((AttachSheetFragment) this.mParent.getParentFragment()).fullMode) {
                this.mSwipeUpHintText.setVisibility(View.VISIBLE);
                if (this.mSwipeUpHintHideTask == null) {
                    this.mSwipeUpHintHideTask = new HintHideTask(this);
                }
                // Removing first restarts the 5000 ms timer, so repeated calls keep the hint up
                // for five seconds after the last call.
                this.mHandler.removeCallbacks(this.mSwipeUpHintHideTask);
                this.mHandler.postDelayed(this.mSwipeUpHintHideTask, 5000L);
                return;
            }
            this.mSwipeUpHintText.setVisibility(View.INVISIBLE);
        }
    }

    private void showErrorText(int resId) {
        if (this.mErrorLayout != null) {
            ((TextView) this.mErrorLayout.findViewById(R.id.error_textview)).setText(resId);
            this.mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button listeners use this to gate capture and switching.
     */
    final boolean isPreviewRunning() {
        return this.mCameraView != null && this.mCameraState == CameraAction.START;
    }

    private boolean canOpenCamera() {
        // All four conditions must hold: a recorded screen width, permission, no earlier failed
        // open, and a state other than CLOSE.
        return this.mScreenWidth > 0 && this.hasPermission && !this.mCancelled && this.mCameraState != CameraAction.CLOSE;
    }

    /**
     * Returns true for any existing view without checking it further; otherwise tries to create
     * one.
     */
    private boolean ensureCameraOpen() {
        if (!canOpenCamera()) {
            return false;
        }
        if (this.mCameraView == null) {
            return openCameraView();
        }
        return true;
    }

    private boolean retryOpenCamera() {
        this.mCancelled = false;
        return openCameraView();
    }

    /**
     * Creates, sizes and attaches the camera view, or re-sizes an existing one. Every failure
     * after the canOpenCamera check sets mCancelled. A canOpenCamera failure only releases and
     * drops the view.
     */
    private synchronized boolean openCameraView() {
        boolean created;
        if (!canOpenCamera()) {
            if (this.mCameraView != null) {
                Log.e(TAG, "adjustCameraView: abnormal state. close camera.");
                this.mCameraView.release();
                this.mCameraView = null;
            }
            return false;
        }
        if (this.mCameraView == null) {
            // When MDMChecker reports the camera unusable, no view is built, and mCancelled blocks
            // further attempts.
            if (!MDMChecker.isCameraUsable(this.mContext)) {
                Log.e(TAG, "MDM lock. cannot execute camera.");
                this.mCameraView = null;
                this.mCancelled = true;
                Log.e(TAG, "cannot open camera. set camera error flag.");
                return false;
            }
            this.mCameraView = new CameraTextureView(this.mContext, this.cameraId, this.mScreenWidth, this.mScreenHeight, this.mCameraSettings, new CameraSheetCallback(this));
            if (this.mCameraView.openCamera()) {
                created = true;
            } else {
                this.mCameraView = null;
                this.mCancelled = true;
                Log.e(TAG, "cannot open camera. set camera error flag.");
                return false;
            }
        } else {
            created = false;
        }
        // Rotation is reapplied to both new and reused views.
        int lcdRotation = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
        this.mCameraView.setRotationMode(lcdRotation);
        this.mTextureSize = this.mCameraView.getPreviewSize();
        if (this.mTextureSize != null) {
            Log.d(TAG, "surface size " + this.mTextureSize.x + "x" + this.mTextureSize.y);
            // If the preview's x equals the screen height and its y is within 10% of the screen
            // width, y is set to the screen height. For example, screen 1080x1920 and preview
            // 1920x1040 give a ratio of 0.963, so y becomes 1920.
            if (this.mTextureSize.x == this.mScreenHeight) {
                float ratio = (float) this.mTextureSize.y / this.mScreenWidth;
                if (Math.abs(1.0f - ratio) < 0.1f) {
                    Log.d(TAG, "screen height is too close to LCD, adjust it to fit on LCD ");
                    this.mTextureSize.y = this.mScreenHeight;
                }
            }
            // Each side is raised to at least the parent fragment's preview size and never
            // lowered.
            if (this.mTextureSize.x < this.mParent.getPreviewWidth()) {
                this.mTextureSize.x = this.mParent.getPreviewWidth();
            }
            if (this.mTextureSize.y < this.mParent.getPreviewHeight()) {
                this.mTextureSize.y = this.mParent.getPreviewHeight();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.mTextureSize.x, this.mTextureSize.y);
            params.gravity = Gravity.CENTER;
            this.mCameraView.setLayoutParams(params);
            this.mCameraView.setPreviewSize(getWidth(), getHeight());
            if (created) {
                // Index 0 places the camera view beneath the focus view, buttons, hint and error
                // panel.
                addView(this.mCameraView, 0);
                // Focus starts here only for a newly created view in START; a reused view keeps
                // its focus state.
                if (this.mCameraState == CameraAction.START) {
                    this.mCameraView.startFocus();
                }
            }
            return true;
        }
        Log.e(TAG, "adjustCameraView: faied to get surface size");
        this.mCameraView.release();
        removeView(this.mCameraView);
        this.mCameraView = null;
        this.mCancelled = true;
        Log.e(TAG, "cannot open camera. set camera error flag.");
        return false;
    }

    /**
     * Returns null while no camera view exists.
     */
    public CameraTextureView getCameraTextureView() {
        return this.mCameraView;
    }

    /**
     * Detaches and forgets the view. Clearing mTextureSize lets the next changed layout open a new
     * one.
     */
    private void releaseCameraView() {
        if (this.mCameraView != null) {
            this.mCameraView.stopFocus();
            this.mCameraView.release();
            removeView(this.mCameraView);
            this.mCameraView = null;
        }
        this.mTextureSize = null;
    }
}
