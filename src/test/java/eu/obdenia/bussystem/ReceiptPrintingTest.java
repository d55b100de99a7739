package eu.obdenia.bussystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import azure.AzurePrinter;

import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import host.PrintSpooler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import receiptserver.ReceiptServer;

import smartone.PrinterManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ReceiptServer server;

    @Before
    public void startServer() throws Exception {
        AzurePrinter.output.clear();
        SunmiPrinterService.output.clear();
        PrinterManager.output.clear();
        PrintSpooler.reset();
        server = Host.startReceiptServer(folder.getRoot().toPath());
        // A blank 288 by 96 logo; the Sunmi and SmartOne tests expect it at 576 by 192, twice each
        // side.
        BufferedImage logo = new BufferedImage(288, 96, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(logo, "png", new File(folder.getRoot(), "logo.png"));
    }

    @After
    public void stopServer() {
        server.close();
    }

    private String receipt(String json) throws Exception {
        // Receipts are written with single quotes so they fit in Java strings; each becomes a
        // double quote here, so receipt text cannot hold an apostrophe.
        Files.write(folder.getRoot().toPath().resolve("receipt.json"), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return server.url("receipt.json");
    }

    /**
     * One text element of the receipt. Align 0, 1 and 2 come out on the Azure printer as LEFT,
     * CENTER and RIGHT, the order of its Alignment enum.
     */
    private static String line(String text, int size, boolean bold, int align) {
        return "{'string': '" + text + "', 'font_size': " + size + ", 'bold': " + bold + ", 'align': " + align + "}";
    }


    /** The app on a Sunmi terminal, its printer service bound as the game binds it. */
    private static AppActivity startOnSunmi() {
        ShadowBuild.setManufacturer(InnerPrinterManager.MANUFACTURER);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.bindGtTOMSevice();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The last count entries; a count larger than the list's size throws.
     */
    private static List<String> last(List<String> output, int count) {
        return output.subList(output.size() - count, output.size());
    }

    @Test
    public void receiptPrintsOnTheAzurePrinterAsServed() throws Exception {
        ShadowBuild.setManufacturer(AzurePrinter.MANUFACTURER);
        Robolectric.buildActivity(AppActivity.class).setup();

        AppActivity.print(receipt("[" + line("BUS TICKET", 32, true, 1) + "," + line("Route 12", 24, false, 0)
                + "," + line("Total 12.50", 20, false, 2) + "]"), true);
        // Download and printing happen off the main thread, so the test idles up to ten seconds
        // for cut, the last entry the Azure printer gets.
        assertTrue(Host.idleUntil(() -> AzurePrinter.output.contains("cut")));

        // The whole list is compared because output was emptied before the test, so it holds this
        // one receipt only.
        assertEquals(Arrays.asList("begin", "font Arial 75",
                "text 'BUS TICKET' size=32.0 bold=true align=CENTER",
                "text 'Route 12' size=24.0 bold=false align=LEFT",
                "text 'Total 12.50' size=20.0 bold=false align=RIGHT",
                "print", "cut"), AzurePrinter.output);
    }

    @Test
    public void sunmiPrintsTheDownloadedImageScaledBetweenLineFeedsThenTheText() throws Exception {
        AppActivity activity = startOnSunmi();
        assertTrue(AppActivity.isSunmiServiceBinded());

        // The image element holds a URL on the same server, so the app downloads the logo while
        // building the receipt.
        AppActivity.print(receipt("[{'img': '" + server.url("logo.png") + "'}," + line("Thank you", 24, false, 1) + "]"), true);
        assertTrue(Host.idleUntil(() -> SunmiPrinterService.output.contains("exit buffer commit=true")));

        assertEquals(Arrays.asList("init", "font Arial", "enter buffer clean=true",
                "feed 1", "bitmap 576x192", "feed 1",
                "size 24.0", "align 1", "raw 0 bytes", "text Thank you\\n",
                "commit buffer", "exit buffer commit=true"), SunmiPrinterService.output);
        // After printing, the activity's receipt state is expected to be emptied, ready for the
        // next receipt.
        assertNull(activity.receiptArray);
        assertTrue(activity.receiptUrls.isEmpty());
        assertTrue(activity.receiptImages.isEmpty());
    }

    @Test
    public void sunmiPrintsAnImageThatTheReceiptNamesTwiceBothTimes() throws Exception {
        startOnSunmi();

        String logo = "{'img': '" + server.url("logo.png") + "'}";
        AppActivity.print(receipt("[" + logo + "," + line("Thank you", 24, false, 1) + "," + logo + "]"), true);
        assertTrue(Host.idleUntil(() -> SunmiPrinterService.output.contains("exit buffer commit=true")));

        // Both mentions of the same URL must print, so the count is 2, not 1.
        assertEquals(2, SunmiPrinterService.output.stream().filter("bitmap 576x192"::equals).count());
    }

    @Test
    public void receiptThatCannotBeDownloadedPrintsNothingAndTheNextOnePrints() throws Exception {
        ShadowBuild.setManufacturer(AzurePrinter.MANUFACTURER);
        Robolectric.buildActivity(AppActivity.class).setup();

        // missing.json was never written, so this download fails; the second receipt is expected
        // to print anyway and alone.
        AppActivity.print(server.url("missing.json"), true);
        AppActivity.print(receipt("[" + line("Route 12", 24, false, 0) + "]"), true);
        assertTrue(Host.idleUntil(() -> AzurePrinter.output.contains("cut")));

        assertEquals(Arrays.asList("begin", "font Arial 75", "text 'Route 12' size=24.0 bold=false align=LEFT",
                "print", "cut"), AzurePrinter.output);
    }

    @Test
    public void smartOnePrintsTextWithWidenedDashLineAndImage() throws Exception {
        ShadowBuild.setDevice("");
        Robolectric.buildActivity(AppActivity.class).setup();
        // The test expects the SmartOne printer to be found at activity setup with the device name
        // set above.
        assertTrue(AppActivity.isSmartOnePrinterConnected());

        // A full line of dashes is expected to print wider than written, followed by the image as
        // PNG at 576 by 192 with align 1.
        AppActivity.print(receipt("[" + line("--------------------------------", 24, false, 0)
                + ",{'img': '" + server.url("logo.png") + "'}]"), true);
        assertTrue(Host.idleUntil(() -> PrinterManager.output.contains("print")));

        // Only the last five entries are compared, so anything the printer recorded before this
        // receipt does not matter.
        assertEquals(Arrays.asList("page", "font arial.ttf",
                "text '------------------------------------------------------' bold=false size=24 align=0",
                "image png 576x192 align=1", "print"), last(PrinterManager.output, 5));
    }

    @Test
    public void receiptStopsAtTheFirstElementThatIsNoObject() throws Exception {
        startOnSunmi();

        // The bare 5 is not an object; printing is expected to stop there, yet the buffer still
        // closes, which the wait below needs.
        AppActivity.print(receipt("[" + line("first", 24, false, 0) + ", 5, " + line("after", 24, false, 0) + "]"), true);
        assertTrue(Host.idleUntil(() -> SunmiPrinterService.output.contains("exit buffer commit=true")));

        assertTrue(SunmiPrinterService.output.contains("text first\\n"));
        assertTrue(SunmiPrinterService.output.stream().noneMatch(printed -> printed.startsWith("text after")));
    }

    @Test
    public void withoutBuiltInPrinterTheLoadedPageBecomesAPrintJob() throws Exception {
        // No manufacturer or device is set, so no built-in printer applies and the app is expected
        // to load the receipt in its WebView.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String url = receipt("[]");

        AppActivity.print(url, true);
        // The idle runs the queued load, so the WebView has a last URL before the finished load is
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = Host.finishPageLoad(activity);

        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Reporting the finished load is expected to hand exactly one job, with this name, to the
        // print spooler.
        assertEquals(Arrays.asList("BusSystem Document"), PrintSpooler.jobNames);
    }
}
