package card;

import device.Device;

/**
 * Base of the contactless card reader: files the device under type 0, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractContactlessCardDevice extends Device {
	protected AbstractContactlessCardDevice() {
		this.mType = 0;
	}
}
