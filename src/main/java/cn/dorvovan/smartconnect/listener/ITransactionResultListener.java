/*
 * Defines a cross-process callback with two calls, one carrying a TransactionResultEntity and one
 * carrying a String, with a Binder stub for the receiver and a proxy for the caller.
 * Stub.asInterface returns the local listener when the binder is in this process and otherwise
 * wraps the binder in a proxy. Each proxy method writes the token and its argument, blocks on the
 * transaction under its own code and then reads the reply. For the entity call, the stub writes
 * the entity back after the listener runs, and the proxy copies it into the caller's object. A
 * default, set once through Stub.setDefaultImpl, handles calls that the remote side leaves
 * unhandled.
 */
package cn.dorvovan.smartconnect.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.model.TransactionResultEntity;

public interface ITransactionResultListener extends IInterface {
    void onTransactionResult(TransactionResultEntity entity) throws RemoteException;

    void onTransactionV2Result(String jsonStr) throws RemoteException;

    /**
     * No-op listener for both calls, with no Binder behind it.
     */
    class Default implements ITransactionResultListener {
        @Override
        public void onTransactionResult(TransactionResultEntity entity) {

        }

        @Override
        public void onTransactionV2Result(String jsonStr) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ITransactionResultListener {

        /**
         * Every request starts with this token, and onTransact checks it for both call codes.
         */
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.listener.ITransactionResultListener";
        /**
         * Code 1, the value of FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onTransactionResult = Binder.FIRST_CALL_TRANSACTION;
        /**
         * Code 2; the two methods must keep distinct codes so that dispatch in onTransact stays
         * correct.
         */
        static final int TRANSACTION_onTransactionV2Result = Binder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this stub so that queryLocalInterface returns it to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ITransactionResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Non-null only when the binder is a local object attached under this descriptor.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof ITransactionResultListener) {
                    return (ITransactionResultListener) iin;
                } else {
                    return new TransactionResultProxy(obj);
                }
            }
        }

        public static ITransactionResultListener getDefaultImpl() {
            return TransactionResultProxy.defaultImpl;
        }

        /**
         * The default lives in a static field of the proxy and is shared by both methods. Once it
         * is set, a second call throws even with null; a null first call only returns false.
         */
        public static boolean setDefaultImpl(ITransactionResultListener impl) {
            if (TransactionResultProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                TransactionResultProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onTransactionResult: {
                    // Throws SecurityException on a token mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    TransactionResultEntity entity;
                    // A marker of 0 stands for a null entity, which is passed on to the listener.
                    if (data.readInt() != 0) {
                        entity = TransactionResultEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    this.onTransactionResult(entity);
                    reply.writeNoException();
                    // The reply holds the exception header, then the marker, then the entity, in
                    // the order the proxy reads them.
                    if (entity != null) {
                        reply.writeInt(1);
                        entity.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The string call has no marker and writes only the exception header back.
                case TRANSACTION_onTransactionV2Result: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString yields null when the proxy wrote a null string.
                    this.onTransactionV2Result(data.readString());
                    reply.writeNoException();
                    return true;
                }
                // Replies to the framework's descriptor query.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Binder handles its own codes and returns false for any unknown code.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class TransactionResultProxy implements ITransactionResultListener {
            /**
             * Static, so every proxy of this interface in the process shares the same fallback.
             */
            public static ITransactionResultListener defaultImpl;
            private IBinder binder;


            TransactionResultProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onTransactionResult(TransactionResultEntity entity) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Both parcels are taken from the pool and returned in the finally block.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (entity != null) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this call wait until the stub has written its reply.
                    boolean _status = this.binder.transact(TRANSACTION_onTransactionResult, _data, _reply, 0);
                    // The in-process default runs only when the remote side returns false for this
                    // code.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTransactionResult(entity);
                    } else {
                        // Rethrows any exception that the remote listener reported.
                        _reply.readException();
                        // Reads back the marker and entity in the order the stub wrote them, so
                        // changes made remotely appear in the caller's object.
                        if (_reply.readInt() != 0) {
                            entity.readFromParcel(_reply);
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onTransactionV2Result(String jsonStr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonStr);
                    // Code 2 routes this request to onTransactionV2Result on the stub.
                    boolean _status = this.binder.transact(TRANSACTION_onTransactionV2Result, _data, _reply, 0);
                    // The proxy uses the local default only when the transaction reports false.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTransactionV2Result(jsonStr);
                    } else {
                        // Only the exception header comes back for this call.
                        _reply.readException();
                    }
                } finally {
                    // Both parcels are recycled even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
