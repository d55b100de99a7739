/*
 * File-system wrapper that logs its mType and then turns the DeviceManager binder for that type
 * into an IFileSystemService proxy.
 */
package device.impl;

import android.util.Log;

import aidl.IFileSystemService;
import device.AbstractFileSystemDevice;

public class FileSystemDevice extends AbstractFileSystemDevice
{
	private IFileSystemService fileSystemService;
	
	public FileSystemDevice(DeviceManager deviceServiceHolder)
	{
		Log.e("mType", this.mType+"");
		this.fileSystemService = IFileSystemService.Stub.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}

}
