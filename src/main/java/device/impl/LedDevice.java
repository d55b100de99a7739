/*
 * LED wrapper that, when built, turns the DeviceManager binder for its mType into an ILedService
 * proxy.
 */
package device.impl;

import aidl.ILedService;
import led.AbstractLedDevice;

public class LedDevice extends AbstractLedDevice {
	private ILedService ledService;

	public LedDevice(DeviceManager deviceServiceHolder) {
		this.ledService = ILedService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.mType));
	}

}
