package eu.obdenia.bussystem;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android (Robolectric) creates AppActivity as the launcher does, and what is on
 * screen is printed. Run: mvn -q test -Dtest=AppStart
 * With -Dpay=AMOUNT the game then pays AMOUNT through the payment app's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        PaymentApp.setDeviceClockToNow();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        DecoratedBarcodeView overlay = activity.findViewById(R.id.zxing_barcode_scanner);
        System.out.println("== " + activity.getString(R.string.app_name) + " started ==");
        System.out.println("activity: " + activity.getClass().getName() + " resumed=" + activity.isResumed());
        System.out.println("scanner overlay: " + (overlay != null && overlay.getRootView() == activity.getWindow().getDecorView()
                ? "in the window" : "missing") + ", hidden=" + AppActivity.isCameraHidden());
        System.out.println("built-in printer connected: " + AppActivity.isNativePrinterConnected()
                + " (azure=" + AppActivity.isAzurePrinterConnected() + ", sunmi=" + AppActivity.isSunmiServiceBinded()
                + ", smartone=" + AppActivity.isSmartOnePrinterConnected() + ")");

        String pay = System.getProperty("pay");
        if (pay != null) {
            PaymentApp.install(RuntimeEnvironment.getApplication());
            AppActivity.bindGtTOMSevice();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("payment app connected: " + AppActivity.isSmartconnectAvaliable());
            System.out.println("game pays " + pay);
            AppActivity.beginSmartconnectTransaction(Float.parseFloat(pay));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
            System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
            AppActivity.unbindGtTOMSevice();
        }
    }
}
