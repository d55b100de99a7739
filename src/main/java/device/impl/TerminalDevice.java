/*
 * Terminal wrapper that DeviceManager creates for type 25, the one type needing no package
 * permission; the constructor turns the binder for mType into its service proxy.
 */
package device.impl;

import aidl.ITerminalService;
import terminal.AbstractTerminalDevice;

public class TerminalDevice extends AbstractTerminalDevice {
	private ITerminalService terminalService;

	public TerminalDevice(DeviceManager deviceManager) {
		this.terminalService = ITerminalService.Stub
				.asInterface(deviceManager.getDeviceBinder(this.mType));
	}

}
