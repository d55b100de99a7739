/*
 * Card-reader wrapper that DeviceManager uses for two device types. The type given to the
 * constructor decides which remote interface is bound: type 1 gets a magnetic stripe service
 * proxy, and any other type, such as 14, gets an external card service proxy, leaving the other
 * field null. Each instance also creates a listener binder that records card detection in a
 * volatile flag.
 */
package device.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import aidl.IExternalCardService;
import aidl.IMagStripeListener;
import aidl.IMagStripeService;
import card.AbstractMsrDevice;

public class MsrDevice extends AbstractMsrDevice {
	private String tag = "CPos" + MsrDevice.class.getSimpleName() + "-SDK:";
	private IMagStripeService magStripeService;
	private volatile boolean cardDetected;
	private IExternalCardService externalCardService;
	private MagStripeListener magStripeListener = null;
    private DeviceManager deviceServiceHolder;
	private Handler handler = new Handler(Looper.getMainLooper());

	public MsrDevice(DeviceManager deviceServiceHolder,int type) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.mType = type;
		// type 1 is the magnetic stripe reader, other types use the external card service
		if(mType == 1){
			this.magStripeService = IMagStripeService.Stub
					.asInterface(deviceServiceHolder.getDeviceBinder(type));
		}else{
			this.externalCardService = IExternalCardService.Stub
					.asInterface(deviceServiceHolder.getDeviceBinder(type));
		}
		this.magStripeListener = new MagStripeListener();
	}
	/**
	 * Binder callback the service can call when a card is detected; it runs on a binder thread,
	 * which is why cardDetected is volatile, and it always returns 0.
	 */
	private class MagStripeListener extends IMagStripeListener.Stub {
		@Override
		public int onCardDetected() {
     	   Log.e(tag, "magStripeCardNotify");
            cardDetected = true;
			return 0;
		}
	}
}
