/*
 * Holds the smart card reader's service, built from the binder that the device manager gives for
 * this device's type.
 */
package device.impl;

import aidl.ISmartCardService;
import card.AbstractSmartCardDevice;

public class SmartCardDevice extends AbstractSmartCardDevice {
	private ISmartCardService smartCardService;

	public SmartCardDevice(DeviceManager deviceServiceHolder) {
		// mType is already 3 here, because the base constructor sets it before this body runs.
		this.smartCardService = ISmartCardService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
