package barcode;

import device.Device;

/**
 * Base of the barcode reader: files the device under type 18, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractBarcodeDevice extends Device {
	protected AbstractBarcodeDevice() {
		this.mType = 18;
	}
}
