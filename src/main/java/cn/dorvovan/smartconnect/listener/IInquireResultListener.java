/*
 * Defines a cross-process callback that delivers one InquireResultEntity, with a Binder stub for
 * the receiving side and a proxy for the calling side. A caller turns an IBinder into a listener
 * through Stub.asInterface, which returns the local object when it lives in this process and a
 * proxy otherwise. The proxy writes the interface token, a presence marker and the entity into a
 * parcel, makes a blocking call, then copies the entity that the stub writes back into the
 * caller's object. If the remote side does not handle the transaction, a default implementation,
 * set once per process through Stub.setDefaultImpl, takes the call instead.
 */
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.model.InquireResultEntity;

public interface IInquireResultListener extends IInterface {
    void onInquireResult(InquireResultEntity entity) throws RemoteException;

    /**
     * No-op listener whose asBinder returns null, so it has no Binder behind it.
     */
    class Default implements IInquireResultListener {
        @Override
        public void onInquireResult(InquireResultEntity entity) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Receiving side: subclasses implement onInquireResult, and onTransact unpacks each incoming
     * request into that call.
     */
    abstract class Stub extends Binder implements IInquireResultListener {
        /**
         * Every request starts with this token; the proxy writes it and onTransact checks it, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.IInquireResultListener";
        /**
         * FIRST_CALL_TRANSACTION is 1, the lowest code open to user calls, so this call uses code
         * 1.
         */
        static final int TRANSACTION_onInquireResult = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // same-process callers get the stub itself rather than a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInquireResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // This is non-null only when the binder is a local object attached under this
                // descriptor; the call then skips parcelling entirely.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IInquireResultListener) {
                    return (IInquireResultListener) iin;
                } else {
                    return new InquireResultProxy(obj);
                }
            }
        }

        public static IInquireResultListener getDefaultImpl() {
            return InquireResultProxy.defaultImpl;
        }

        /**
         * The default is kept in a static field shared by every proxy of this interface in the
         * process. Once a default is set, any further call throws, even with null; a null first
         * call stores nothing and returns false.
         */
        public static boolean setDefaultImpl(IInquireResultListener impl) {
            if (InquireResultProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                InquireResultProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onInquireResult: {
                    // Throws SecurityException when the parcel's leading token is not this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    InquireResultEntity entity;
                    // A marker of 0 means the caller passed null, so the listener can receive a
                    // null entity.
                    if (data.readInt() != 0) {
                        entity = InquireResultEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    this.onInquireResult(entity);
                    reply.writeNoException();
                    // The reply holds the exception header, then the marker, then the entity, and
                    // the proxy reads it back in that order.
                    if (entity != null) {
                        reply.writeInt(1);
                        entity.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Answers the framework's descriptor query, such as getInterfaceDescriptor on the
                // remote binder.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Binder handles its own codes here and returns false for any it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class InquireResultProxy implements IInquireResultListener {
            private IBinder binder;

            public static IInquireResultListener defaultImpl;

            InquireResultProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onInquireResult(InquireResultEntity entity) throws RemoteException {
                // Both parcels come from a shared pool and go back to it in the finally block,
                // even when the call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (entity != null) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that blocks until the stub's reply arrives.
                    boolean _status = this.binder.transact(TRANSACTION_onInquireResult, _data, _reply, 0);
                    // A false status with a default set runs the default in this process; with no
                    // default, the reply is read as usual.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInquireResult(entity);
                    } else {
                        // Rethrows any exception that the remote listener wrote into the reply
                        // header.
                        _reply.readException();
                        // Copies back the entity the stub wrote after the call, so changes made by
                        // the remote listener appear in the caller's object.
                        if (_reply.readInt() != 0) {
                            entity.readFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
