package device.impl;

import aidl.ISerialService;
import serial.AbstractSerialDevice;

public class SerialDevice extends AbstractSerialDevice {

	private ISerialService serialService;

	/**
	 * Binder lookup uses the type inherited from the base class.
	 */
	public SerialDevice(DeviceManager paramDeviceServiceHolder) {
		this.serialService = ISerialService.Stub
				.asInterface(paramDeviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
