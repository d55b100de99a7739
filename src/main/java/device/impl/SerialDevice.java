/*
 * Serial port wrapper that, when built, turns the DeviceManager binder for its mType into an
 * ISerialService proxy.
 */
package device.impl;

import aidl.ISerialService;
import serial.AbstractSerialDevice;

public class SerialDevice extends AbstractSerialDevice {

	private ISerialService serialService;

	public SerialDevice(DeviceManager deviceServiceHolder) {
		this.serialService = ISerialService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
