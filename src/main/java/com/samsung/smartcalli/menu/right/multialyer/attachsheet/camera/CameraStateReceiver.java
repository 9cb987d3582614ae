/*
 * Tracks phone call state for the camera fragment on the main thread. PhoneCallStateListener
 * stores each state here and forwards it, except CALL_STATE_OFFHOOK, which is deferred by posting
 * message 0. handleMessage then reports OFFHOOK only if the audio mode equals the video call mode
 * found on AudioManager by reflection. startListenPhoneState registers the listener, and
 * endListenPhoneState unregisters it for good.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.lang.reflect.Field;

public class CameraStateReceiver extends Handler {
    private AudioManager audioManager;
    private Field vtCallModeField;
    private boolean vtCallSupported;
    private PhoneCallStateListener phoneListener;
    CameraFragment listener;
    /**
     * Last call state written by the listener, read under this object's lock by isCallRinging.
     */
    int callState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Binds the handler to the main looper so delayed call checks run on the UI thread; video call
     * support is probed once here.
     */
    protected CameraStateReceiver(Context context, CameraFragment fragment) {
        super(Looper.getMainLooper());
        this.listener = fragment;
        this.phoneListener = new PhoneCallStateListener(this);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.vtCallSupported = checkVtCallSupport();
    }

    /**
     * Looks up the MODE_IN_VIDEOCALL field on the AudioManager class; if it is absent, a video
     * call is never detected.
     */
    private boolean checkVtCallSupport() {
        boolean isVtCallSupported = false;
        if (this.audioManager != null) {
            try {
                this.vtCallModeField = this.audioManager.getClass().getDeclaredField("MODE_IN_VIDEOCALL");
                if (this.vtCallModeField != null) {
                    isVtCallSupported = true;
                }
            } catch (NoSuchFieldException e) {
                DebugLog.error("CameraStateBroadcaseReceiver", "existVTCallFlag, NoSuchFieldException");
            }
        }
        return isVtCallSupported;
    }

    /**
     * Returns true while the stored state is CALL_STATE_OFFHOOK.
     */
    public synchronized boolean isCallRinging() {
        return this.callState == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * Compares the current audio mode with the value read from the reflected field; any missing
     * piece or an access failure yields false.
     */
    public synchronized boolean isVtCallOngoing() {
        boolean ongoing = false;
        synchronized (this) {
            if (!(!this.vtCallSupported || this.vtCallModeField == null || this.audioManager == null)) {
                int audioMode = this.audioManager.getMode();
                try {
                    if (audioMode == this.vtCallModeField.getInt(this.audioManager)) {
                        DebugLog.debug("CameraStateBroadcaseReceiver", "isVTCallOngoing = " + audioMode);
                        ongoing = true;
                    }
                } catch (IllegalAccessException e) {
                    DebugLog.error("CameraStateBroadcaseReceiver", "isVTCallOngoing, IllegalAccessException");
                }
            }
        }
        return ongoing;
    }

    public void startListenPhoneState(Context context) {
        if (context != null) {
            // Registration failures are logged, and the listener then stays unregistered.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The current state is pushed immediately so the fragment does not wait for the
                // next change.
                telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                if (this.phoneListener != null) {
                    this.phoneListener.onCallStateChanged(telephonyManager.getCallState(), "");
                }
            } catch (Exception e) {
                DebugLog.error("startListenPhoneState] Exception", " " + e);
            }
        }
    }

    /**
     * After unregistering, the listener is nulled, so a later start on this instance has nothing to
     * register.
     */
    public void endListenPhoneState(Context context) {
        try {
            if (context != null && this.phoneListener != null) {
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
                this.phoneListener = null;
            }
        } catch (Exception e) {
            DebugLog.error("endListenPhoneState] Exception", " " + e);
        }
    }

    /**
     * Message 0 is the delayed OFFHOOK check; if no video call is found by then, nothing is
     * reported.
     */
    @Override
    public void handleMessage(Message message) {
        if (this.listener != null) {
            switch (message.what) {
                case 0:
                    if (isVtCallOngoing()) {
                        this.listener.updateCallingState(TelephonyManager.CALL_STATE_OFFHOOK);
                        break;
                    }
                    break;
            }
        }
    }
}
