/*
 * Fingerprint wrapper that keeps its DeviceManager and, when built, turns the binder for its mType
 * into an IFingerprintService proxy for the remote fingerprint service.
 */
package device.impl;

import aidl.IFingerprintService;
import fingerprint.AbstractFingerprintDevice;

public class FingerprintDevice extends AbstractFingerprintDevice {
	private String tag = "CPos" + FingerprintDevice.class.getSimpleName();
	private IFingerprintService fingerprintService = null;
	private DeviceManager deviceServiceHolder;
	
	public FingerprintDevice(DeviceManager deviceServiceHolder) {
		this.deviceServiceHolder= deviceServiceHolder;
		this.fingerprintService = IFingerprintService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}
}
