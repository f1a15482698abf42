// Stand-in for the Sina Weibo client's sign-on service interface (com.sina.sso.RemoteSSO, an AIDL
// interface), not served. Asks the Weibo client's bound service for its sign-on screen.
package com.sina.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSSO extends IInterface {
    String getPackageName() throws RemoteException;

    String getActivityName() throws RemoteException;

    /**
     * This Stub differs from an AIDL-generated one: it attaches no interface under DESCRIPTOR and
     * overrides no onTransact, so queryLocalInterface never finds a local instance.
     */
    abstract class Stub extends Binder implements RemoteSSO {
        static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";

        public static RemoteSSO asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteSSO) {
                return (RemoteSSO) local;
            }
            return new RemoteSSO() {
                public String getPackageName() throws RemoteException {
                    return call(IBinder.FIRST_CALL_TRANSACTION);
                }

                public String getActivityName() throws RemoteException {
                    return call(IBinder.FIRST_CALL_TRANSACTION + 1);
                }

                public IBinder asBinder() {
                    return binder;
                }

                private String call(int code) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
