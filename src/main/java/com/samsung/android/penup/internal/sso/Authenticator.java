/*
 * Binder interface of the authentication service: start an authorization, disconnect a token,
 * abort, and add or remove the AuthCallback that gets the outcome.
 */
package com.samsung.android.penup.internal.sso;

import android.os.IInterface;
import android.os.RemoteException;

/** Internal class
 * @hide
 */
@SuppressWarnings("all")
public interface Authenticator extends IInterface {

    void authorize(String clientId, String redirectUrl, String scope) throws RemoteException;

    void disconnect(String accessToken) throws RemoteException;

    void abort() throws RemoteException;

    boolean registerCallback(AuthCallback callback) throws RemoteException;

    boolean unregisterCallback(AuthCallback callback) throws RemoteException;
}
