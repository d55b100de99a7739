/*
 * Contactless card wrapper that keeps its DeviceManager and, when built, turns the binder for its
 * mType into an IContactlessCardService proxy; status starts at -1.
 */
package device.impl;

import android.os.Handler;
import android.os.Looper;

import aidl.IContactlessCardService;
import card.AbstractContactlessCardDevice;

public class ContactlessCardDevice extends AbstractContactlessCardDevice {
	private String tag = "CPos" + ContactlessCardDevice.class.getSimpleName();
	private IContactlessCardService contactlessCardService;
	private int status = -1;

	private DeviceManager deviceServiceHolder;
	/**
	 * Handler tied to the main looper, so anything posted through it runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public ContactlessCardDevice(DeviceManager deviceServiceHolder) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.contactlessCardService = IContactlessCardService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}
}
