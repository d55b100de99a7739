package aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The device server's barcode reader and scanner (types 18 and 24) service. The SDK binds it and makes no call through it yet.
 */
public interface IBarcodeService extends IInterface {
	class Stub {
		/**
		 * A null binder gives null; any other binder is held as it is.
		 */
		public static IBarcodeService asInterface(IBinder binder) {
			return binder == null ? null : () -> binder;
		}
	}
}
