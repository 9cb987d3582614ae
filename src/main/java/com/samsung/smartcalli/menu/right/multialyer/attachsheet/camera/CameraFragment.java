/*
 * Hosts the camera preview inside an expandable attach sheet and passes its results to a
 * CameraFragmentCallback. One CameraLayout is built lazily in createContentView and then driven by
 * the lifecycle: onResume applies the feature bits and camera id and restarts a pending preview,
 * and onPause calls handleCallEnded. Captured images and state changes come back through a
 * FragmentListenerAdapter, which reads the callback field resolved in onActivityCreated. A
 * CameraStateReceiver lives from onCreate to onDestroy and lets startCaptureIfReady hold back the
 * preview while a call is ringing. isFirst, feature and cameraId survive recreation through the
 * saved-instance bundle.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.AttachSheetBehavior;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.ExpandableFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaUtil;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fragment for Camera Preview.
 */
public class CameraFragment extends ExpandableFragment implements AbsListView.OnScrollListener {
    private CameraStateReceiver cameraHelper;
    private AttachSheetBehavior attachController = null;

    /**
     * Package-visible so FragmentListenerAdapter can read it; while it is null, images and state
     * changes are dropped.
     */
    CameraFragmentCallback callback = null;

    private int previewWidth = 0;
    private int previewHeight = 0;

    /**
     * Created with the fragment and handed to CameraLayout, so the layout's events reach this
     * fragment's callback.
     */
    private CameraListener previewListener = new FragmentListenerAdapter(this);
    private int cameraId = 0;
    /**
     * Bit flags read in onResume: 2 capture, 4 overlay, 8 switch, 0x20 focus. The default 10 is
     * 8|2, so capture and switch start on and overlay and focus off.
     */
    private int feature = 10;
    /**
     * True until the first onResume, which is the only resume that passes cameraId to the view;
     * every later resume passes -1.
     */
    private boolean isFirst = true;
    private CameraLayout cameraView = null;
    /**
     * Set by startCaptureIfReady and cleared by resumeCapture and pauseCapture; while it is set,
     * each onResume starts the preview again.
     */
    private boolean pendingStart = false;

    public void setCallback(CameraFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.debug("CameraFragment", "onCreateView2");

        // The layout is kept across view recreations, so the permission state given to its
        // constructor is read only once; later grants reach it through onRequestPermissionsResult.
        if (this.cameraView == null) {
            this.cameraView = new CameraLayout(this.getActivity(), this, this.previewListener, checkAttachPermission());
            this.cameraView.setBackgroundColor(Color.BLACK);
        }

        return this.cameraView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugLog.debug("CameraFragment", "CameraFragment:onConfigurationChanged: Configuration.ORIENTATION_LANDSCAPE");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DebugLog.debug("CameraFragment", "CameraFragment:onConfigurationChanged: Configuration.ORIENTATION_PORTRAIT");
        }

