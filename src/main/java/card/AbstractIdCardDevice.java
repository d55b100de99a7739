package card;

import device.Device;

/**
 * Base of the ID card reader: files the device under type 8, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractIdCardDevice extends Device {
	protected AbstractIdCardDevice() {
		this.mType = 8;
	}
}
