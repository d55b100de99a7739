/*
 * Starts AppActivity through Robolectric's full lifecycle. It checks that the barcode scanner
 * overlay is attached to the window's decor view, starts INVISIBLE with an empty status text, and
 * that no built-in printer is reported connected.
 */
package eu.obdenia.bussystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startPutsTheHiddenScannerOverlayOverTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        DecoratedBarcodeView overlay = activity.findViewById(R.id.zxing_barcode_scanner);
        // A root view equal to the decor view means the overlay was added to the window itself,
        // not left detached from it.
        assertSame(activity.getWindow().getDecorView(), overlay.getRootView());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals("", overlay.getStatusView().getText().toString());
        assertFalse(AppActivity.isNativePrinterConnected());
    }
}
