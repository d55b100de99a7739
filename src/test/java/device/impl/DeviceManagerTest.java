/*
 * Tests DeviceManager against DeviceServerStandIn. It covers connecting through a bound server app
 * or the "ztsdk" system service, the callback codes, the version check, device lookup by type with
 * support lists and permissions, and the printer's row and status handling. setUp marks the system
 * service unavailable, so by default connect must bind the server app that
 * Host.installDeviceServer puts in place. connect expects 0 from connect itself and idles the main
 * looper, so the bind completes and the callback has fired before the caller asserts.
 */
package device.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import aidl.IDeviceService;
import aidl.PrintRow;
import device.Device;
import deviceserver.DeviceServerStandIn;
import eu.obdenia.bussystem.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

import printer.AbstractPrinterDevice;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private Application app;
    private DeviceManager deviceManager;
    /**
     * Every callback result, in arrival order; connect passes results::add as the Callback.
     */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a terminal whose device server runs as an app, not as the system service
        ShadowServiceManager.setServiceAvailability("ztsdk", false);
        deviceManager = new DeviceManager(app);
    }

    private DeviceServerStandIn connect(String serverVersion) {
        DeviceServerStandIn server = new DeviceServerStandIn(serverVersion);
        Host.installDeviceServer(app, server);
        assertEquals(0, deviceManager.connect(results::add));
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    @Test
    public void connectThroughTheServerAppReportsZeroAndRegistersTheCaller() {
        DeviceServerStandIn server = connect(deviceManager.getSdkVersion());

        // One callback with 0, and the caller's package registered with the server exactly once.
        assertEquals(List.of(0), results);
        assertEquals(List.of(app.getPackageName()), server.registeredPackages);
    }

    @Test
    public void serviceNewerThanTheSdkReportsTwo() {
        // The server's middle part 10 is greater than the SDK's 2 when the parts are compared as
        // numbers, so the result is 2. Comparing "1.10.0" and "1.2.0" as strings would have ranked
        // the server older.
        connect("1.10.0");

        assertEquals(List.of(2), results);
    }

    @Test
    public void systemServiceConnectsAtOnce() {
        DeviceServerStandIn server = new DeviceServerStandIn("1.0.0");
        ShadowServiceManager.addBinderService("ztsdk", IDeviceService.class, server);
        ShadowServiceManager.setServiceAvailability("ztsdk", true);

        // On the system-service path, connect returns 0 and the callback has already reported 0 by
        // the time connect returns; no looper idle is needed.
        assertEquals(0, deviceManager.connect(results::add));

        assertEquals(List.of(0), results);
        assertEquals(List.of(app.getPackageName()), server.registeredPackages);
    }

    @Test
    public void withoutTheServerAppConnectFailsAndNoDevicesAreGiven() {
        // With no server app and no system service, connect returns -1 and never calls back, and
        // getDevices gives null even for the terminal type 25.
        assertEquals(-1, deviceManager.connect(results::add));

        assertNull(deviceManager.getDevices(25));
        assertTrue(results.isEmpty());
    }

    @Test
    public void disconnectReportsOneAndTheNextDevicesAreFresh() {
        connect("1.0.0");
        Device terminal = deviceManager.getDevices(25)[0];
        // While connected, devices are cached per type, so a second getDevices(25) returns the
        // same object.
        assertSame(terminal, deviceManager.getDevices(25)[0]);

        // Simulates the server app going away through the ServiceConnection the bind registered.
        // The callback then reports 1 and getDevices gives null.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(
                new ComponentName(DeviceServerStandIn.PACKAGE_NAME, DeviceServerStandIn.SERVICE_NAME));
        assertEquals(List.of(0, 1), results);
        assertNull(deviceManager.getDevices(25));

        deviceManager.connect(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        // After reconnecting, a new terminal object is built, so callers must not keep device
        // objects across a disconnect.
        assertNotSame(terminal, deviceManager.getDevices(25)[0]);
    }

    @Test
    public void devicesFollowTypesSupportAndPermissions() throws Exception {
        DeviceServerStandIn server = connect("1.0.0");

        // -1 and 26 lie outside the 0..25 range of NAMES, and 4 is a reserved slot; all three give
        // null.
        assertNull(deviceManager.getDevices(-1));
        assertNull(deviceManager.getDevices(26));
        assertNull(deviceManager.getDevices(4));
        assertNotNull(deviceManager.getDevices(25)[0]);
        // Asking for a pin pad without its permission throws SecurityException instead of
        // returning null.
        try {
            deviceManager.getDevices(5);
            throw new AssertionError("a pin pad without its permission");
        } catch (SecurityException expected) {
        }

        Host.holdPermissions(app, "android.permission.CLOUDPOS_PIN_MAC", "android.permission.CLOUDPOS_MSR",
                "android.permission.CLOUDPOS_EXTERNALCARD");
        // requestedTypes is cleared so it holds only the binder lookups below: each of the four
        // types is asked for once, in call order. Types 5 and 23 and types 1 and 14 give distinct
        // objects.
        server.requestedTypes.clear();
        assertNotSame(deviceManager.getDevices(5)[0], deviceManager.getDevices(23)[0]);
        assertNotSame(deviceManager.getDevices(1)[0], deviceManager.getDevices(14)[0]);
        assertEquals(List.of(5, 23, 1, 14), server.requestedTypes);
    }

    @Test
    public void supportedListComesFromThePropertyElseFromTheModel() {
        ShadowBuild.setModel("KS8223");
        // With no property set, the list follows Build.MODEL, and the second model also supports
        // type 23.
        assertArrayEquals(new int[]{0, 1, 2, 3, 5, 9, 10, 11, 12, 24, 25}, deviceManager.getSupportedDevices());
        ShadowBuild.setModel("KS8120");
        assertTrue(deviceManager.isDeviceSupported(23));

        // persist.zt.devices, a comma list, overrides the model: "2,25" gives exactly printer and
        // terminal, and 23 is then unsupported.
        ShadowSystemProperties.override("persist.zt.devices", "2,25");
        assertArrayEquals(new int[]{2, 25}, deviceManager.getSupportedDevices());
        assertTrue(!deviceManager.isDeviceSupported(23));
    }

    @Test
    public void printerPrintsRowsInOrderAndRefusesNothingToPrint() throws Exception {
        DeviceServerStandIn server = connect("1.0.0");
        Host.holdPermissions(app, "android.permission.CLOUDPOS_PRINTER");
        AbstractPrinterDevice printer = deviceManager.getPrinter();

        // Rows are only queued here. Nothing reaches server.printer.printed until startPrint,
        // which sends the rows in the order they were added.
        printer.addRow(new PrintRow("one"));
        printer.addRow(new PrintRow("two"));
        printer.addRow(new PrintRow("three"));
        assertTrue(server.printer.printed.isEmpty());
        assertEquals(0, printer.startPrint());
        assertEquals(List.of("one", "two", "three"), server.printer.printed);

        server.printer.calls.clear();
        // A null bundle and a null bitmap each give -102 without reaching the server, as the
        // emptied calls list shows.
        assertEquals(-102, printer.print(null));
        assertEquals(-102, printer.addImage(null));
        assertTrue(server.printer.calls.isEmpty());

        // After close, getStatus gives 242 without calling the server. startPrint clears closed,
        // so the next getStatus asks the server and gets 0. That is why calls holds close,
        // startPrint and only one getStatus.
        printer.close();
        assertEquals(242, printer.getStatus());
        printer.startPrint();
        assertEquals(0, printer.getStatus());
        assertEquals(List.of("close", "startPrint", "getStatus"), server.printer.calls);
    }
}
