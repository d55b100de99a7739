package serial;

import device.Device;

/**
 * Base of the serial port: files the device under type 10, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractSerialDevice extends Device {
	protected AbstractSerialDevice() {
		this.mType = 10;
	}
}
