package net;

import device.Device;

/**
 * Base of the network device: files the device under type 11, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractNetDevice extends Device {
	protected AbstractNetDevice() {
		this.mType = 11;
	}
}
