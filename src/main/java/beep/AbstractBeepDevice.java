package beep;

import device.Device;

/**
 * Base of the beeper: files the device under type 22, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractBeepDevice extends Device {
	protected AbstractBeepDevice() {
		this.mType = 22;
	}
}
