/*
 * Walks the device SDK in the order a caller needs. It installs the server, grants the printer
 * permission and builds a DeviceManager. It then connects and idles the main looper so the bind
 * and the callback finish. Only then does it take the printer to clear it, add rows, start the
 * print, read the status, close it and read the status again. Each return value is printed rather
 * than asserted, and the last line shows the rows the server's printer received.
 */
package device.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import aidl.PrintRow;
import deviceserver.DeviceServerStandIn;
import eu.obdenia.bussystem.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printer.AbstractPrinterDevice;

/**
 * The device SDK as a caller uses it, on a terminal whose device server is the stand-in.
 * Run: mvn -q test -Dtest=DeviceSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkExample {

    @Test
    public void printThreeRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceServerStandIn server = new DeviceServerStandIn("1.2.0");
        Host.installDeviceServer(app, server);
        Host.holdPermissions(app, "android.permission.CLOUDPOS_PRINTER");

        DeviceManager deviceManager = new DeviceManager(app);
        // The return value only says the connection has started; the callback's result is printed
        // during the idle below.
        int connecting = deviceManager.connect(result -> System.out.println("connect callback: " + result));
        System.out.println("connect: " + connecting);
        shadowOf(Looper.getMainLooper()).idle();

        AbstractPrinterDevice printer = deviceManager.getPrinter();
        System.out.println("clear: " + printer.clear());
        for (String row : new String[]{"BUS TICKET", "Route 12  Zone A", "Total 12.50"}) {
            System.out.println("addRow: " + printer.addRow(new PrintRow(row)));
        }
        System.out.println("startPrint: " + printer.startPrint());
        System.out.println("status: " + printer.getStatus());
        System.out.println("close: " + printer.close());
        // After close, the status comes from the printer object's closed flag rather than from the
        // server, as DeviceManagerTest checks.
        System.out.println("status after close: " + printer.getStatus());
        System.out.println("the printer printed: " + server.printer.printed);
    }
}
