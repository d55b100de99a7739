/*
 * Printer wrapper that forwards each operation to the remote printer service and turns any
 * exception into a fixed error result, usually -1. A local closed flag, set by close and cleared
 * by startPrint, lets getStatus answer 242 without a remote call. addImage sends the image either
 * as a file path or as raw JPEG bytes.
 */
package device.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import aidl.IPrinterService;
import aidl.PrintRow;
import log.Logger;
import printer.AbstractPrinterDevice;

public class PrinterDevice extends AbstractPrinterDevice {
	private String tag = "CPos" + PrinterDevice.class.getSimpleName();
	private IPrinterService printerService = null;
	private DeviceManager deviceServiceHolder;

	public PrinterDevice(DeviceManager deviceServiceHolder) {
		this.deviceServiceHolder = deviceServiceHolder;
		this.printerService = IPrinterService.Stub
				.asInterface(deviceServiceHolder.getDeviceBinder(this.mType));
	}

	/**
	 * closed is set before the remote call, so getStatus reports 242 even when the remote close
	 * fails and this returns -1.
	 */
	@Override
	public int close() {
		try {
			this.closed = true;
			return printerService.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Returns 240 when the remote call throws, which also covers a null proxy when no printer
	 * binder was obtained.
	 */
	@Override
	public int getStatus() {
		int errorStatus = 240;
		if (this.closed) {
			return 242;
		}
		try {
			return printerService.getStatus();
		} catch (Exception e) {
			e.printStackTrace();
			return errorStatus;
		}
	}

	@Override
	public int setPrintParams(int param, int value) {
		try {
			return printerService.setPrintParams(param, value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * First writes the bitmap as JPEG at quality 100 to a file on external storage and sends the
	 * bytes of the file path. If any step throws, it compresses the bitmap again and sends the
	 * JPEG bytes themselves. Returns -102 for a null bitmap, and -1 when the fallback call throws
	 * RemoteException.
	 */
	@Override
	public int addImage(Bitmap bitmap) {
		if (bitmap == null) {
			return -102;
		}

		try {
			File file = new File("/sdcard/.print.bmp");
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream stream = new FileOutputStream(file);
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			Log.e("resizeImage",
					"resizeImage-->"
							+ bitmap.getWidth() + "--->"
							+ bitmap.getHeight());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
			try {
				stream.write(bs.toByteArray());
			} finally {
				stream.close();
			}
			return printerService.addImage(file.getPath().getBytes());
		} catch (Exception e) {
			Logger.error(tag, "addImg failed:"
					+ e.getMessage());
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			Log.e("resizeImage",
					"resizeImage-->"
							+ bitmap.getWidth() + "--->"
							+ bitmap.getHeight());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					bs);

			try {
				return printerService.addImage(bs.toByteArray());
			} catch (RemoteException e2) {
				e2.printStackTrace();
			}
		}

		return -1;
	}

	@Override
	public int clear() {
		try {
			return printerService.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Clears closed before the call, so getStatus asks the service again even if starting the
	 * print fails.
	 */
	@Override
	public int startPrint() {
		try {
			this.closed = false;
			return printerService.startPrint();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int print(Bundle bundle) {
		// -102 is the same null-argument result that addImage returns.
		if (bundle == null) {
			return -102;
		}
		try {
			return printerService.print(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	@Override
	public int addRow(PrintRow row) {
		try {
			return printerService.addRow(row);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
}
