/*
 * Receives telephony call state changes and passes them through CameraStateReceiver to the camera
 * fragment.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.telephony.PhoneStateListener;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class PhoneCallStateListener extends PhoneStateListener {
    final CameraStateReceiver handler;

    PhoneCallStateListener(CameraStateReceiver handler) {
        this.handler = handler;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // When the receiver has no fragment, nothing is updated, not even callState.
        if (this.handler.listener != null) {
            this.handler.callState = state;
            // A pending delayed check is cancelled first, so a new state within 300 ms replaces
            // it. State 2 (CALL_STATE_OFFHOOK) schedules a fresh check instead of reporting
            // directly.
            this.handler.removeMessages(0);
            if (state == 2) {
                this.handler.sendEmptyMessageDelayed(0, 300);
            } else {
                this.handler.listener.updateCallingState(state);
            }
            DebugLog.debug("CameraStateBroadcaseReceiver", state + "   incoming no:" + incomingNumber);
        }
    }
}
