package W1;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sunmi built-in printer service (a device, not rebuilt). Everything it is given
 * is kept in output, in order, and printed. The callback arguments are not used.
 */
public class f_2 {
    public static final List<String> output = new ArrayList<>();

    /** Resets the printer. */
    public void G(Object callback) throws RemoteException {
        put("init");
    }

    public void M(String fontName, Object callback) throws RemoteException {
        put("font " + fontName);
    }

    /** Starts buffering what follows. */
    public void T(boolean clean) throws RemoteException {
        put("enter buffer clean=" + clean);
    }

    public void K(float size, Object callback) throws RemoteException {
        put("size " + size);
    }

    public void s(int alignment, Object callback) throws RemoteException {
        put("align " + alignment);
    }

    /** Sends raw printer command bytes. */
    public void B(byte[] data, Object callback) throws RemoteException {
        put("raw " + data.length + " bytes");
    }

    public void u0(String text, Object callback) throws RemoteException {
        put("text " + text.replace("\n", "\\n"));
    }

    public void m0(int lines, Object callback) throws RemoteException {
        put("feed " + lines);
    }

    public void r(Bitmap bitmap, Object callback) throws RemoteException {
        put("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Prints what the buffer holds. */
    public void g0() throws RemoteException {
        put("commit buffer");
    }

    /** Leaves buffering, printing what is left when commit is true. */
    public void H(boolean commit) throws RemoteException {
        put("exit buffer commit=" + commit);
    }

    private static void put(String line) {
        output.add(line);
        System.out.println("[sunmi printer] " + line);
    }
}
