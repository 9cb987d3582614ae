/*
 * Client-side AuthCallback that packs each call into a Parcel and sends it through the wrapped
 * IBinder, with code 1 for onRedirect and 2 for onCancel, matching AuthCallbackStub.onTransact.
 */
package com.samsung.android.penup.internal.sso;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AuthCallbackProxy implements AuthCallback {
    private IBinder remote;

    AuthCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onRedirect(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthCallback");
            _data.writeString(url);
            // No reply parcel is passed or read, so nothing comes back from the receiver; the
            // finally block recycles the data parcel even if transact throws.
            this.remote.transact(1, _data, (Parcel)null, 1);
        } finally {
            _data.recycle();
        }

    }

    @Override
    public void onCancel() throws RemoteException {
        Parcel _data = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.samsung.android.penup.internal.sso.IPenupAuthCallback");
            this.remote.transact(2, _data, (Parcel)null, 1);
        } finally {
            _data.recycle();
        }

    }
}
