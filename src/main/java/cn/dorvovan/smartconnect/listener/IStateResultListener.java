/*
 * Defines a cross-process callback that passes one String, with a Binder stub for the receiver and
 * a proxy for the caller. Stub.asInterface hands back the local listener for a binder in this
 * process and otherwise wraps the binder in a proxy. The proxy writes the token and the string,
 * blocks on the transaction and then checks the reply's exception header. If the remote side
 * leaves the code unhandled and a default was set once through Stub.setDefaultImpl, that default
 * receives the call in this process.
 */
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStateResultListener extends IInterface {
    void onStateResult(String tid) throws RemoteException;

    /**
     * No-op listener whose asBinder returns null.
     */
    class Default implements IStateResultListener {
        @Override
        public void onStateResult(String tid) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IStateResultListener {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.IStateResultListener";
        /**
         * This is code 1, the value of FIRST_CALL_TRANSACTION, and both sides must use it.
         */
        static final int TRANSACTION_onStateResult = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching under the descriptor lets same-process lookups return this stub directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStateResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Non-null only when the binder is a local object attached under this descriptor.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IStateResultListener) {
                    return (IStateResultListener) iin;
                } else {
                    return new StateResultProxy(obj);
                }
            }
        }

        public static IStateResultListener getDefaultImpl() {
            return StateResultProxy.defaultImpl;
        }

        /**
         * The default is stored once per process for all proxies of this interface. A later call
         * throws even with null, and a null first call returns false without storing anything.
         */
        public static boolean setDefaultImpl(IStateResultListener impl) {
            if (StateResultProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                StateResultProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onStateResult: {
                    // Throws SecurityException on a token mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    // A null string written by the proxy reads back as null, so the listener must
                    // accept null.
                    this.onStateResult(data.readString());
                    // Only the exception header goes back; nothing else is written to the reply.
                    reply.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Binder handles its own codes here and returns false for any unknown code.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class StateResultProxy implements IStateResultListener {
            private IBinder binder;

            public static IStateResultListener defaultImpl;

            StateResultProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onStateResult(String tid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tid);
                    // Flags 0 make this a blocking two-way call.
                    boolean _status = this.binder.transact(TRANSACTION_onStateResult, _data, _reply, 0);
                    // The proxy uses the local default only when the transaction reports false.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStateResult(tid);
                    } else {
                        // Rethrows an exception that the remote listener reported.
                        _reply.readException();
                    }
                } finally {
                    // The finally block returns both parcels to the pool, even on failure.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
