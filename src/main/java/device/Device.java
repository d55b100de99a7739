package device;

/**
 * A device of the terminal. mType is the device type, an index into NAMES, set by each device's
 * base class.
 */
public abstract class Device {
	/**
	 * Names of the device types 0..25, for messages. Types with no device of their own are
	 * "reserved".
	 */
	public static final String[] NAMES = { "contactless card", "msr", "printer", "smart card",
			"reserved4", "pin pad", "reserved6", "reserved7", "id card", "led", "serial", "net",
			"file system", "passbook printer", "external card", "reserved15", "cash",
			"fingerprint", "barcode", "cash base", "secondary display", "reserved21", "beep",
			"second pin pad", "scan", "terminal" };

	protected int mType;
}
