/*
 * Defines a Binder interface with three boolean calls, and a client side that turns each call into
 * a Parcel transaction. asInterface returns either the in-process object or a Proxy that wraps the
 * remote IBinder. Each Proxy method writes the interface token and its arguments, makes a blocking
 * transact, then reads an exception slot and an int result. If transact returns false and a static
 * default implementation is set, the call is passed to that implementation instead.
 */
package app.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {
    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean sendExtras(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    public static abstract class Stub extends Binder implements CustomTabsService {
        /**
         * Written as the interface token at the start of every Proxy request and used by
         * asInterface to look up a local object, so the receiving side must use the same string.
         */
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process and implements the interface, and otherwise returns a Proxy.
         */
        public static CustomTabsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn == null || !(iIn instanceof CustomTabsService)) {
                return new Proxy(obj);
            }
            return (CustomTabsService) iIn;
        }

        public static CustomTabsService getDefaultImpl() {
            // Every Proxy method falls back to this when transact returns false; while it is null,
            // the reply is read as usual.
            return Proxy.defaultImpl;
        }

        private static class Proxy implements CustomTabsService {
            public static CustomTabsService defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }


            @Override
            public boolean warmup(long flags) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(flags);
                    // The number passed to transact selects the method and must match the
                    // receiving side. Flag 0 makes the call block until the reply arrives.
                    if (!this.remote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().warmup(flags);
                    }
                    // Rethrows any exception the remote side wrote before the result is read; a
                    // nonzero int means true.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    // Both parcels go back to the pool here, including on the early fallback
                    // return and when an exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder rather than skipped, so the
                    // argument layout stays fixed.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().newSession(callback);
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public boolean sendExtras(CustomTabsCallback callback, Bundle extras) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The 1 or 0 marker lets the receiver tell a null bundle from a present one;
                    // null extras write only the int 0.
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.remote.transact(10, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendExtras(callback, extras);
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
