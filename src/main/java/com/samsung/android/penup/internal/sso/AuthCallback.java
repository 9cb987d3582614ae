/*
 * Binder interface through which the authentication service reports either a redirect URL or a
 * cancel to the client.
 */
package com.samsung.android.penup.internal.sso;

import android.os.IInterface;
import android.os.RemoteException;

/** Internal class
 * @hide
 */
public interface AuthCallback extends IInterface {
    void onRedirect(String url) throws RemoteException;
    void onCancel() throws RemoteException;
}
