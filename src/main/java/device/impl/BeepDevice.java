/*
 * Beep wrapper that, when built, gets its remote service binder from DeviceManager using the type
 * held in mType.
 */
package device.impl;

import aidl.IBeepService;
import beep.AbstractBeepDevice;

public class BeepDevice extends AbstractBeepDevice {
	private IBeepService beepService;

	public BeepDevice(DeviceManager deviceServiceHolder) {
		this.beepService = IBeepService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
