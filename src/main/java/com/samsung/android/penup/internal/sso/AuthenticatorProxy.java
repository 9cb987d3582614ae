/*
 * Client-side Authenticator that sends each call to a remote binder and reads a reply. Each method
 * writes the interface descriptor and then its arguments in declaration order. The codes run 1 to
 * 5 in the order authorize, disconnect, abort, registerCallback, unregisterCallback, and
 * AuthenticatorStub.onTransact reads them under the same codes in the same order. The finally
 * blocks recycle both parcels, even when transact or readException throws.
 */
package com.samsung.android.penup.internal.sso;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AuthenticatorProxy implements Authenticator {
    private IBinder remote;

    AuthenticatorProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void authorize(String client_id, String redirect_url, String scope) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
            _data.writeString(client_id);
            _data.writeString(redirect_url);
            _data.writeString(scope);
            // transact gets a reply parcel here, and readException rethrows any exception that the
            // remote side recorded in place of the no-exception header.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public void disconnect(String access_token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
            _data.writeString(access_token);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public void abort() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public boolean registerCallback(AuthCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
            // A null callback goes out as a null binder; otherwise its binder is sent so the
            // service can call back into this process.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            // The service's boolean comes back as an int after the exception header, where nonzero
            // means true.
            boolean result = _reply.readInt() != 0;
            return result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean unregisterCallback(AuthCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            // Read in the same order as registerCallback: first the exception header, then the int
            // result.
            boolean result = _reply.readInt() != 0;
            return result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
