/*
 * Network wrapper that keeps its DeviceManager and asks for its binder with the literal type 11,
 * the same type getDeviceImpl uses for NetDevice.
 */
package device.impl;

import aidl.INetService;
import net.AbstractNetDevice;

public class NetDevice extends AbstractNetDevice {
	private String tag = "CPos" + NetDevice.class.getSimpleName();
	private INetService netService;
	private DeviceManager deviceServiceHolder;

	public NetDevice(DeviceManager deviceServiceHolder) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.netService = INetService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(11));
	}

}
