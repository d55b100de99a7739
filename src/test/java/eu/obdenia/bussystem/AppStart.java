package eu.obdenia.bussystem;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Android (Robolectric) creates AppActivity as the launcher does, and what is on
 * screen is printed. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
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
    }
}
