package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sunmi built-in printer service (a device, not rebuilt). Everything it is given
 * is kept in output, in order, and printed. The callback arguments are not used.
 */
public class SunmiPrinterService {
    public static final List<String> output = new ArrayList<>();

    /** Resets the printer. */
    public void printerInit(Object callback) throws RemoteException {
        put("init");
    }

    public void setFontName(String fontName, Object callback) throws RemoteException {
        put("font " + fontName);
    }

    /** Starts buffering what follows. */
    public void enterPrinterBuffer(boolean clean) throws RemoteException {
        put("enter buffer clean=" + clean);
    }

    public void setFontSize(float size, Object callback) throws RemoteException {
        put("size " + size);
    }

    public void setAlignment(int alignment, Object callback) throws RemoteException {
        put("align " + alignment);
    }

    /** Sends raw printer command bytes. */
    public void sendRAWData(byte[] data, Object callback) throws RemoteException {
        put("raw " + data.length + " bytes");
    }

    public void printText(String text, Object callback) throws RemoteException {
        put("text " + text.replace("\n", "\\n"));
    }

    public void lineWrap(int lines, Object callback) throws RemoteException {
        put("feed " + lines);
    }

    public void printBitmap(Bitmap bitmap, Object callback) throws RemoteException {
        put("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Prints what the buffer holds. */
    public void commitPrinterBuffer() throws RemoteException {
        put("commit buffer");
    }

    /** Leaves buffering, printing what is left when commit is true. */
    public void exitPrinterBuffer(boolean commit) throws RemoteException {
        put("exit buffer commit=" + commit);
    }

    private static void put(String line) {
        output.add(line);
        System.out.println("[sunmi printer] " + line);
    }
}
