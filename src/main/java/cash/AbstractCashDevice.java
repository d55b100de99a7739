package cash;

import device.Device;

/**
 * Base of the cash drawer: files the device under type 16, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractCashDevice extends Device {
	protected AbstractCashDevice() {
		this.mType = 16;
	}
}
