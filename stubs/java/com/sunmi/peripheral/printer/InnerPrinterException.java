package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer SDK's exception for a failed bind or unbind.
 */
public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
