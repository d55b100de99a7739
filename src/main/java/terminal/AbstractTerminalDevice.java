package terminal;

import device.Device;

/**
 * Base of the terminal: files the device under type 25, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractTerminalDevice extends Device {
	protected AbstractTerminalDevice() {
		this.mType = 25;
	}
}
