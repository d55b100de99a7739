/*
 * Exercises the static entry points the game calls on AppActivity, each against an activity built
 * fresh in start. Cocos2dxNative is reset first so recorded results such as barcodeResults belong
 * to the current test only. A camera with id 0 is registered so the scanner can open. Permission
 * flows grant through the application shadow and then call onRequestPermissionsResult with the
 * activity's request code, as Android would after a dialog. The main looper is idled after calls
 * whose work is posted to the UI thread.
 */
package eu.obdenia.bussystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sunmi.peripheral.printer.InnerPrinterManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxNative;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mumblecore.location.CClocation;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's calls for the scanner, torch, phone, sharing, dates, QR images, location, raw text
 * and the ticket asset, and closing, each through the activity the start makes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * grantResults for a single granted permission, passed to onRequestPermissionsResult.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private DecoratedBarcodeView scanner;

    @Before
    public void start() {
        // Cocos2dxNative keeps static state, and resetting it before each activity keeps earlier
        // tests' results out of the lists.
        Cocos2dxNative.reset();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        scanner = activity.findViewById(R.id.zxing_barcode_scanner);
    }

    /**
     * Grants at the application level, where the activity's permission checks read it.
     */
    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedQrCodeReachesTheGame() throws Exception {
        grant(Manifest.permission.CAMERA);
        AppActivity.showCamera();
        idle();
        assertFalse(AppActivity.isCameraHidden());
        // isCameraClosed being false shows that showCamera really opened the camera, not just made
        // the overlay visible.
        assertFalse(scanner.getBarcodeView().isCameraClosed());

        // The bitmap comes from the app's own encoder, so encoding and decoding are covered
        // together; the decoded text reaches the game exactly once.
        Host.showToCamera(scanner, AppActivity.encodeAsBitmap("BUS-42 ZONE A", BarcodeFormat.QR_CODE, 240, 240));
        idle();

        assertEquals(List.of("BUS-42 ZONE A"), Cocos2dxNative.barcodeResults);
    }

    @Test
    public void showCameraWithoutPermissionAsksAndTheGrantResumesTheScanner() {
        // Without the camera permission, showCamera requests it with code 1001 instead of opening
        // the camera.
        AppActivity.showCamera();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Pausing closes the camera, so the check below shows that the grant path itself resumed
        // the scanner.
        scanner.pause();

        grant(Manifest.permission.CAMERA);
        // Feeding the grant back under 1001 resumes the scanner; hideCamera later both hides the
        // overlay and closes the camera again.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, GRANTED);
        assertFalse(scanner.getBarcodeView().isCameraClosed());

        AppActivity.hideCamera();
        idle();
        assertTrue(AppActivity.isCameraHidden());
        assertTrue(scanner.getBarcodeView().isCameraClosed());
    }

    @Test
    public void torchFollowsTheGameAndTheFlashFeature() {
        List<String> torch = new ArrayList<>();
        // Records the torch changes in the order the scanner reports them.
        scanner.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            public void onTorchOn() {
                torch.add("on");
            }

            public void onTorchOff() {
                torch.add("off");
            }
        });
        // isFlashAvaliable follows the package manager's FEATURE_CAMERA_FLASH, and is checked both
        // with and without it.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        assertTrue(AppActivity.isFlashAvaliable());

        // The torch calls are posted, so idle runs each one before isFlashActive is read.
        AppActivity.turnOnFlash();
        idle();
        assertTrue(AppActivity.isFlashActive());
        AppActivity.turnOffFlash();
        idle();

        assertFalse(AppActivity.isFlashActive());
        assertEquals(List.of("on", "off"), torch);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        assertFalse(AppActivity.isFlashAvaliable());
    }

    @Test
    public void callAsksForThePermissionThenCallsTheNumber() {
        // Without CALL_PHONE, callPhone only asks for it, with code 1002, and starts no call; the
        // number is kept until the answer comes.
        AppActivity.callPhone("tel:+37167000000");
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);

        // An empty grantResults, as when the dialog is dismissed, starts nothing.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CALL_PHONE}, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        grant(Manifest.permission.CALL_PHONE);
        // Once granted, the kept number is called with ACTION_CALL.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CALL_PHONE}, GRANTED);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+37167000000"), call.getData());

        // With the permission already held, a later call starts at once with its own number and no
        // new request.
        AppActivity.callPhone("tel:+37167000001");
        assertEquals(Uri.parse("tel:+37167000001"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTheMessageAsPlainText() {
        AppActivity.showShareIntent("My ticket: BUS-42");

        // The send intent is started as is, not wrapped in a chooser, so its action, type and
        // extra can be read directly.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("My ticket: BUS-42", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void datePickerOpensOnTodayAndPrintsTheChosenDate() {
        Calendar today = Calendar.getInstance();
        // The picker is shown from posted work, so the looper is idled before the latest dialog is
        // read; it opens on today's year, month and day.
        AppActivity.showDatePicker();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(today.get(Calendar.YEAR), picker.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The chosen date goes to System.out, so stdout is swapped for a buffer and restored in
        // finally even if the click throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // DatePicker months start at 0, so month 1 is printed as 2 in the day/month/year text.
            picker.updateDate(2027, 1, 14);
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        } finally {
            System.setOut(console);
        }
        assertEquals("Выбрана дата: 14/2/2027", printed.toString().trim());
    }

    @Test
    public void utf8CodeIsBlackOnWhiteAndDecodesBackToItsText() throws Exception {
        // Text with non-ASCII letters checks that the encoder handles UTF-8. The image must hold
        // only pure black and pure white pixels, and decoding must return the same text.
        Bitmap code = AppActivity.encodeAsBitmap("Билет №7 — Rīga", BarcodeFormat.QR_CODE, 200, 200);

        int[] pixels = new int[200 * 200];
        code.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        assertEquals(Set.of(0xFF000000, 0xFFFFFFFF), Arrays.stream(pixels).boxed().collect(Collectors.toSet()));
        assertEquals("Билет №7 — Rīga", Host.decode(code).getText());
    }

    @Test
    public void grantedLocationStartsUpdatesAndBatteryResultOpensItsSettings() {
        // The GPS provider is enabled and the permission granted before the 1005 result starts the
        // updates; the simulated fix then reaches CClocation.
        LocationManager manager = (LocationManager) activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1005, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GRANTED);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(56.9496);
        here.setLongitude(24.1052);
        shadowOf(manager).simulateLocation(here);
        idle();
        assertEquals(56.9496, CClocation.getLocation().getLatitude(), 1e-9);
        // The location grant opens no settings screen. Only the 1006 battery result does, and it
        // targets this app's package.
        assertNull(shadowOf(activity).getNextStartedActivity());

        grant(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        activity.onRequestPermissionsResult(1006, new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS}, GRANTED);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, settings.getAction());
        assertEquals(Uri.parse("package:eu.obdenia.bussystem"), settings.getData());
    }

    @Test
    public void rawTextAndTicketAssetAreRead() {
        // readRawTextFile turns a raw resource into a string; the platform's loaderror page serves
        // as a resource with known content.
        String page = AppActivity.readRawTextFile(activity, android.R.raw.loaderror);
        assertTrue(page.startsWith("<html>"));
        assertTrue(page.contains("<title>Webpage not available</title>"));

        // loadJSONFromAsset returns the ticket asset's JSON text, whose first array element has a
        // string field equal to BUS TICKET.
        String ticket = activity.loadJSONFromAsset();
        assertEquals("BUS TICKET", com.google.gson.JsonParser.parseString(ticket).getAsJsonArray()
                .get(0).getAsJsonObject().get("string").getAsString());
    }

    @Test
    public void closingUnbindsThePaymentServiceAndTheSunmiPrinter() {
        // The manufacturer is set before binding so that bindGtTOMSevice also binds the printer
        // service.
        ShadowBuild.setManufacturer(InnerPrinterManager.MANUFACTURER);
        Host.installPaymentApp(RuntimeEnvironment.getApplication());
        AppActivity.bindGtTOMSevice();
        idle();
        assertTrue(AppActivity.isSunmiServiceBinded());

        controller.pause().stop().destroy();

        // After destroy, exactly one connection is unbound and the printer flag is cleared, while
        // the Cocos2dx context still points at this activity.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertSame(activity, Cocos2dxActivity.getContext());
        assertFalse(AppActivity.isSunmiServiceBinded());
        Host.paymentAppGone(RuntimeEnvironment.getApplication());
    }
}
