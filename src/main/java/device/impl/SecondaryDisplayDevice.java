package device.impl;

import android.util.Log;

import aidl.ISecondaryDisplayService;
import terminal.AbstractSecondaryDisplayDevice;

public class SecondaryDisplayDevice extends AbstractSecondaryDisplayDevice {
	private ISecondaryDisplayService secondaryDisplayService;

	public SecondaryDisplayDevice(DeviceManager paramDeviceServiceHolder) {
		// Fetches the binder twice: once only for this log line and once for the service.
		Log.e("SecondaryDisplayImpl",
				"holder.getDeviceBinderByType(mType)-->"
						+ paramDeviceServiceHolder.getDeviceBinder(this.mType));
		this.secondaryDisplayService = ISecondaryDisplayService.Stub
				.asInterface(paramDeviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
