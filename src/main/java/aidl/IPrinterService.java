/*
 * Binder interface to the printer with eight calls, each answered with one int from the server.
 * The Proxy builds a parcel of the interface token and arguments, sends it through call, and reads
 * that int back. The Stub decodes the same layout, calls the implementation, and for each of its
 * eight codes writes the no-exception header and the int. Bundle and PrintRow arguments travel
 * behind a 1/0 presence marker so that null survives the trip. Nothing in this file enforces an
 * order between the calls.
 */
package aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The device server's printer service (type 2). Every call answers the printer's result code.
 */
public interface IPrinterService extends IInterface {
	int close() throws RemoteException;

	int getStatus() throws RemoteException;

	int setPrintParams(int param, int value) throws RemoteException;

	int addImage(byte[] image) throws RemoteException;

	int clear() throws RemoteException;

	int startPrint() throws RemoteException;

	int print(Bundle bundle) throws RemoteException;

	int addRow(PrintRow row) throws RemoteException;

	abstract class Stub extends Binder implements IPrinterService {
		private static final String DESCRIPTOR = "aidl.IPrinterService";
		/**
		 * Codes rise from FIRST_CALL_TRANSACTION in declaration order, so inserting a method in
		 * the middle shifts every later code on both sides.
		 */
		static final int TRANSACTION_close = Binder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getStatus = Binder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_setPrintParams = Binder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_addImage = Binder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_clear = Binder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_startPrint = Binder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_print = Binder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_addRow = Binder.FIRST_CALL_TRANSACTION + 7;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A same-process Stub is returned directly; any other binder is wrapped in a proxy.
		 */
		public static IPrinterService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPrinterService) {
				return (IPrinterService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Each handled case sets result and breaks to the shared reply writing at the end;
			// only unknown codes return early to Binder's default.
			int result;
			switch (code) {
			case TRANSACTION_close:
				data.enforceInterface(DESCRIPTOR);
				result = this.close();
				break;
			case TRANSACTION_getStatus:
				data.enforceInterface(DESCRIPTOR);
				result = this.getStatus();
				break;
			case TRANSACTION_setPrintParams:
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments left to right, so the first int read is param and the
				// second is value, the order setPrintParams writes them.
				result = this.setPrintParams(data.readInt(), data.readInt());
				break;
			case TRANSACTION_addImage:
				data.enforceInterface(DESCRIPTOR);
				// createByteArray reads the length-prefixed array that writeByteArray wrote; a
				// null array on the proxy side arrives here as null.
				result = this.addImage(data.createByteArray());
				break;
			case TRANSACTION_clear:
				data.enforceInterface(DESCRIPTOR);
				result = this.clear();
				break;
			case TRANSACTION_startPrint:
				data.enforceInterface(DESCRIPTOR);
				result = this.startPrint();
				break;
			case TRANSACTION_print:
				data.enforceInterface(DESCRIPTOR);
				// A leading int of 0 marks a null bundle.
				result = this.print(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
				break;
			case TRANSACTION_addRow:
				data.enforceInterface(DESCRIPTOR);
				// Same marker as print: 1 means a PrintRow follows and is rebuilt by its CREATOR
				// through the Parcel constructor.
				result = this.addRow(data.readInt() != 0 ? PrintRow.CREATOR.createFromParcel(data) : null);
				break;
			default:
				return super.onTransact(code, data, reply, flags);
			}
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		private static class Proxy implements IPrinterService {
			private final IBinder binder;

			Proxy(IBinder binder) {
				this.binder = binder;
			}

			@Override
			public IBinder asBinder() {
				return binder;
			}

			private static Parcel token() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			/**
			 * Sends the call and reads the result code; both parcels are returned even when the
			 * call throws.
			 */
			private int call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					binder.transact(code, data, reply, 0);
					// If the server wrote an exception it is rethrown here, before readInt, so no
					// result code is returned in that case.
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Writes the 1/0 marker and, when present, the parcelable after the token.
			 */
			private static Parcel withParcelable(android.os.Parcelable value) {
				// Example: for print(null) the parcel holds the token and a single int 0;
				// onTransact reads that 0 and passes null to print.
				Parcel data = token();
				if (value != null) {
					data.writeInt(1);
					value.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				return data;
			}

			@Override
			public int close() throws RemoteException {
				return call(TRANSACTION_close, token());
			}

			@Override
			public int getStatus() throws RemoteException {
				return call(TRANSACTION_getStatus, token());
			}

			@Override
			public int setPrintParams(int param, int value) throws RemoteException {
				Parcel data = token();
				data.writeInt(param);
				data.writeInt(value);
				return call(TRANSACTION_setPrintParams, data);
			}

			@Override
			public int addImage(byte[] image) throws RemoteException {
				Parcel data = token();
				data.writeByteArray(image);
				return call(TRANSACTION_addImage, data);
			}

			@Override
			public int clear() throws RemoteException {
				return call(TRANSACTION_clear, token());
			}

			@Override
			public int startPrint() throws RemoteException {
				return call(TRANSACTION_startPrint, token());
			}

			@Override
			public int print(Bundle bundle) throws RemoteException {
				return call(TRANSACTION_print, withParcelable(bundle));
			}

			@Override
			public int addRow(PrintRow row) throws RemoteException {
				return call(TRANSACTION_addRow, withParcelable(row));
			}
		}
	}
}
