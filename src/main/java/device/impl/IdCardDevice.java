/*
 * ID card wrapper that keeps its DeviceManager and, when built, turns the binder for its mType
 * into an IIdCardService proxy; status starts at -1.
 */
package device.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import aidl.IIdCardService;
import card.AbstractIdCardDevice;

public class IdCardDevice extends AbstractIdCardDevice
{
	private String tag = "CPos" + IdCardDevice.class.getSimpleName();
	private IIdCardService idCardService = null;
	private DeviceManager deviceServiceHolder;
	/**
	 * A single-thread pool, so tasks submitted to it run one at a time in the order they were
	 * submitted.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(1);
	private Handler handler = new Handler(Looper.getMainLooper());
	private int status = -1;
    
    public IdCardDevice(DeviceManager deviceServiceHolder)
    {
    	this.deviceServiceHolder= deviceServiceHolder;
		this.idCardService = IIdCardService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
    }

}
