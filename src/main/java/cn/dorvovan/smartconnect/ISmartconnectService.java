/*
 * Binder interface through which a client sends registration, transaction, state and inquiry
 * requests to the payment app. The Proxy writes the interface token, then any argument, a string
 * or a TransactionRequestEntity behind a 1/0 marker, and the listener's binder last. The Stub's
 * onTransact reads them back in that order, wraps the binder again as the matching listener type,
 * and calls the implementation. The reply carries only the exception header, so a result reaches
 * the client only when the other side calls its listener.
 */
package cn.dorvovan.smartconnect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.IStateResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;

/**
 * The payment app's service. Every call hands over a listener, and the answer comes back through
 * that listener, not as a return value.
 */
public interface ISmartconnectService extends IInterface {

    void transactionRegister(ITransactionRegisterListener listener) throws RemoteException;

    void transactionRegisterV2(String jsonStr, ITransactionRegisterListener listener) throws RemoteException;

    void transactionRequest(TransactionRequestEntity entity, ITransactionResultListener listener) throws RemoteException;

    void transactionRequestV2(String jsonStr, ITransactionResultListener listener) throws RemoteException;

    void stateRequest(String tid, IStateResultListener listener) throws RemoteException;

    void TransactionInquire(String tid, IInquireResultListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ISmartconnectService {
        /**
         * Must match the token the proxy writes. Otherwise enforceInterface rejects every call.
         */
        private static final String DESCRIPTOR = "cn.dorvovan.smartconnect.ISmartconnectService";
        /**
         * Codes follow method order; both processes must agree on them.
         */
        static final int TRANSACTION_transactionRegister = Binder.FIRST_CALL_TRANSACTION;
        /**
         * Example: transactionRegisterV2 is the second method, so its code is
         * FIRST_CALL_TRANSACTION + 1; TransactionInquire, the sixth, gets + 5.
         */
        static final int TRANSACTION_transactionRegisterV2 = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_transactionRequest = Binder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_transactionRequestV2 = Binder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stateRequest = Binder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_TransactionInquire = Binder.FIRST_CALL_TRANSACTION + 5;

        /**
         * Attaching under DESCRIPTOR lets queryLocalInterface in asInterface return this Stub when
         * client and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process Stub is returned directly; otherwise the binder
         * is wrapped in a proxy.
         */
        public static ISmartconnectService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface gives null for a binder from another process, which fails this
            // test and falls through to a new proxy.
            if (iin != null && iin instanceof ISmartconnectService) {
                return (ISmartconnectService) iin;
            }
            // The proxy keeps the binder and sends every call through it with transact.
            return new SmartconnectProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_transactionRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null listener binder is wrapped as a null listener, so the implementation
                    // can receive null.
                    this.transactionRegister(ITransactionRegisterListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transactionRegisterV2: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the binder because callWithString writes it first;
                    // swapping the reads would misparse the parcel.
                    String jsonStr = data.readString();
                    this.transactionRegisterV2(jsonStr, ITransactionRegisterListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transactionRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 marks a null entity, as the proxy writes it.
                    TransactionRequestEntity entity = null;
                    if (data.readInt() != 0) {
                        // CREATOR reads the entity's fields from the current position, and the
                        // listener binder follows them.
                        entity = TransactionRequestEntity.CREATOR.createFromParcel(data);
                    }
                    this.transactionRequest(entity, ITransactionResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transactionRequestV2: {
                    data.enforceInterface(DESCRIPTOR);
                    String jsonStr = data.readString();
                    this.transactionRequestV2(jsonStr, ITransactionResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stateRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // tid is read first and the listener second, the layout callWithString writes.
                    String tid = data.readString();
                    this.stateRequest(tid, IStateResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_TransactionInquire: {
                    data.enforceInterface(DESCRIPTOR);
                    String tid = data.readString();
                    // Same layout as stateRequest; only the code and the listener type differ.
                    this.TransactionInquire(tid, IInquireResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Answers a query for the interface name with DESCRIPTOR; no token is checked for
                // this code.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Other codes go to Binder's default handling, which answers false for codes it does
            // not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class SmartconnectProxy implements ISmartconnectService {
            /**
             * The service's binder, set once in the constructor and used for every transact.
             */
            private IBinder binder;

            SmartconnectProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            /**
             * Sends code and rethrows an exception raised remotely. Both pooled parcels are
             * returned even when the call throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    this.binder.transact(code, data, _reply, 0);
                    // readException rethrows an exception the service wrote; on success the reply
                    // holds nothing more, so it is recycled unread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel token() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            private static IBinder binderOf(IInterface listener) {
                // A null listener is sent as a null binder, which the Stub turns back into a null
                // listener.
                return listener != null ? listener.asBinder() : null;
            }

            /**
             * The calls that send one string and then the listener.
             */
            private void callWithString(int code, String str, IInterface listener) throws RemoteException {
                // Example: stateRequest("T1", l) writes the token, then "T1", then l's binder, the
                // order onTransact reads them.
                Parcel _data = token();
                _data.writeString(str);
                _data.writeStrongBinder(binderOf(listener));
                call(code, _data);
            }

            @Override
            public void transactionRegister(ITransactionRegisterListener listener) throws RemoteException {
                Parcel _data = token();
                _data.writeStrongBinder(binderOf(listener));
                call(TRANSACTION_transactionRegister, _data);
            }

            @Override
            public void transactionRegisterV2(String jsonStr, ITransactionRegisterListener listener) throws RemoteException {
                callWithString(TRANSACTION_transactionRegisterV2, jsonStr, listener);
            }

            @Override
            public void transactionRequest(TransactionRequestEntity entity, ITransactionResultListener listener) throws RemoteException {
                Parcel _data = token();
                if (entity != null) {
                    // 1 tells onTransact that entity fields follow; a lone 0 stands for null, and
                    // the listener comes straight after it.
                    _data.writeInt(1);
                    entity.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                // The listener goes last in every request, after any marker and entity fields.
                _data.writeStrongBinder(binderOf(listener));
                call(TRANSACTION_transactionRequest, _data);
            }

            @Override
            public void transactionRequestV2(String jsonStr, ITransactionResultListener listener) throws RemoteException {
                callWithString(TRANSACTION_transactionRequestV2, jsonStr, listener);
            }

            @Override
            public void stateRequest(String tid, IStateResultListener listener) throws RemoteException {
                callWithString(TRANSACTION_stateRequest, tid, listener);
            }

            @Override
            public void TransactionInquire(String tid, IInquireResultListener listener) throws RemoteException {
                callWithString(TRANSACTION_TransactionInquire, tid, listener);
            }
        }
    }
}
