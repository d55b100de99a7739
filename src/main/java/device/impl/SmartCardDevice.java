package device.impl;

import aidl.ISmartCardService;
import card.AbstractSmartCardDevice;

public class SmartCardDevice extends AbstractSmartCardDevice {
	private ISmartCardService smartCardService;

	/**
	 * Binder lookup uses the type inherited from the base class.
	 */
	public SmartCardDevice(DeviceManager paramDeviceServiceHolder) {
		this.smartCardService = ISmartCardService.Stub
				.asInterface(paramDeviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
