package printer;

import device.Device;

/**
 * Base of the passbook printer: files the device under type 13, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractPassbookPrinterDevice extends Device {
	protected AbstractPassbookPrinterDevice() {
		this.mType = 13;
	}
}
