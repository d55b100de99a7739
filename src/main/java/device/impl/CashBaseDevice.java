/*
 * Cash-base wrapper that, when built, turns the DeviceManager binder for its mType into an
 * ICashBaseService proxy.
 */
package device.impl;

import aidl.ICashBaseService;
import cash.AbstractCashBaseDevice;

public class CashBaseDevice extends AbstractCashBaseDevice {
	private ICashBaseService cashBaseService;

	public CashBaseDevice(DeviceManager deviceServiceHolder) {
		this.cashBaseService = ICashBaseService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
