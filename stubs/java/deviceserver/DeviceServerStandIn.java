package deviceserver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aidl.IDeviceCallback;
import aidl.IDeviceService;
import aidl.IPrinterService;
import aidl.PrintRow;

/**
 * Stand-in for a POS terminal's device server (package com.szzt.sdk.device.server, service
 * DeviceManagerService, system service "ztsdk"); the terminal and its devices are not rebuilt.
 * It gives its version, keeps the clients that register, and answers one service binder per
 * device type: for the printer (type 2) a printer that keeps what it is given and prints it on
 * startPrint; for the other types a plain binder that takes no calls.
 */
public class DeviceServerStandIn extends IDeviceService.Stub {
    public static final String PACKAGE_NAME = "com.szzt.sdk.device.server";
    public static final String SERVICE_NAME = "com.szzt.sdk.device.server.DeviceManagerService";

    private final String version;
    public final List<String> registeredPackages = new ArrayList<>();
    /** The device types whose service binder was asked for, in order. */
    public final List<Integer> requestedTypes = new ArrayList<>();
    private final Map<Integer, IBinder> services = new HashMap<>();
    public final Printer printer = new Printer();

    public DeviceServerStandIn(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void registerCallback(IDeviceCallback callback, String packageName) {
        registeredPackages.add(packageName);
    }

    @Override
    public IBinder getDeviceBinderByType(int type) {
        requestedTypes.add(type);
        return services.computeIfAbsent(type, t -> t == 2 ? printer : new Binder());
    }

    /**
     * The terminal's receipt printer. Status 0 is ready; result 0 is success.
     */
    public static class Printer extends IPrinterService.Stub {
        private final List<String> pending = new ArrayList<>();
        /** Everything printed, in order. */
        public final List<String> printed = new ArrayList<>();
        /** Every call the printer took, in order. */
        public final List<String> calls = new ArrayList<>();

        @Override
        public int close() {
            calls.add("close");
            return 0;
        }

        @Override
        public int getStatus() {
            calls.add("getStatus");
            return 0;
        }

        @Override
        public int setPrintParams(int param, int value) {
            calls.add("setPrintParams");
            return 0;
        }

        @Override
        public int addImage(byte[] image) {
            calls.add("addImage");
            pending.add("[image " + image.length + " bytes]");
            return 0;
        }

        @Override
        public int clear() {
            calls.add("clear");
            pending.clear();
            return 0;
        }

        @Override
        public int startPrint() {
            calls.add("startPrint");
            for (String line : pending) {
                printed.add(line);
                System.out.println("[terminal printer] " + line);
            }
            pending.clear();
            return 0;
        }

        @Override
        public int print(Bundle bundle) {
            calls.add("print");
            pending.add("[bundle " + bundle.keySet() + "]");
            return 0;
        }

        @Override
        public int addRow(PrintRow row) {
            calls.add("addRow");
            pending.add(row.getText());
            return 0;
        }
    }
}
