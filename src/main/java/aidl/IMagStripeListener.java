package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Told by the magnetic stripe service when a card is swiped.
 */
public interface IMagStripeListener extends IInterface {
	int onCardDetected();

	abstract class Stub extends Binder implements IMagStripeListener {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
