package device;

/**
 * Base of the file system: files the device under type 12, the type whose binder it asks the
 * device server for.
 */
public abstract class AbstractFileSystemDevice extends Device {
	protected AbstractFileSystemDevice() {
		this.mType = 12;
	}
}
