/*
 * Scanner wrapper that uses the same IBarcodeService interface as BarcodeDevice but requests the
 * binder registered for type 24 instead of 18.
 */
package device.impl;

import android.os.Handler;
import android.os.Looper;

import aidl.IBarcodeService;
import barcode.AbstractScanDevice;

public class ScanDevice extends AbstractScanDevice {
	private IBarcodeService barcodeService;
	private int deviceType = 24;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ScanDevice(DeviceManager deviceServiceHolder) {
		this.barcodeService = IBarcodeService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.deviceType));
	}
}
