package device;

import printer.AbstractPrinterDevice;

/**
 * What a caller of the device SDK holds: connect, then ask for devices.
 */
public abstract class AbstractDeviceManager {
	/**
	 * The SDK's version. A device server whose version is greater at any part is reported as
	 * incompatible.
	 */
	private static final String SDK_VERSION = "1.2.0";

	/**
	 * Hears the connection's results: 0 connected, 2 connected to an incompatible service, 1 the
	 * service went away.
	 */
	public interface Callback {
		void onResult(int result);
	}

	protected boolean connected;

	public abstract int connect(Callback callback);

	public abstract AbstractPrinterDevice getPrinter();

	public String getSdkVersion() {
		return SDK_VERSION;
	}
}
