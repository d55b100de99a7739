package device.impl;

import aidl.IFingerprintService;
import fingerprint.AbstractFingerprintDevice;

public class FingerprintDevice extends AbstractFingerprintDevice {
	private String tag = "CPos" + FingerprintDevice.class.getSimpleName();
	private IFingerprintService fingerprintService = null;
	private DeviceManager deviceServiceHolder;
	
	/**
	 * Keeps the manager and binds the fingerprint service for the inherited type. The manager must
	 * be connected.
	 */
	public FingerprintDevice(DeviceManager paramDeviceServiceHolder) {
		this.deviceServiceHolder= paramDeviceServiceHolder;
		this.fingerprintService = IFingerprintService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}
}
