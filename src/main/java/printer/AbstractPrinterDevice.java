package printer;

import android.graphics.Bitmap;
import android.os.Bundle;

import aidl.PrintRow;
import device.Device;

/**
 * Base of the receipt printer, type 2. Results are the printer service's codes; -1 is a failed
 * call. closed is set by close and cleared by startPrint.
 */
public abstract class AbstractPrinterDevice extends Device {
	protected boolean closed;

	protected AbstractPrinterDevice() {
		this.mType = 2;
	}

	public abstract int close();

	public abstract int getStatus();

	public abstract int setPrintParams(int param, int value);

	public abstract int addImage(Bitmap bitmap);

	public abstract int clear();

	public abstract int startPrint();

	public abstract int print(Bundle bundle);

	public abstract int addRow(PrintRow row);
}
