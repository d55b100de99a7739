/*
 * Carries one argument-free notification from the device server back to a client. The server calls
 * onCallback on the Proxy, which writes the interface token and sends TRANSACTION_onCallback. In
 * the client's process the Stub's onTransact checks that token, runs the client's onCallback and
 * writes an empty success reply. The call waits for the client to return, and an exception the
 * client raises comes back through readException.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client's callback, registered with the device server under the client's package.
 */
public interface IDeviceCallback extends IInterface {
	void onCallback() throws RemoteException;

	abstract class Stub extends Binder implements IDeviceCallback {
		private static final String DESCRIPTOR = "aidl.IDeviceCallback";
		/**
		 * The one code this interface handles; any other code falls through to Binder's own
		 * onTransact.
		 */
		static final int TRANSACTION_onCallback = Binder.FIRST_CALL_TRANSACTION;

		/**
		 * Attaching under DESCRIPTOR lets queryLocalInterface in asInterface find this object, so
		 * a caller in the same process skips the Proxy.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A same-process Stub is returned directly; any other binder is wrapped in a proxy.
		 */
		public static IDeviceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IDeviceCallback) {
				return (IDeviceCallback) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_onCallback) {
				data.enforceInterface(DESCRIPTOR);
				this.onCallback();
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IDeviceCallback {
			private final IBinder binder;

			Proxy(IBinder binder) {
				this.binder = binder;
			}

			@Override
			public IBinder asBinder() {
				return binder;
			}

			@Override
			public void onCallback() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					binder.transact(TRANSACTION_onCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
