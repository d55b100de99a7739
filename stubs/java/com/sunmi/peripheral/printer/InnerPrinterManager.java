package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Sunmi printer SDK's service binder (the printer service is part of the device,
 * not rebuilt). The service is there only on a device whose Build.MANUFACTURER is "SUNMI";
 * elsewhere a bind answers false and never connects. As a real bind, the connection arrives later
 * on the main thread.
 */
public class InnerPrinterManager {
    public static final String MANUFACTURER = "SUNMI";
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private SunmiPrinterService service;

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null) {
            throw new InnerPrinterException("no context to bind with");
        }
        if (!MANUFACTURER.equals(Build.MANUFACTURER)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            service = new SunmiPrinterService();
            callback.onConnected(service);
        });
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (service == null) {
            throw new InnerPrinterException("printer service not bound");
        }
        service = null;
        callback.onDisconnected();
    }
}
