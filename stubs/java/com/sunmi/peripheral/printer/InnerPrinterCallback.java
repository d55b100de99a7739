package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer SDK's connection callback: onConnected when the printer
 * service is connected, onDisconnected when it is gone.
 */
public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
