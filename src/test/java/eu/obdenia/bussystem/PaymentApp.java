package eu.obdenia.bussystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import java.time.Instant;

import paymentapp.SmartconnectStandIn;

/**
 * Makes the payment app's stand-in reachable as on a device with the payment app installed: the
 * package manager holds its package and a bind to its service returns the stand-in's binder.
 */
final class PaymentApp {
    private PaymentApp() {
    }

    static final ComponentName COMPONENT =
            new ComponentName(SmartconnectStandIn.PACKAGE_NAME, SmartconnectStandIn.SERVICE_NAME);

    /**
     * Robolectric's clock starts near 1970; a device's shows today, and the app's payment
     * time-out counts from a time above zero.
     */
    static void setDeviceClockToNow() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    static SmartconnectStandIn install(Application application) {
        PackageInfo info = new PackageInfo();
        info.packageName = SmartconnectStandIn.PACKAGE_NAME;
        shadowOf(application.getPackageManager()).installPackage(info);
        SmartconnectStandIn standIn = new SmartconnectStandIn();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(COMPONENT), COMPONENT, standIn);
        return standIn;
    }
}
