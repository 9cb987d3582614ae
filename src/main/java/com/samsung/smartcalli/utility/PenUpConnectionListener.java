/*
 * Receives PEN.UP connection results for the client built in PenUpShareHandler.initPenupClient. A
 * successful connection calls sharePenUp again, the method that started the connection. A failure
 * is reported with a toast, and the handler's menu item is then re-enabled.
 */
package com.samsung.smartcalli.utility;

import android.util.Log;
import android.widget.Toast;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ConnectionCallback;
import com.samsung.smartcalli.R;

/**
 *  Listens for connection status from the PEN.UP app.
 */
class PenUpConnectionListener implements ConnectionCallback {

    final PenUpShareHandler owner;

    PenUpConnectionListener(PenUpShareHandler penUpShareHandler) {
        owner = penUpShareHandler;
    }

    @Override
    public void onConnected() {
        Log.d(PenUpShareHandler.TAG, "Connected!");
        // With no context there is nothing to post or show, so only the menu item is re-enabled.
        if(owner.context == null) {
            owner.menuItem.setEnabled(true);
        } else {

            if (!owner.sharePenUp()) {
                owner.menuItem.setEnabled(true);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        Log.d(PenUpShareHandler.TAG, "Connection Failed!");
        if(owner.context == null) {
            owner.menuItem.setEnabled(true);
        } else {

            if (error != null) {
                Log.d(PenUpShareHandler.TAG, "[onConnectionFailed] " + error.getMessage());
                // Code 9000 gets the network message, 3002 gets no toast and any other code gets
                // the generic connection message; a null error shows nothing.
                if (error.getCode() == 9000) {
                    Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.drawing_penup_msg_network_error), 0).show();
                } else if (error.getCode() != 3002) {
                    Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.drawing_penup_msg_unable_to_connect), 0).show();
                }
            }
            this.owner.menuItem.setEnabled(true);
        }
    }
}
