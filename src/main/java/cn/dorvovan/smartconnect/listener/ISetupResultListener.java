/*
 * Defines a cross-process callback that carries one int result, with a Binder stub on the
 * receiving side and a proxy on the calling side. Stub.asInterface returns the local listener when
 * the binder is in this process; otherwise it wraps the binder in a proxy that writes the token
 * and the int, then blocks on the transaction. The reply holds only the exception header. If the
 * remote side reports the code as unhandled and a default was set once through
 * Stub.setDefaultImpl, the proxy calls that default instead.
 */
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISetupResultListener extends IInterface {

    void onSetupResult(int result) throws RemoteException;

    /**
     * No-op listener with no Binder behind it.
     */
    class Default implements ISetupResultListener {
        @Override
        public void onSetupResult(int result) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ISetupResultListener {
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.ISetupResultListener";
        /**
         * This is code 1 because FIRST_CALL_TRANSACTION is 1; the proxy and onTransact must agree
         * on this value.
         */
        static final int TRANSACTION_onSetupResult = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Lets queryLocalInterface return this stub, so callers in the same process skip the
            // proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISetupResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Non-null only for a local object registered under this descriptor.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof ISetupResultListener) {
                    return (ISetupResultListener) iin;
                } else {
                    return new SetupResultProxy(obj);
                }
            }
        }

        public static ISetupResultListener getDefaultImpl() {
            return SetupResultProxy.defaultImpl;
        }

        /**
         * The default is shared by all proxies of this interface. Once a default is set, any
         * further call throws; a null first call stores nothing and returns false.
         */
        public static boolean setDefaultImpl(ISetupResultListener impl) {
            if (SetupResultProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                SetupResultProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onSetupResult: {
                    // Throws SecurityException when the token does not match.
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read right after the token, in the same order the proxy writes
                    // it.
                    this.onSetupResult(data.readInt());
                    // The reply carries only this header, which the proxy's readException checks.
                    reply.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Codes other than the call and the descriptor query fall through to Binder.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class SetupResultProxy implements ISetupResultListener {

            private IBinder proxy;

            public static ISetupResultListener defaultImpl;

            SetupResultProxy(IBinder proxy) {
                this.proxy = proxy;
            }

            @Override
            public IBinder asBinder() {
                return proxy;
            }

            @Override
            public void onSetupResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    // Flags 0 make this call wait for the reply.
                    boolean _status = this.proxy.transact(TRANSACTION_onSetupResult, _data, _reply, 0);
                    // The proxy runs the in-process default only when the remote side did not
                    // handle the code.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSetupResult(result);
                    } else {
                        // Rethrows an exception that the remote listener reported.
                        _reply.readException();
                    }
                } finally {
                    // The parcels return to the pool whether or not the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
