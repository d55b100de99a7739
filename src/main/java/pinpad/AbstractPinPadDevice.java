package pinpad;

import device.Device;

/**
 * Base of the pin pad: files the device under type 5, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractPinPadDevice extends Device {
	protected AbstractPinPadDevice() {
		this.mType = 5;
	}
}
