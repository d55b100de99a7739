/*
 * Secondary display wrapper whose constructor logs the binder for its mType and then asks for it a
 * second time to build the service proxy, so the service is queried twice.
 */
package device.impl;

import android.util.Log;

import aidl.ISecondaryDisplayService;
import terminal.AbstractSecondaryDisplayDevice;

public class SecondaryDisplayDevice extends AbstractSecondaryDisplayDevice {
	private ISecondaryDisplayService secondaryDisplayService;

	public SecondaryDisplayDevice(DeviceManager deviceServiceHolder) {
		Log.e("SecondaryDisplayImpl",
				"holder.getDeviceBinderByType(mType)-->"
						+ deviceServiceHolder.getDeviceBinder(this.mType));
		this.secondaryDisplayService = ISecondaryDisplayService.Stub
				.asInterface(deviceServiceHolder
						.getDeviceBinder(this.mType));
	}
}
