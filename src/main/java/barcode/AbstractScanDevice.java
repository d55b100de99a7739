package barcode;

import device.Device;

/**
 * Base of the scanner: files the device under type 24, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractScanDevice extends Device {
	protected AbstractScanDevice() {
		this.mType = 24;
	}
}
