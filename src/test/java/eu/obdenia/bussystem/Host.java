package eu.obdenia.bussystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import deviceserver.DeviceServerStandIn;
import paymentapp.SmartconnectStandIn;
import receiptserver.ReceiptServer;

/**
 * What the device and the outside world give the app in a run: the clock, the payment app, the
 * receipt server, camera frames and the page load that Robolectric's WebView does not make.
 */
public final class Host {
    private Host() {
    }

    static final ComponentName PAYMENT_APP =
            new ComponentName(SmartconnectStandIn.PACKAGE_NAME, SmartconnectStandIn.SERVICE_NAME);

    /**
     * Robolectric's clock starts near 1970; a device's shows today, and the app's payment
     * time-out counts from a time above zero.
     */
    static void setDeviceClockToNow() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    /**
     * As on a device with the payment app installed: the package manager holds its package and a
     * bind to its service returns the stand-in's binder.
     */
    static SmartconnectStandIn installPaymentApp(Application application) {
        PackageInfo info = new PackageInfo();
        info.packageName = SmartconnectStandIn.PACKAGE_NAME;
        shadowOf(application.getPackageManager()).installPackage(info);
        SmartconnectStandIn standIn = new SmartconnectStandIn();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(PAYMENT_APP), PAYMENT_APP, standIn);
        return standIn;
    }

    /**
     * The payment app's process ends, so the app hears its service disconnect; the next run starts
     * unbound, as a new process of the app would.
     */
    static void paymentAppGone(Application application) {
        List<ServiceConnection> connections = new ArrayList<>(shadowOf(application).getBoundServiceConnections());
        connections.addAll(shadowOf(application).getUnboundServiceConnections());
        for (ServiceConnection connection : connections) {
            connection.onServiceDisconnected(PAYMENT_APP);
        }
    }

    /**
     * As on a terminal: the package manager holds the device server app and a bind to its
     * service returns the stand-in's binder.
     */
    public static void installDeviceServer(Application application, DeviceServerStandIn server) {
        PackageInfo info = new PackageInfo();
        info.packageName = DeviceServerStandIn.PACKAGE_NAME;
        shadowOf(application.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(DeviceServerStandIn.PACKAGE_NAME, DeviceServerStandIn.SERVICE_NAME);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, server);
    }

    /** The app's package holds these permissions, as its manifest and the user grant them. */
    public static void holdPermissions(Application application, String... permissions) throws Exception {
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    /** The receipt server on a folder, expecting the credentials the app sends. */
    static ReceiptServer startReceiptServer(Path folder) throws Exception {
        return new ReceiptServer(folder, AppActivity.ReceiptPrintTask.authUser, AppActivity.ReceiptPrintTask.authPassword,
                Paths.get(System.getProperty("receiptserver.keystore")),
                System.getProperty("receiptserver.password").toCharArray());
    }

    /** Idles the main thread until background work has handed its results to it; false after 10 s. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    /** What a camera frame showing the image decodes to, as the scanner's decoder reads it. */
    static Result decode(Bitmap image) throws NotFoundException {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
    }

    /**
     * The camera shows the scanner an image: Robolectric's camera gives no frames, so the image is
     * decoded here and handed to the scanner as its decoder thread hands a decoded frame on.
     */
    static void showToCamera(DecoratedBarcodeView scanner, Bitmap image) throws Exception {
        Field resultHandler = BarcodeView.class.getDeclaredField("resultHandler");
        resultHandler.setAccessible(true);
        Message.obtain((Handler) resultHandler.get(scanner.getBarcodeView()),
                com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(decode(image), null)).sendToTarget();
    }

    /** The page the app loads for printing has finished loading, as Android would report it. */
    static WebView finishPageLoad(AppActivity activity) throws ReflectiveOperationException {
        Field field = AppActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        WebView page = (WebView) field.get(activity);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return page;
    }
}