        if (this.cameraView != null) {
            this.cameraView.handleConfigurationChange(newConfig, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("CameraFragment", "onDestroyView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.attachController = this.getResizeHelper();

        // Lookup order: a parent fragment that implements the interface wins, then the target
        // fragment, and the activity only if the field is still null. A parent or target match
        // replaces a value set earlier through setCallback.
        if (this.getParentFragment() instanceof CameraFragmentCallback) {
            this.callback = (CameraFragmentCallback) this.getParentFragment();
        } else if (this.getTargetFragment() instanceof CameraFragmentCallback) {
            this.callback = (CameraFragmentCallback) this.getTargetFragment();
        }

        if (this.callback == null && this.getActivity() instanceof CameraFragmentCallback) {
            this.callback = (CameraFragmentCallback) this.getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("CameraFragment", "onSaveInstanceState");

        // Read back under the same keys in onCreate.
        outState.putBoolean("$CP_is_first", this.isFirst);
        outState.putInt("$CP_feature", this.feature);
        outState.putInt("$CP_camera_id", this.cameraId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("CameraFragment", "onCreate");

        // With no bundle the field initialisers stay; a bundle missing a key yields false or 0.
        if (savedInstanceState != null) {
            this.isFirst = savedInstanceState.getBoolean("$CP_is_first");
            this.feature = savedInstanceState.getInt("$CP_feature");
            this.cameraId = savedInstanceState.getInt("$CP_camera_id");
        }

        // Listening starts here and ends in onDestroy, so the call state can be queried for as
        // long as the fragment exists.
        this.cameraHelper = new CameraStateReceiver(getContext(), this);
        this.cameraHelper.startListenPhoneState(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops FragmentListenerAdapter from forwarding events after
        // destruction.
        this.setCallback((CameraFragmentCallback) null);

        if (this.cameraHelper != null) {
            this.cameraHelper.endListenPhoneState(getContext());
        }

        Log.d("CameraFragment", "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("CameraFragment", "onResume");

        // Each flag is tested on its own; for example, feature 6 (4|2) enables capture and overlay
        // and disables switch and focus.
        if ((this.feature & 2) != 0) {
            this.cameraView.enableCapture();
        } else {
            this.cameraView.disableCapture();
        }

        if ((this.feature & 4) != 0) {
            this.cameraView.enableOverlay();
        } else {
            this.cameraView.disableOverlay();
        }

        if ((this.feature & 8) != 0) {
            this.cameraView.enableSwitch();
        } else {
            this.cameraView.disableSwitch();
        }

        if ((this.feature & 0x20) != 0) {
            this.cameraView.enableFocus();
        } else {
            this.cameraView.disableFocus();
        }

        if (this.isFirst) {
            this.isFirst = false;
            this.cameraView.setCameraId(this.cameraId);
        } else {
            this.cameraView.setCameraId(-1);
        }

        // A resume after startCaptureIfReady restarts the preview; pauseCapture and resumeCapture
        // prevent this by clearing the flag.
        if (this.pendingStart) {
            this.startCaptureIfReady();
        }

        getResizeHelper().unlock();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("CameraFragment", "onPause");

        this.cameraView.handleCallEnded();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("CameraFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("CameraFragment", "onStop");
    }

    public void startCaptureIfReady() {
        // The preview is held back only when the receiver reports both a ringing call and an
        // ongoing VT call, and the view gets calling state 2 instead. Otherwise the start is
        // remembered for later resumes and runs now if the view exists.
        if (this.cameraHelper != null && this.cameraHelper.isCallRinging() && this.cameraHelper.isVtCallOngoing()) {
            this.updateCallingState(2);
        } else {
            this.pendingStart = true;
            if (cameraView != null) {
                this.cameraView.startPreview();
            }
        }
    }

    public void resumeCapture() {
        // Clearing the flag keeps later onResume calls from starting the preview again.
        this.pendingStart = false;

        if (this.cameraView != null) {
            this.cameraView.stopPreview();
        }
    }

    public void pauseCapture() {
        this.pendingStart = false;

        if (this.cameraView != null) {
            this.cameraView.handleCallEnded();
        }
    }

    public void updateCallingState(int callingState) {
        if (this.cameraView != null) {
            DebugLog.debug("CameraFragment", "updateCallingState, callingState : " + callingState);
            this.cameraView.updateCallingState(callingState);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.attachController != null) {
        }
    }

    public void dispatchTouch(MotionEvent ev) {
        if (this.cameraView != null) {
            this.cameraView.forwardTouchEvent(ev);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.debug("CameraFragment", "onRequestPermissionsResult");

        // The request code and grant arrays are ignored; all three permissions are re-read, and
        // the view is told only when every one is granted.
        if (checkAttachPermission()) {
            DebugLog.debug("CameraFragment", "onRequestPermissionsResult: acquired all camera permission");
            if (this.cameraView != null) {
                this.cameraView.onPermissionConfirmed();
            }
        }
    }

    private boolean checkAttachPermission() {
        MediaUtil.logMessage("CameraFragment", "requestAttachPermission", "");

        // Every permission is checked without stopping early; a single denial makes the result
        // false.
        boolean granted = true;

        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }

        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }

        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }

        return granted;
    }

    @Override
    protected void applyExpanded(boolean expanded) {
        super.applyExpanded(expanded);

        if (this.cameraView != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Focus is requested only when the reflected state reads exactly 2, so the failure
            // value 0 skips it.
            if (getAccessoryKeyboardState(imm) == 2) {
                this.cameraView.requestFocusIfAllowed(expanded);
            }
        }
    }

    /**
     * Reads the accessory keyboard state through reflection; returns 0 when it cannot be read.
     */
    public static int getAccessoryKeyboardState(InputMethodManager imm) {
        int isKeyboardPresent = 0;
        Method m;
        try {
            // Looks up a public no-argument method by name on the runtime class; each caught
            // failure below leaves the result at 0.
            m = imm.getClass().getMethod("isAccessoryKeyboardState");
            if (m != null) {
                isKeyboardPresent = (Integer) m.invoke(imm);
            }
        } catch (NoSuchMethodException e) {
            DebugLog.error("CameraFragment", "Fail to invoke isAccessoryKeyboardState");
        } catch (IllegalArgumentException e) {
            DebugLog.error("CameraFragment", "Fail to invoke isAccessoryKeyboardState");
        } catch (IllegalAccessException e) {
            DebugLog.error("CameraFragment", "Fail to invoke isAccessoryKeyboardState");
        } catch (InvocationTargetException e) {
            DebugLog.error("CameraFragment", "Fail to invoke isAccessoryKeyboardState");
        }
        DebugLog.debug("CameraFragment", "isAccessoryKeyboardState " + isKeyboardPresent);
        return isKeyboardPresent;
    }

    public void setPreviewSize(int width, int height) {
        // Only stored here; both getters return 0 until this is called.
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public int getPreviewWidth() {
        return this.previewWidth;
    }

    public int getPreviewHeight() {
        return this.previewHeight;
    }
}
