package eu.obdenia.bussystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import paymentapp.SmartconnectStandIn;
import receiptserver.ReceiptServer;

/**
 * What the device and the outside world give the app in a run: the clock, the payment app, the
 * receipt server and the page load that Robolectric's WebView does not make.
 */
final class Host {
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

    /** The page the app loads for printing has finished loading, as Android would report it. */
    static WebView finishPageLoad(AppActivity activity) throws ReflectiveOperationException {
        Field field = AppActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        WebView page = (WebView) field.get(activity);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return page;
    }
}
