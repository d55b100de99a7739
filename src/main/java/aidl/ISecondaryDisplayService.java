package aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The device server's secondary display service. The SDK binds it and makes no call through it yet.
 */
public interface ISecondaryDisplayService extends IInterface {
	class Stub {
		/**
		 * A null binder gives null; any other binder is held as it is.
		 */
		public static ISecondaryDisplayService asInterface(IBinder binder) {
			return binder == null ? null : () -> binder;
		}
	}
}
