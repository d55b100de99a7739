/*
 * Runs the app's start as a launcher would and prints what happens instead of asserting, with
 * optional steps chosen by system properties. The printer property sets Build fields before the
 * activity is built, so they are in place when setup creates it. The scan step shows the scanner
 * and feeds it a QR bitmap. The pay step installs the payment app, binds and then starts a
 * transaction. The print step serves the receipt file's directory through the receipt server and
 * prints the file's URL. The activity is torn down at the end so its closing code runs too.
 */
package eu.obdenia.bussystem;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import azure.AzurePrinter;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import receiptserver.ReceiptServer;

import smartone.PrinterManager;

/**
 * The start: Android (Robolectric) creates AppActivity as the launcher does, and what is on
 * screen is printed. Run: mvn -q test -Dtest=AppStart
 * With -Dscan=TEXT the scanner is shown and its camera sees a QR code of TEXT; with -Dpay=AMOUNT the game then pays AMOUNT through the payment app's stand-in; with
 * -Dprint=RECEIPT.json (and -Dprinter=azure, sunmi, smartone or none) it prints that receipt,
 * served by the receipt server, on that device's built-in printer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.setDeviceClockToNow();
        String receipt = System.getProperty("print");
        String printer = System.getProperty("printer", "none");
        if ("azure".equals(printer)) {
            ShadowBuild.setManufacturer(AzurePrinter.MANUFACTURER);
        } else if ("sunmi".equals(printer)) {
            ShadowBuild.setManufacturer(InnerPrinterManager.MANUFACTURER);
        } else if ("smartone".equals(printer)) {
            // Unlike the other two options, smartone is selected by emptying Build.DEVICE rather
            // than by setting a manufacturer.
            ShadowBuild.setDevice("");
        }
        // setup runs create, start, post-create, resume and visible, so the activity is resumed
        // and its views exist before they are read.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        DecoratedBarcodeView overlay = activity.findViewById(R.id.zxing_barcode_scanner);
        System.out.println("== " + activity.getString(R.string.app_name) + " started ==");
        System.out.println("activity: " + activity.getClass().getName() + " resumed=" + activity.isResumed());
        System.out.println("scanner overlay: " + (overlay != null && overlay.getRootView() == activity.getWindow().getDecorView()
                ? "in the window" : "missing") + ", hidden=" + AppActivity.isCameraHidden());
        printPrinters();

        String scan = System.getProperty("scan");
        if (scan != null) {
            // Both the camera grant and a camera with id 0 are set up first; without the grant,
            // showCamera asks for permission instead, as DeviceJobsTest shows.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            AppActivity.showCamera();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("scanner shown: hidden=" + AppActivity.isCameraHidden() + "; the camera sees a QR code of '" + scan + "'");
            // The 300 by 300 QR code comes from the app's own encoder and is shown to the
            // overlay's camera; the idle after it lets the decode result be delivered.
            Host.showToCamera(overlay, AppActivity.encodeAsBitmap(scan, BarcodeFormat.QR_CODE, 300, 300));
            shadowOf(Looper.getMainLooper()).idle();
            AppActivity.hideCamera();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("scanner hidden=" + AppActivity.isCameraHidden());
        }

        String pay = System.getProperty("pay");
        if (pay != null) {
            // The payment app is installed before bindGtTOMSevice so there is a service to bind
            // to.
            Host.installPaymentApp(RuntimeEnvironment.getApplication());
        }
        // The bind also runs when only the sunmi printer is chosen, since the same call binds that
        // printer's service; the printer states are printed again afterwards.
        if (pay != null || "sunmi".equals(printer)) {
            AppActivity.bindGtTOMSevice();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("payment app connected: " + AppActivity.isSmartconnectAvaliable());
            printPrinters();
        }
        if (pay != null) {
            System.out.println("game pays " + pay);
            AppActivity.beginSmartconnectTransaction(Float.parseFloat(pay));
            // idleFor moves the main looper's clock forward 35 seconds so delayed steps of the
            // transaction run before the latest toast is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
            System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
        }
        if (receipt != null) {
            Path file = Paths.get(receipt).toAbsolutePath();
            // try-with-resources closes the receipt server only after printing and the waits below
            // are done.
            try (ReceiptServer server = Host.startReceiptServer(file.getParent())) {
                System.out.println("game prints " + server.url(file.getFileName().toString()));
                AppActivity.print(server.url(file.getFileName().toString()), true);
                shadowOf(Looper.getMainLooper()).idle();
                // With a built-in printer, the test waits until one of the three printers' outputs
                // holds its closing command. Without one, Host.finishPageLoad completes the load
                // in the activity instead.
                if (AppActivity.isNativePrinterConnected()) {
                    Host.idleUntil(() -> AzurePrinter.output.contains("cut")
                            || SunmiPrinterService.output.contains("exit buffer commit=true") || PrinterManager.output.contains("print"));
                } else {
                    Host.finishPageLoad(activity);
                }
            }
        }
        // Tear-down goes through pause, stop and destroy in lifecycle order, so the activity's
        // unbinding and closing run.
        controller.pause().stop().destroy();
    }

    private static void printPrinters() {
        System.out.println("built-in printer connected: " + AppActivity.isNativePrinterConnected()
                + " (azure=" + AppActivity.isAzurePrinterConnected() + ", sunmi=" + AppActivity.isSunmiServiceBinded()
                + ", smartone=" + AppActivity.isSmartOnePrinterConnected() + ")");
    }
}
