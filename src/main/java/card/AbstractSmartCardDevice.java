package card;

import device.Device;

/**
 * Base of the smart card reader: files the device under type 3, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractSmartCardDevice extends Device {
	protected AbstractSmartCardDevice() {
		this.mType = 3;
	}
}
