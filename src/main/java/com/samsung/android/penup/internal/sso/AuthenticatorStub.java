/*
 * Service-side base for Authenticator. onTransact decodes each transaction code, reads the
 * arguments in the order AuthenticatorProxy wrote them, calls the matching abstract method and
 * writes the reply. asInterface wraps a raw IBinder: it returns the local object when
 * queryLocalInterface finds one for this descriptor, and an AuthenticatorProxy otherwise.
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
@SuppressWarnings("all")
public abstract class AuthenticatorStub extends Binder implements Authenticator {

    public static Authenticator asInterface(IBinder obj) {
        if(obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
            return (Authenticator) ((iin != null && iin instanceof Authenticator) ? (Authenticator)iin : new AuthenticatorProxy(obj));
        }
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                // enforceInterface rejects a parcel whose leading descriptor is not this
                // interface's name, before any argument is read.
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                this.authorize(_arg0, _arg1, _arg2);
                // writeNoException starts every reply so the proxy's readException passes; if the
                // method throws, this line is skipped and the exception leaves onTransact.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
                _arg0 = data.readString();
                this.disconnect(_arg0);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
                this.abort();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
                // The callback binder becomes an AuthCallback again, which for a binder from
                // another process is an AuthCallbackProxy; a null binder gives a null callback.
                AuthCallback _callback = AuthCallbackStub.asInterface(data.readStrongBinder());
                boolean _result = this.registerCallback(_callback);
                reply.writeNoException();
                // The result follows the no-exception header, which matches the proxy's
                // readException and then readInt.
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 5:
                data.enforceInterface("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
                _callback = AuthCallbackStub.asInterface(data.readStrongBinder());
                boolean _result1 = this.unregisterCallback(_callback);
                reply.writeNoException();
                reply.writeInt(_result1 ? 1 : 0);
                return true;
            case 1598968902:
                reply.writeString("com.samsung.android.penup.internal.sso.IPenupAuthenticator");
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
