/*
 * PIN pad wrapper shared by two device types. The type passed in, 5 or 23 from getDeviceImpl,
 * picks which binder is fetched, so each instance talks to the service registered for its own
 * type.
 */
package device.impl;

import android.os.Handler;
import android.os.Looper;

import aidl.IPinPadService;
import pinpad.AbstractPinPadDevice;

public class PinPadDevice extends AbstractPinPadDevice {
	private IPinPadService pinPadService;
	private String tag = "CPos" + PinPadDevice.class.getSimpleName();
	private Handler handler = new Handler(Looper.getMainLooper());
    private DeviceManager deviceServiceHolder;
	public PinPadDevice(DeviceManager deviceServiceHolder, int type) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.pinPadService = IPinPadService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(type));
	}
}
