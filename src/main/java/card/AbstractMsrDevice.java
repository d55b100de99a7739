package card;

import device.Device;

/**
 * Base of the magnetic stripe reader: files the device under type 1, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractMsrDevice extends Device {
	protected AbstractMsrDevice() {
		this.mType = 1;
	}
}
