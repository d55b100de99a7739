package led;

import device.Device;

/**
 * Base of the LED: files the device under type 9, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractLedDevice extends Device {
	protected AbstractLedDevice() {
		this.mType = 9;
	}
}
