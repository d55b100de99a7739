/*
 * Passbook printer wrapper that keeps its DeviceManager and, when built, turns the binder for its
 * mType into an IPassbookPrinterService proxy for the remote service.
 */
package device.impl;

import aidl.IPassbookPrinterService;
import printer.AbstractPassbookPrinterDevice;

public class PassbookPrinterDevice extends AbstractPassbookPrinterDevice {
	private String tag = "CPos" + PassbookPrinterDevice.class.getSimpleName();
	private IPassbookPrinterService passbookPrinterService = null;
	private DeviceManager deviceServiceHolder;

	public PassbookPrinterDevice(DeviceManager deviceServiceHolder) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.passbookPrinterService = IPassbookPrinterService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}
}
