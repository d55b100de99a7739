/*
 * Client and server halves of the device server's binder interface. A client wraps the server's
 * binder with asInterface, registers an IDeviceCallback under its package name, reads the version,
 * and asks for a device binder by integer type, which the typed service wrappers then hold. Each
 * Proxy method writes the interface token and its arguments in a fixed order. The Stub's
 * onTransact reads them back in that same order before calling the implementation.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The device server: its version, the clients' callbacks, and one service binder per device type.
 */
public interface IDeviceService extends IInterface {
	String getVersion() throws RemoteException;

	void registerCallback(IDeviceCallback callback, String packageName) throws RemoteException;

	IBinder getDeviceBinderByType(int type) throws RemoteException;

	abstract class Stub extends Binder implements IDeviceService {
		private static final String DESCRIPTOR = "aidl.IDeviceService";
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in method order; proxy and stub must use the
		 * same numbers, or a call lands on the wrong method.
		 */
		static final int TRANSACTION_getVersion = Binder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_registerCallback = Binder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getDeviceBinderByType = Binder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A same-process Stub is returned directly; any other binder is wrapped in a proxy.
		 */
		public static IDeviceService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IDeviceService) {
				return (IDeviceService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_getVersion:
				data.enforceInterface(DESCRIPTOR);
				String version = this.getVersion();
				reply.writeNoException();
				reply.writeString(version);
				return true;
			case TRANSACTION_registerCallback:
				data.enforceInterface(DESCRIPTOR);
				// The callback arrives as a raw binder and is wrapped again, so a callback from
				// another process becomes a Proxy the server can call later. The package string is
				// read after it because registerCallback writes it after the binder.
				IDeviceCallback callback = IDeviceCallback.Stub.asInterface(data.readStrongBinder());
				this.registerCallback(callback, data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_getDeviceBinderByType:
				data.enforceInterface(DESCRIPTOR);
				IBinder binder = this.getDeviceBinderByType(data.readInt());
				reply.writeNoException();
				// A null binder from the implementation is written as null, and readStrongBinder
				// on the client then gives null.
				reply.writeStrongBinder(binder);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IDeviceService {
			private final IBinder binder;

			Proxy(IBinder binder) {
				this.binder = binder;
			}

			@Override
			public IBinder asBinder() {
				return binder;
			}

			/**
			 * Sends the call and leaves the reply, past its exception header, for the caller to
			 * read before it recycles it.
			 */
			private Parcel call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					binder.transact(code, data, reply, 0);
					// An exception the server wrote is rethrown here; the catch then recycles the
					// reply so it is not lost, while data is recycled on every path.
					reply.readException();
					return reply;
				} catch (RuntimeException | RemoteException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			private static Parcel token() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			@Override
			public String getVersion() throws RemoteException {
				Parcel reply = call(TRANSACTION_getVersion, token());
				try {
					return reply.readString();
				} finally {
					reply.recycle();
				}
			}

			@Override
			public void registerCallback(IDeviceCallback callback, String packageName) throws RemoteException {
				Parcel data = token();
				data.writeStrongBinder(callback != null ? callback.asBinder() : null);
				data.writeString(packageName);
				// A void call needs only the success header, so the reply is recycled at once.
				call(TRANSACTION_registerCallback, data).recycle();
			}

			@Override
			public IBinder getDeviceBinderByType(int type) throws RemoteException {
				Parcel data = token();
				data.writeInt(type);
				Parcel reply = call(TRANSACTION_getDeviceBinderByType, data);
				try {
					return reply.readStrongBinder();
				} finally {
					reply.recycle();
				}
			}
		}
	}
}
