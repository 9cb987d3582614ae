/*
 * Callback that DialogCancelListener invokes once a cancelled loading dialog has been dismissed.
 */
package com.samsung.android.penup.internal;

public interface DismissCallback {
    public void onDismiss();
}
