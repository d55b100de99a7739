/*
 * Barcode wrapper that, when built, turns the DeviceManager binder for device type 18 into its
 * IBarcodeService proxy.
 */
package device.impl;

import aidl.IBarcodeService;
import barcode.AbstractBarcodeDevice;

public class BarcodeDevice extends AbstractBarcodeDevice {
	private IBarcodeService barcodeService;
	private int deviceType = 18;

	public BarcodeDevice(DeviceManager deviceServiceHolder) {
		this.barcodeService = IBarcodeService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.deviceType));
	}
}
