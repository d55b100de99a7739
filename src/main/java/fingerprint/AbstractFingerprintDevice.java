package fingerprint;

import device.Device;

/**
 * Base of the fingerprint reader: files the device under type 17, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractFingerprintDevice extends Device {
	protected AbstractFingerprintDevice() {
		this.mType = 17;
	}
}
