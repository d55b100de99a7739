package smartone;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SmartOne built-in printer (a device, not rebuilt). It opens only on a device
 * whose Build.DEVICE is empty, the test AppActivity.isSmartOneDevice makes. Everything it is given
 * is kept in output, in order, and printed; its listener hears the end of each print.
 */
public class PrinterManager {
    public static final List<String> output = new ArrayList<>();
    private static boolean open;
    private static PrintListener listener;

    public static void open() {
        open = Build.DEVICE.isEmpty();
        put("open " + open);
    }

    public static boolean isOpened() throws RemoteException {
        return open;
    }

    public static void setPrintListener(PrintListener printListener) {
        listener = printListener;
    }

    public static void close() throws RemoteException {
        open = false;
        put("close");
    }

    /** Starts a new page. */
    public void newPage() throws RemoteException {
        put("page");
    }

    public void setFont(String fontFile) throws RemoteException {
        put("font " + fontFile);
    }

    /** Adds a PNG image. */
    public void addImage(byte[] png, int align, int offset) throws RemoteException {
        android.graphics.Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        put("image png " + image.getWidth() + "x" + image.getHeight() + " align=" + align);
    }

    public void addText(String text, boolean bold, boolean italic, boolean underline, int size, int align) throws RemoteException {
        put("text '" + text + "' bold=" + bold + " size=" + size + " align=" + align);
    }

    /** Prints the page. */
    public void print() throws RemoteException {
        put("print");
        if (listener != null) {
            listener.onFinish();
        }
    }

    private static void put(String line) {
        output.add(line);
        System.out.println("[smartone printer] " + line);
    }
}
