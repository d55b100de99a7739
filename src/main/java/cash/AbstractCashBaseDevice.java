package cash;

import device.Device;

/**
 * Base of the cash base: files the device under type 19, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractCashBaseDevice extends Device {
	protected AbstractCashBaseDevice() {
		this.mType = 19;
	}
}
