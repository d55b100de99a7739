package terminal;

import device.Device;

/**
 * Base of the secondary display: files the device under type 20, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractSecondaryDisplayDevice extends Device {
	protected AbstractSecondaryDisplayDevice() {
		this.mType = 20;
	}
}
