package aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The device server's magnetic stripe reader (type 1) service. The SDK binds it and makes no call through it yet.
 */
public interface IMagStripeService extends IInterface {
	class Stub {
		/**
		 * A null binder gives null; any other binder is held as it is.
		 */
		public static IMagStripeService asInterface(IBinder binder) {
			return binder == null ? null : () -> binder;
		}
	}
}
