/*
 * Receiving side of AuthCallback: a Binder that decodes incoming transactions and forwards them to
 * the abstract onRedirect and onCancel of a subclass. asInterface turns a raw IBinder into an
 * AuthCallback. It returns the local object when queryLocalInterface finds one and wraps the
 * binder in an AuthCallbackProxy otherwise.
 */
package com.samsung.android.penup.internal.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Internal class
 * @hide
 */
public abstract class AuthCallbackStub extends Binder implements AuthCallback {
    public AuthCallbackStub() {
        // Attaching the descriptor lets queryLocalInterface on this binder return the object
        // itself, and asInterface relies on that to skip the proxy.
        this.attachInterface(this, "com.samsung.android.penup.internal.sso.IPenupAuthCallback");
    }

    public static AuthCallback asInterface(IBinder obj) {
        if(obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface("com.samsung.android.penup.internal.sso.IPenupAuthCallback");
            return (AuthCallback) ((iin != null && iin instanceof AuthCallback) ?
                    (AuthCallback)iin : new AuthCallbackProxy(obj));
        }
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                // enforceInterface checks the descriptor that the proxy writes first, before the
                // URL is read.
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthCallback");
                this.onRedirect(data.readString());
                return true;
            case 2:
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthCallback");
                this.onCancel();
                return true;
            // Answers a descriptor query by writing the interface name into the reply.
            case 1598968902:
                reply.writeString("com.samsung.android.penup.internal.sso.IPenupAuthCallback");
                return true;
            default:
                // Other codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
