/*
 * Defines a one-method Binder interface that passes a Bundle to a service, which may be in another
 * process. Stub.asInterface returns the local Stub when there is one, and a Proxy otherwise. The
 * Proxy writes the DESCRIPTOR token and the Bundle into a Parcel and transacts; the Stub's
 * onTransact reads them back and calls the service's processMessage. Calls that the remote side
 * does not handle go to a static default that can be set only once.
 */
package com.priteren.daemon.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMonitorService extends IInterface {

    void processMessage(Bundle bundle) throws RemoteException;

    /**
     * Services subclass Stub and implement processMessage; the constructor registers the object
     * under DESCRIPTOR so that queryLocalInterface can find it.
     */
    abstract class Stub extends Binder implements IMonitorService {
        private static final String DESCRIPTOR = "com.priteren.daemon.core.IMonitorService";
        /**
         * The proxy and onTransact must use the same code.
         */
        static final int TRANSACTION_processMessage = IBinder.FIRST_CALL_TRANSACTION;

        static class Proxy implements IMonitorService {
            public static IMonitorService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void processMessage(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A leading 1 or 0 tells onTransact whether a Bundle follows, so a null
                    // argument reaches the service as null.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call, which blocks until the remote
                    // onTransact returns and fills _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_processMessage, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to the default implementation if one has been set.
                    if (!_status && getDefaultImpl() != null) {
                        IMonitorService.Stub.getDefaultImpl().processMessage(bundle);
                        return;
                    }
                    // Rethrows on this side any exception that the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMonitorService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A Stub in this process is returned directly, so its calls skip the Parcel
            // marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMonitorService))) {
                return ((IMonitorService) iin);
            }
            return new IMonitorService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_processMessage: {
                    // Throws SecurityException if the token the caller wrote does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.processMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static boolean setDefaultImpl(IMonitorService impl) {
            // Once a default is set, any later call throws; a null first call returns false and
            // leaves the default unset.
            if (IMonitorService.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IMonitorService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMonitorService getDefaultImpl() {
            return IMonitorService.Stub.Proxy.sDefaultImpl;
        }
    }


    /**
     * Ignores every Bundle, and asBinder returns null.
     */
    class Default implements IMonitorService {
        @Override
        public void processMessage(Bundle bundle) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
