package aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The device server's pin pads (types 5 and 23) service. The SDK binds it and makes no call through it yet.
 */
public interface IPinPadService extends IInterface {
	class Stub {
		/**
		 * A null binder gives null; any other binder is held as it is.
		 */
		public static IPinPadService asInterface(IBinder binder) {
			return binder == null ? null : () -> binder;
		}
	}
}
