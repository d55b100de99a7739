/*
 * Cash device wrapper that keeps a reference to its DeviceManager and, when built, turns the
 * binder for its mType into an ICashService proxy.
 */
package device.impl;

import aidl.ICashService;
import cash.AbstractCashDevice;

public class CashDevice extends AbstractCashDevice {
	private String tag = "CPos" + CashDevice.class.getSimpleName();
	private ICashService cashService = null;
	private DeviceManager deviceServiceHolder;

	public CashDevice(DeviceManager deviceServiceHolder) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.cashService = ICashService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}
}
