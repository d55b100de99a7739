/*
 * Connects the Cocos2d-x native side to Android services: static methods called from native code
 * reach the running activity through Cocos2dxActivity.getContext() and work on its instance state.
 * A payment flow binds to an external ISmartconnectService, registers a transaction, sends the
 * request and polls its state until a final status is handed back to native code through
 * smartconnectTransactionResult. A barcode scanner overlay passes each decoded text to native
 * barcodeResult. Receipts are printed either on a built-in printer from a JSON array fetched over
 * HTTPS, with referenced images downloaded one after another first, or by loading the URL into a
 * WebView and passing it to the Android print framework. Phone calls, a date picker, QR bitmap
 * encoding and a share intent are smaller helpers on the same activity.
 */
package eu.obdenia.bussystem;

import azure.Alignment;
import azure.AzurePrinter;
import azure.Font;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dorvovan.smartconnect.ISmartconnectService;
import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.IStateResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.InquireResultEntity;
import cn.dorvovan.smartconnect.model.RegisterEntity;
import cn.dorvovan.smartconnect.model.RegisterResultEntity;
import cn.dorvovan.smartconnect.model.RegisterResultV2Entity;
import cn.dorvovan.smartconnect.model.StateResultEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestV2Entity;
import cn.dorvovan.smartconnect.model.TransactionResultEntity;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.mumblecore.location.CClocation;

import smartone.PrintListener;
import smartone.PrinterManager;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Set to true in AppServiceConnection.onServiceConnected and to false in
     * onServiceDisconnected; beginSmartconnectTransaction does nothing while it is false.
     */
    private static Boolean isSmartconnectAvaliable = false;
    /**
     * Records the last torch request made through turnOnFlash or turnOffFlash. It is written
     * inside the posted UI runnable, so it changes only after that runnable has run, and it is not
     * read back from the scanner view.
     */
    private static Boolean isFlashActive = false;

    private static final String LOGGER_TAG = "AppActivity:";

    /**
     * Holds the payment-service connection only after bindService() returned true; unbindService
     * and onDestroy test it for null before unbinding.
     */
    private AppServiceConnection myConnection;

    /**
     * When non-blank, this is sent as the client ID in both V2 register and V2 request payloads; a
     * blank value leaves that field unset.
     */
    private static String clientApiId = "";
    /**
     * Cleared at the start of each register call and filled by the first register callback;
     * doTransV1, doTransV2, getState and getDetail send nothing while it is empty.
     */
    private static String transactionId = "";
    /**
     * ID of the transaction to cancel in a VOID request; both request builders return without
     * sending while it is empty.
     */
    private static String cancelId = "";
    /**
     * Decimal text produced by Float.toString in beginSmartconnectTransaction, e.g. 12.5f becomes
     * "12.5"; a non-empty value is what makes the V1 register callback go on to doTransV1.
     */
    public static String amount = "";
    /**
     * Kept in a static field so that a call requested before CALL_PHONE was granted can still be
     * placed from onRequestPermissionsResult.
     */
    private static String phoneNumber = "";


    /**
     * Request codes matched by the switch in onRequestPermissionsResult; they can be case labels
     * there because they are final with constant initializers.
     */
    public final int RequestCameraPermissionID = 1001;
    public final int RequestCallPermissionID = 1002;
    public final int RequestCoarseLocationPermissionID = 1003;
    public final int RequestFineLocationPermissionID = 1005;
    public final int RequestBackgroundLocationPermissionID = 1006;
    public final int RequestIgnoreBatteryOptimizationsID = 1007;


    /**
     * State codes compared with StateResultEntity.getState() in stateResultListener; a state with
     * no branch there, such as CREATED or STARTED, leads to neither another poll nor a result for
     * native code.
     */
    private static final int TRANS_STATUS_CREATED = 1;
    private static final int TRANS_STATUS_STARTED = 2;
    private static final int TRANS_STATUS_INIT_ERROR = 3;
    private static final int TRANS_STATUS_IN_PROGRESS = 5;
    private static final int TRANS_STATUS_COMPLETED = 6;
    private static final int TRANS_STATUS_CANCELLED = 7;
    private static final int TRANS_STATUS_ERROR = 8;
    /**
     * Transaction types sent in the request; SALE is the type that sets an amount, and VOID is the
     * type that sets the cancel mode and origin transaction ID.
     */
    private static final int TRANS_TYPE_SALE = 1;
    private static final int TRANS_TYPE_VOID = 2;
    private static final int TRANS_TYPE_REFUND = 3;
    private static final int TRANS_TYPE_SETTLEMENT = 4;
    /**
     * Epoch seconds of the last transaction result. Zero means no result yet, and the state
     * listener treats zero, or a value 30 or more seconds old, as a timeout.
     */
    private long transStatusTimeout = 0;
    /**
     * Sent as the print-by-payment-app flag in both request versions; as an unassigned static
     * boolean it starts out false.
     */
    private static boolean printEnabled;
    private int transType = TRANS_TYPE_SALE;


    //----- smartconnect start -----//
    public ISmartconnectService iSmartconnectService;

    public static boolean isSmartconnectAvaliable() {
        return isSmartconnectAvaliable;
    }

    public static boolean isFlashActive() {
        return isFlashActive;
    }

    public native void barcodeResult(String s);
    public native void smartconnectTransactionResult(String trans_result);

    /**
     * Reports whether the device declares a camera flash, not whether the scanner view can
     * currently switch its torch on.
     */
    public static boolean isFlashAvaliable() {
        return Cocos2dxActivity.getContext().getApplicationContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The package check runs first so that a missing payment app raises NameNotFoundException and
     * shows a toast naming the package. A false result from bindService is turned into
     * IllegalStateException, so it reaches the generic handler and its toast. The availability
     * flag is set later, asynchronously, in onServiceConnected, so a transaction cannot start
     * until that callback has run.
     */
    public void bindService() {
        try {
            Log.d(LOGGER_TAG, "bindService");
            AppServiceConnection connection = new AppServiceConnection();
            checkApplicationInstalled();
            // BIND_AUTO_CREATE starts the remote service if it is not already running, so binding
            // does not depend on the payment app having been opened.
            boolean resultBind = bindService(createIntent(), connection, BIND_AUTO_CREATE);
            if (!resultBind) {
                throw new IllegalStateException("Bind is unsuccessful");
            }
            // Assigned only after a successful bind, so unbindService never tries to release a
            // connection that was never bound.
            myConnection = connection;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.d(LOGGER_TAG, "bindService catch: NameNotFoundException");
            Toast.makeText(this, "Application " + TOM_PACKAGE_NAME + " is not installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            Log.d(LOGGER_TAG, "bindService catch: Exception");
            exception.printStackTrace();
            Toast.makeText(this, "Unable to bind to service", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The returned PackageInfo is not used; the call matters only because it throws when the
     * package is absent.
     */
    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        return packageManager.getPackageInfo(TOM_PACKAGE_NAME, 0);
    }

    /**
     * An explicit component makes the bind intent resolve to that single service instead of going
     * through intent matching.
     */
    private static ComponentName getComponent() {
        return new ComponentName(TOM_PACKAGE_NAME, TOM_SERVICE_NAME);
    }

    private Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(getComponent());
        return intent;
    }

    /**
     * The field is cleared after unbindService returns normally; if unbinding throws, the catch
     * runs instead and the connection is kept.
     */
    private void unbindService() {
        try {
            Log.d(LOGGER_TAG, "unbindService");
            if (myConnection != null) {
                unbindService(myConnection);
            }
            myConnection = null;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to unbind from service", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point from native code that binds the payment service and then the printer service,
     * each inside its own try block, so a failure in the first bind still lets the printer bind go
     * ahead.
     */
    public static void bindGtTOMSevice() {
        try {
            ((AppActivity) Cocos2dxActivity.getContext()).bindService();
        } catch (Exception e) {
            Log.d(LOGGER_TAG, "bindGtTOMSevice catch: Exception");
            e.printStackTrace();
        }
        try {
            ((AppActivity) Cocos2dxActivity.getContext()).bindSunmiPrinterService();
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }

    }

    public static void unbindGtTOMSevice() {
        try {
            ((AppActivity) Cocos2dxActivity.getContext()).unbindService();
        } catch (Exception e) {
            Log.d(LOGGER_TAG, "unbindGtTOMSevice catch: Exception");
            e.printStackTrace();
        }
    }

    /**
     * Stores the amount and starts a V1 registration; the transaction itself is sent from
     * registerListener.onRegisterResult once the registered ID arrives.
     */
    public static void beginSmartconnectTransaction(float trans_amount) {
        if (!isSmartconnectAvaliable()) {
            return;
        }
        amount = Float.toString(trans_amount);
        ((AppActivity) Cocos2dxActivity.getContext()).registerV1();
    }


    /**
     * Clearing transactionId before registering lets the register callback accept the new ID,
     * because that callback ignores results while an ID is already set.
     */
    public void registerV1() {
        transactionId = "";
        Log.d(LOGGER_TAG, "registerV1");
        try {
            iSmartconnectService.transactionRegister(registerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a RegisterEntity as JSON. Its answer goes to onRegisterV2Result, which stores the ID
     * but does not send a transaction request.
     */
    public void registerV2() {
        transactionId = "";
        RegisterEntity re = new RegisterEntity();
        if (!clientApiId.trim().isEmpty()) {
            re.setClientID(clientApiId);
        }
        String jsonObject = new Gson().toJson(re);
        Log.d(LOGGER_TAG, "registerV2: " + jsonObject);
        try {
            iSmartconnectService.transactionRegisterV2(jsonObject, registerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing until registration has produced a transactionId; a VOID without cancelId is
     * dropped silently. The service answers through transactionResultListener, which starts the
     * state polling.
     */
    private void doTransV1() {

        Log.d(LOGGER_TAG, "doTrans V1");
        TransactionRequestEntity transactionRequestEntity = new TransactionRequestEntity();
        if (!transactionId.isEmpty()) {
            transactionRequestEntity.setTrasanctionID(transactionId);
            transactionRequestEntity.setTransacitonType(transType);
            transactionRequestEntity.setPrintByPaymentApp(printEnabled);
            if (transType == TRANS_TYPE_SALE) {
                transactionRequestEntity.setAmount(amount.trim());
            } else if (transType == TRANS_TYPE_VOID) {
                if (cancelId.isEmpty()) {
                    return;
                }
                transactionRequestEntity.setCancelMode(2);
                transactionRequestEntity.setOriginTransactionID(cancelId);
            }
            try {
                iSmartconnectService.transactionRequest(transactionRequestEntity, transactionResultListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rules as doTransV1, but the request is serialized to JSON. It also carries a zero tip,
     * the optional client ID and this app's own package name as the redirect package.
     */
    private void doTransV2() {
        Log.d(LOGGER_TAG, "doTrans V2");
        TransactionRequestV2Entity transactionRequestV2Entity = new TransactionRequestV2Entity();
        if (!transactionId.isEmpty()) {
            transactionRequestV2Entity.setTransactionID(transactionId);
            if (!clientApiId.trim().isEmpty()) {
                transactionRequestV2Entity.setClientID(clientApiId);
            }

            transactionRequestV2Entity.setPrintByPaymentApp(printEnabled);
            transactionRequestV2Entity.setTipAmount(0L);
            transactionRequestV2Entity.setTransactionType(transType);
            transactionRequestV2Entity.setRedirectPackageName(getPackageName());

            if (transType == TRANS_TYPE_SALE) {
                try {
                    // An amount that is not a whole number, such as "12.5", is caught here and the
                    // request still goes out without an amount.
                    transactionRequestV2Entity.setAmount(Long.parseLong(amount));
                } catch (NumberFormatException ignored) {

                }
            } else if (transType == TRANS_TYPE_VOID) {
                // This local shadows the static field; trimming makes a whitespace-only ID count
                // as empty, so the void is not sent.
                String cancelId = AppActivity.cancelId.trim();
                if (cancelId.isEmpty()) {
                    return;
                }
                transactionRequestV2Entity.setCancelMode(2);
                transactionRequestV2Entity.setOriginTransactionID(cancelId);
            }
            try {
                iSmartconnectService.transactionRequestV2(new Gson().toJson(transactionRequestV2Entity), transactionResultListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the state of the current transaction. stateResultListener may call this again for
     * an IN_PROGRESS state, which makes up the polling loop.
     */
    private void getState() {
        String transID = transactionId.trim();
        if (!transID.isEmpty()) {
            try {
                iSmartconnectService.stateRequest(transID, stateResultListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests full transaction details; inquireResultListener only logs the answer.
     */
    private void getDetail() {
        String transID = transactionId.trim();
        if (!transID.isEmpty()) {
            try {
                iSmartconnectService.TransactionInquire(transID, inquireResultListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binder callbacks arrive on a binder thread, so each result is posted to the UI thread, where
     * transactionId is also read and written by the other callbacks.
     */
    private final ITransactionRegisterListener registerListener = new ITransactionRegisterListener.Stub() {
        public void onRegisterResult(RegisterResultEntity registerResultEntity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOGGER_TAG, "transactionRegisterResult" + new Gson().toJson(registerResultEntity));
                    // Only the first result after a register call is taken; a later callback
                    // cannot overwrite an ID that a request is already using.
                    if (transactionId.isEmpty()) {
                        transactionId = registerResultEntity.getTransactionId();
                        if (!amount.isEmpty()) {
                            doTransV1();
                        }
                    }
                }
            });
        }

        public void onRegisterV2Result(String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RegisterResultV2Entity registerResultV2Entity = new Gson().fromJson(str, RegisterResultV2Entity.class);
                    Log.d(LOGGER_TAG, "" + str);
                    if (!transactionId.isEmpty())
                        return;
                    transactionId = registerResultV2Entity.getTransactionId();
                }
            });
        }
    };

    /**
     * A transaction result is not reported directly. Its arrival time starts the 30-second window
     * and the first state request, and the final status comes from stateResultListener.
     */
    private final ITransactionResultListener transactionResultListener = new ITransactionResultListener.Stub() {
        public void onTransactionResult(TransactionResultEntity transactionResultEntity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOGGER_TAG, "transactionResult" + new Gson().toJson(transactionResultEntity));
                    ((AppActivity) Cocos2dxActivity.getContext()).transStatusTimeout = System.currentTimeMillis() / 1000L;
                    getState();
                }
            });
        }

        // The V2 result is only logged, so the V2 path starts neither the timeout window nor
        // polling.
        public void onTransactionV2Result(String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOGGER_TAG, "" + str);
                }
            });
        }
    };

    private final IInquireResultListener inquireResultListener = new IInquireResultListener.Stub() {
        public void onInquireResult(InquireResultEntity inquireResultEntity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOGGER_TAG, "transactionResultEntity" + new Gson().toJson(inquireResultEntity));
                }
            });
        }

    };

    /**
     * Runs on the binder thread, so the toasts are posted to the UI thread while the native
     * callback is called directly from here. Inside the window, IN_PROGRESS polls again at once
     * with no delay, while INIT_ERROR, COMPLETED, CANCELLED and ERROR hand the raw JSON to native
     * code. Outside it, a JSON with state -1 is built instead.
     */
    private final IStateResultListener stateResultListener = new IStateResultListener.Stub() {

        @Override
        public void onStateResult(String s) {
            StateResultEntity stateResultEntity = new Gson().fromJson(s, StateResultEntity.class);
            Log.d(LOGGER_TAG, "onStateResult" + s);

            long secondsNow = (System.currentTimeMillis() / 1000L);

            // Example: a transaction result at second 1000 and a state answer at second 1029 gives
            // 29 < 30, so the state is handled; an answer at 1030 gives 30 and takes the timeout
            // branch.
            if ( (transStatusTimeout > 0) && ((secondsNow - transStatusTimeout) < 30) ) {
                try {
                    int val = stateResultEntity.getState();
                    if (val == TRANS_STATUS_INIT_ERROR) {
                        Log.d(LOGGER_TAG, "onStateResult INIT_ERROR");
                        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Cocos2dxActivity.getContext(), "Ошибка инициализации платежа", Toast.LENGTH_LONG).show();
                            }
                        });
                        smartconnectTransactionResult(s);
                    } else if (val == TRANS_STATUS_IN_PROGRESS) {
                        Log.d(LOGGER_TAG, "onStateResult IN_PROGRESS");
                        getState();
                    } else if (val == TRANS_STATUS_COMPLETED) {
                        Log.d(LOGGER_TAG, "onStateResult COMPLETED");
                        smartconnectTransactionResult(s);
                    } else if (val == TRANS_STATUS_CANCELLED) {
                        Log.d(LOGGER_TAG, "onStateResult CANCELLED");
                        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Cocos2dxActivity.getContext(), "Платёж отменён", Toast.LENGTH_LONG).show();
                            }
                        });
                        smartconnectTransactionResult(s);
                    } else if (val == TRANS_STATUS_ERROR) {
                        Log.d(LOGGER_TAG, "onStateResult ERROR");
                        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Cocos2dxActivity.getContext(), "Ошибка платежа", Toast.LENGTH_LONG).show();
                            }
                        });
                        smartconnectTransactionResult(s);
                    }
                }
                catch (NullPointerException e)  {
                    e.printStackTrace();
                }
            } else {
                Log.d(LOGGER_TAG, "onStateResult TIMEOUT");
                ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Cocos2dxActivity.getContext(), "Истекло время ответа", Toast.LENGTH_LONG).show();
                    }
                });
                // The fields are filled in the order created, isRepeatable, resultCode,
                // transactionId, updated; state -1 is how native code can tell this timeout apart
                // from real service states.
                String refString = "{\"state\" : -1, \"created\" : %s, \"isRepeatable\" : %b, \"resultCode\" : %d, \"transactionId\" : %s, \"updated\" : %s}";

                // Formatting follows the device's current configuration locale, which decides how
                // the numeric fields are written.
                Locale currentLocale = getResources().getConfiguration().locale;
                smartconnectTransactionResult(String.format(currentLocale, refString, stateResultEntity.getCreated().toString(), stateResultEntity.getRepeatable(), stateResultEntity.getResultCode(),stateResultEntity.getTransactionId(), stateResultEntity.getUpdated().toString()));
            }

        }
    };

    /**
     * Package and service names that together form the explicit component used for binding and the
     * missing-app toast.
     */
    private static final String TOM_PACKAGE_NAME = "com.globalpayments.atom";
    private static final String TOM_SERVICE_NAME = "com.globalpayments.atom.data.external.api.DorvovanAPIService";

    /**
     * Converts the binder into the service proxy when the service connects. On disconnect it
     * clears only the availability flag and leaves iSmartconnectService pointing at the old proxy.
     */
    class AppServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(LOGGER_TAG, "service CONNECTED");
            iSmartconnectService = ISmartconnectService.Stub.asInterface(iBinder);
            isSmartconnectAvaliable = true;
        }

        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(LOGGER_TAG, "service DISCONNECTED");
            isSmartconnectAvaliable = false;
        }
    }
    //----- smartconnect end -----//


    //--------FRONT CAMERA-PART-----//

    private DecoratedBarcodeView barcodeScannerView;

    /**
     * ARGB colours used by encodeAsBitmap: a set matrix bit becomes opaque black, and a clear bit
     * becomes opaque white.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * All setup inside the isTaskRoot block is skipped when the activity is not the root of its
     * task. In that case barcodeScannerView, the location context and the printers stay
     * uninitialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            // The scanner layout is added on top of the decor view so that it overlays the
            // Cocos2d-x view. bringToFront keeps it above, and it starts invisible until
            // showCamera.
            LayoutInflater layoutInflater = LayoutInflater.from(Cocos2dxActivity.getContext());
            FrameLayout root = (FrameLayout) getWindow().getDecorView().getRootView();
            root.addView(layoutInflater.inflate(R.layout.content_main, null, false));
            barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
            barcodeScannerView.bringToFront();
            barcodeScannerView.setStatusText("");
            barcodeScannerView.setVisibility(View.INVISIBLE);
            // Continuous decoding keeps sending each decoded code to native barcodeResult while
            // the view is resumed; result points are ignored.
            barcodeScannerView.decodeContinuous(new BarcodeCallback() {
                @Override
                public void barcodeResult(BarcodeResult result) {
                    ((AppActivity) Cocos2dxActivity.getContext()).barcodeResult(result.getResult().getText());
                }

                @Override
                public void possibleResultPoints(List resultPoints) {
                }
            });
            // Keeps the screen on while this activity window is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            CClocation.setContext(getApplicationContext(), this);
            // If the AzurePrinter constructor throws, azurePrinter stays null, and
            // isAzurePrinterConnected then reports that there is no such printer.
            try{
                azurePrinter = new AzurePrinter(getContext());
            }catch(Exception e){
                e.printStackTrace();
            }

            try {
                Log.i(LOGGER_TAG, "Device name: " + Build.DEVICE);
                initSmartOnePrinterManager();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Releases the payment binding, the printer-service binding and the SmartOne printer manager
     * before super.onDestroy(); each step is guarded, so one failure does not skip the rest.
     */
    @Override
    protected void onDestroy() {
        if (myConnection != null) {
            unbindService();
        }
        if (sunmiPrinterService != null) {
            try {
                unbindSunmiPrinterService();
            } catch (InnerPrinterException e) {
                e.printStackTrace();
            }
        }

        try {
            if (isSmartOnePrinterConnected()) {
                PrinterManager.close();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Fetches receipt JSON in the background and prints it from onPostExecute on the UI thread.
     * Its authUser and authPassword are also used by doWebViewPrint to answer HTTP auth requests.
     */
    static class ReceiptPrintTask extends AsyncTask<String, String, String> {
        public static String authUser = "xxx";
        public static String authPassword = "xxx";


        @Override
        protected String doInBackground(String... urls ) {
            String result = null;
            HttpsURLConnection urlConnection = null;
            try {
                // The cast requires an https URL; any other scheme fails here with a
                // ClassCastException, which this method does not catch.
                URL url = new URL(urls[0]);
                urlConnection = (HttpsURLConnection) url.openConnection();
                String userpass = authUser + ":" + authPassword;
                // The credentials are encoded as UTF-8 "user:password" in Base64; NO_WRAP stops
                // the encoder from adding a line break, which would corrupt the header value.
                String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                urlConnection.setRequestProperty ("Authorization", basicAuth);

                urlConnection.connect();

                // getInputStream throws IOException for an error status, which leaves result null.
                // Each line read gets "\n" appended, so a successful result ends with a newline.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                result = sb.toString();

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            // A null result means the fetch failed, and nothing is printed or shown to the user.
            if (result != null) {
                printReceipt(result);
            }
        }

        /**
         * AzurePrinter takes priority and gets the raw string. Otherwise the array is stored in
         * receiptArray and its distinct image URLs are collected. If there are any, the download
         * chain starts and ImageDownloadTask prints when it ends; if not, SmartOne is preferred
         * over the printer service.
         */
        protected void printReceipt(String result) {
            if (AppActivity.isAzurePrinterConnected()) {
                ((AppActivity) Cocos2dxActivity.getContext()).azureNativePrint(result);
            } else if (AppActivity.isSunmiServiceBinded() || AppActivity.isSmartOnePrinterConnected()){
                try {
                    JsonArray jsonArr = JsonParser.parseString(result).getAsJsonArray();
                    ((AppActivity) Cocos2dxActivity.getContext()).receiptArray = jsonArr;

                    for (JsonElement jsonElem : jsonArr) {
                        // Iteration stops at the first element that is not an object, so later
                        // entries are not scanned for images.
                        if (!jsonElem.isJsonObject() || jsonElem.isJsonNull())
                            break;

                        JsonObject json_obj = jsonElem.getAsJsonObject();
                        // Skipping duplicate URLs keeps receiptUrls the same size as the
                        // receiptImages map, which is keyed by URL; ImageDownloadTask relies on
                        // that equality to know when all downloads are done.
                        if (json_obj.has("img") && !((AppActivity) Cocos2dxActivity.getContext()).receiptUrls.contains(json_obj.get("img").getAsString())) {
                            ((AppActivity) Cocos2dxActivity.getContext()).receiptUrls.add(json_obj.get("img").getAsString());
                        }
                    }

                    if (((AppActivity) Cocos2dxActivity.getContext()).receiptUrls.size() > 0) {
                        // receiptCount is 0 here, both initially and after ClearPrintArrays, so
                        // the chain begins with the first URL.
                        new ImageDownloadTask().execute(((AppActivity) Cocos2dxActivity.getContext()).receiptUrls.get(((AppActivity) Cocos2dxActivity.getContext()).receiptCount));
                    } else {
                        if (isSmartOnePrinterConnected()) {
                            ((AppActivity) Cocos2dxActivity.getContext()).smartOneNativePrint();
                        } else if (isSunmiServiceBinded()) {
                            ((AppActivity) Cocos2dxActivity.getContext()).sunmiNativePrint();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                Log.d(LOGGER_TAG, "NO PRINTER FOUND");
            }
        }

    }

    /**
     * Copies the raw resource one byte at a time and decodes it with the platform default charset;
     * an IOException gives null instead of partial text.
     */
    public static String readRawTextFile(Context ctx, int resId)
    {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1)
            {
                outputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputStream.toString();
    }

    /**
     * Opens a date picker preset to today on the UI thread; the chosen date is only written to
     * standard output.
     */
    public static void showDatePicker()
    {
        Cocos2dxActivity cocosActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        cocosActivity.runOnUiThread(() -> {
            final Calendar calendar = Calendar.getInstance();
            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePicker = new DatePickerDialog(cocosActivity, (view, year, month, dayOfMonth) -> {
                // Calendar months are zero-based, so month + 1 is printed; picking March arrives
                // as 2 and prints as 3.
                System.out.println("Выбрана дата: " + dayOfMonth + "/" + (month + 1) + "/" + year);
            }, mYear, mMonth, mDay);

            datePicker.show();
        });
    }

    /**
     * Hides the overlay and pauses the camera on the UI thread.
     */
    public static void hideCamera() {
        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.setVisibility(View.INVISIBLE);
                ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.pause();
            }
        });
    }

    /**
     * Shows and resumes the scanner even while the camera permission request is still pending;
     * resume is called again from onRequestPermissionsResult once permission is granted.
     */
    public static void showCamera() {
        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(Cocos2dxActivity.getContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((AppActivity) Cocos2dxActivity.getContext(),
                            new String[]{Manifest.permission.CAMERA},
                            ((AppActivity) Cocos2dxActivity.getContext()).RequestCameraPermissionID);
                }

                ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.setVisibility(View.VISIBLE);
                ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.resume();
            }
        });
    }

    /**
     * Reads the overlay visibility directly, so it matches showCamera and hideCamera only after
     * their posted runnables have run.
     */
    public static boolean isCameraHidden() {
        return ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.getVisibility() == View.INVISIBLE;
    }

    /**
     * grantResults is empty when the permission interaction is cancelled, so that case is ignored.
     * Each request here asks for a single permission, so only index 0 is checked, and the
     * permission is checked again before acting on it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case RequestCameraPermissionID:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    barcodeScannerView.resume();
                }
                break;
            case RequestCallPermissionID: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Intent phone_call = new Intent(Intent.ACTION_CALL);
                    // The stored text is parsed as-is, so for ACTION_CALL the caller has to pass a
                    // full "tel:" URI rather than bare digits.
                    phone_call.setData(Uri.parse("" + phoneNumber));
                    Cocos2dxActivity.getContext().startActivity(phone_call);
                }
            }
                break;
            // Fine and coarse location grants both start location updates through CClocation and
            // then ask it for a location.
            case RequestFineLocationPermissionID:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    CClocation.startLocationUpdate(0, "", "");
                    CClocation.getLocation();

                }
                break;
            case RequestCoarseLocationPermissionID:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    CClocation.startLocationUpdate(0, "", "");
                    CClocation.getLocation();

                }
                break;
            // After this grant the code checks the battery-optimization permission and then opens
            // the system request for this app's package. It is the last case, so no break is
            // needed.
            case RequestBackgroundLocationPermissionID:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Create an intent to open Battery Optimizations settings
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + Cocos2dxActivity.getContext().getPackageName()));
                    Cocos2dxActivity.getContext().startActivity(intent);
                }
        }
    }

    /**
     * Switches the torch through the scanner view on the UI thread and then records the new state
     * in isFlashActive.
     */
    public static void turnOnFlash() {
        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.setTorchOn();
                isFlashActive = true;
            }
        });
    }

    public static void turnOffFlash() {
        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity) Cocos2dxActivity.getContext()).barcodeScannerView.setTorchOff();
                isFlashActive = false;
            }
        });
    }

    //--------FRONT CAMERA-PART-END-----//


    //-----PRINTERS-PART-----//

    public AzurePrinter azurePrinter = null;
    /**
     * Set by the bind callback and cleared on disconnect; a non-null value is what
     * isSunmiServiceBinded reports.
     */
    SunmiPrinterService sunmiPrinterService = null;
    public static boolean isAzurePrinterConnected() {
        return ((AppActivity) Cocos2dxActivity.getContext()).azurePrinter != null;
    }

    /**
     * Each array element must be an object with "string", "font_size", "bold" and "align". The
     * align value indexes Alignment.values(), so 0 picks the first constant and an out-of-range
     * index throws. The Arial 75 font is set before any lines are added, and print time is logged
     * in milliseconds before the cut.
     */
    private void azureNativePrint(String jsonPrint) {
        if (azurePrinter == null) {
            Log.e(LOGGER_TAG, "printer not initialized");
        }
        Log.i(LOGGER_TAG, "start native print");
        azurePrinter.begin();
        azurePrinter.setFont(Font.Arial,75);

        JsonArray jsonArr = JsonParser.parseString(jsonPrint).getAsJsonArray();
        for (JsonElement jsonElem : jsonArr) {
            if (!jsonElem.isJsonObject() || jsonElem.isJsonNull())
                break;

            JsonObject json_obj = jsonElem.getAsJsonObject();
            azurePrinter.addText(json_obj.get("string").getAsString(), json_obj.get("font_size").getAsFloat(), json_obj.get("bold").getAsBoolean(), Alignment.values()[json_obj.get("align").getAsInt()]);
        }

        long start = System.currentTimeMillis();
        azurePrinter.print();
        Log.d(LOGGER_TAG, "PRINT: " + (System.currentTimeMillis() - start));
        azurePrinter.cut();
    }

    /**
     * Unbinds using a new callback whose onDisconnected clears the service field.
     */
    private void unbindSunmiPrinterService() throws InnerPrinterException {
        InnerPrinterCallback callback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
            }

            @Override
            protected void onDisconnected() {
                ((AppActivity) Cocos2dxActivity.getContext()).sunmiPrinterService = null;
            }
        };

        InnerPrinterManager.getInstance().unBindService(Cocos2dxActivity.getContext(), callback);
    }

    /**
     * On disconnect the callback clears the field and binds again right away, so the service is
     * reconnected after it is lost. A false return from bindService leaves the field null.
     */
    private void bindSunmiPrinterService() throws InnerPrinterException {
        InnerPrinterCallback callback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                ((AppActivity) Cocos2dxActivity.getContext()).sunmiPrinterService = service;
            }

            @Override
            protected void onDisconnected() {
                ((AppActivity) Cocos2dxActivity.getContext()).sunmiPrinterService = null;
                try {
                    ((AppActivity) Cocos2dxActivity.getContext()).bindSunmiPrinterService();
                } catch (InnerPrinterException e) {
                    e.printStackTrace();
                }
            }
        };

        if (!InnerPrinterManager.getInstance().bindService(Cocos2dxActivity.getContext(), callback)) {
            sunmiPrinterService = null;
        }
    }


    public static boolean isSunmiServiceBinded() {
        return ((AppActivity) Cocos2dxActivity.getContext()).sunmiPrinterService != null;
    }

    /**
     * Returns "UTF-8" as soon as a character lies above 0xFF, beyond Latin-1, and null otherwise
     * so that the writer's default charset is used. For example "Café" has é = 0xE9 and gives
     * null, while "Ж" = 0x416 gives "UTF-8".
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }

        return null;
    }

    /**
     * Needs receiptArray from printReceipt and any downloaded bitmaps in receiptImages. Output is
     * collected between enterPrinterBuffer and commitPrinterBuffer, then the buffer is left. An
     * image entry whose bitmap is missing or null is skipped, and the shared receipt state is
     * cleared at the end.
     */
    private void sunmiNativePrint() throws RemoteException {
        if (sunmiPrinterService == null) {
            Log.e(LOGGER_TAG, "sunmi service not initialized");
            return;
        }

        if (receiptArray == null) {
            Log.e(LOGGER_TAG, "emptyJsonArray");
            return;
        }

        Log.i(LOGGER_TAG, "start sunmi print");

        sunmiPrinterService.printerInit(null);
        sunmiPrinterService.setFontName(Font.Arial.name(), null);
        sunmiPrinterService.enterPrinterBuffer(true);
        for (JsonElement jsonElem : receiptArray) {
            if (!jsonElem.isJsonObject() || jsonElem.isJsonNull())
                break;

            JsonObject json_obj = jsonElem.getAsJsonObject();

            if (json_obj.has("img")) {
                String keyImageUrl = json_obj.get("img").getAsString();
                if (receiptImages.containsKey(keyImageUrl)) {
                    Bitmap img = receiptImages.get(keyImageUrl);
                    if (img != null) {
                        // Scales to a 576-pixel width while keeping the aspect ratio: a 288x100
                        // image gives koeff 2.0 and becomes 576x200.
                        float koeff = 576.0f / img.getWidth();
                        Bitmap scaledImage = Bitmap.createScaledBitmap(img, 576, (int)(img.getHeight() * koeff), false);
                        sunmiPrinterService.lineWrap(1, null);
                        sunmiPrinterService.printBitmap(scaledImage, null);
                        sunmiPrinterService.lineWrap(1, null);
                    }
                }
            } else {
                // Text entries set size and alignment before the text is printed, and the appended
                // "\n" ends each entry on its own line.
                sunmiPrinterService.setFontSize(json_obj.get("font_size").getAsFloat(), null);
                sunmiPrinterService.setAlignment(json_obj.get("align").getAsInt(), null);
                sunmiPrinterService.sendRAWData(json_obj.get("bold").getAsBoolean() ? new byte[]{} : new byte[]{}, null);
                sunmiPrinterService.printText(json_obj.get("string").getAsString() + "\n", null);
            }
        }

        sunmiPrinterService.commitPrinterBuffer();
        sunmiPrinterService.exitPrinterBuffer(true);
        ClearPrintArrays();
    }



    /**
     * Opens the PrinterManager on a matching device and installs a listener. The listener logs
     * error codes 4001, 4002, 4004 and 4005 with their meanings, logs other codes only as the
     * message, and logs completion.
     */
    private void initSmartOnePrinterManager() throws RemoteException {
        // Check device name
        if (!isSmartOneDevice()) {
            Log.i(LOGGER_TAG, "initSmartOnePrinterManager: Not SmartOne device");
            return;
        }

        Log.i(LOGGER_TAG, "initSmartOnePrinterManager");

        PrinterManager.open();

        if (PrinterManager.isOpened()) {
            Log.i(LOGGER_TAG, "PrinterManager opened");
            PrinterManager.setPrintListener(new PrintListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(LOGGER_TAG, message);
                    switch (code) {
                        case 4001:
                            Log.e(LOGGER_TAG, "printer no paper");
                            break;
                        case 4002:
                            Log.e(LOGGER_TAG, "print error！hi temperature");
                            break;
                        case 4004:
                            Log.e(LOGGER_TAG, "printer no open");
                            break;
                        case 4005:
                            Log.e(LOGGER_TAG, "printer data error");
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onFinish() {
                    Log.e("AppActivityЖ", "onFinish");
                }

                @Override
                public void onStatus(String status) {

                }
            });
        }
    }


    /**
     * Both initSmartOnePrinterManager and isSmartOnePrinterConnected depend on this device check.
     */
    public static boolean isSmartOneDevice() {
        return Build.DEVICE.equals("");
    }

    /**
     * On a matching device this reports whether the manager is open; a RemoteException falls
     * through to the log line and false.
     */
    public static boolean isSmartOnePrinterConnected() {
        if (isSmartOneDevice()) {
            try {
                return PrinterManager.isOpened();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(LOGGER_TAG, "Not SmartOneDevice");

        return false;
    }

    /**
     * True when any one of the three native printers is usable; print() uses this to choose
     * between native and WebView printing.
     */
    public static boolean isNativePrinterConnected() {
        return isAzurePrinterConnected() || isSunmiServiceBinded() || isSmartOnePrinterConnected();
    }

    /**
     * Builds one page on a new PrinterManager. Image entries are scaled to a 576-pixel width and
     * added as PNG bytes, and text entries use the JSON font size as an int. The shared arrays are
     * cleared only after print() succeeds, so a RemoteException leaves them in place.
     */
    private void smartOneNativePrint() {
        try {
            if (!isSmartOnePrinterConnected()) {
                Log.e(LOGGER_TAG, "SmartOne printer not initialized");
                return;
            }

            if (receiptArray == null) {
                Log.e(LOGGER_TAG, "emptyJsonArray");
                return;
            }

            PrinterManager printer = new PrinterManager();
            printer.newPage();
            printer.setFont("arial.ttf");

            Log.i(LOGGER_TAG, "Start SmartOne print");

            for (JsonElement jsonElem : receiptArray) {
                if (!jsonElem.isJsonObject() || jsonElem.isJsonNull())
                    break;

                JsonObject json_obj = jsonElem.getAsJsonObject();

                if (json_obj.has("img")) {
                    String keyImageUrl = json_obj.get("img").getAsString();
                    if (receiptImages.containsKey(keyImageUrl)) {
                        Bitmap img = receiptImages.get(keyImageUrl);
                        if (img != null) {
                            float koeff = 576.0f / img.getWidth();
                            Bitmap scaledImage = Bitmap.createScaledBitmap(img, 576, (int) (img.getHeight() * koeff), false);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 100 has no effect on the bytes
                            // produced.
                            scaledImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] image = stream.toByteArray();
                            printer.addImage(image, 1, 0);
                        }
                    }
                } else {
                    // Separator lines that exactly match one of these three dash strings are made
                    // longer to fill this printer's line; any other text is printed unchanged.
                    String text = json_obj.get("string").getAsString();

                    //Adjustment for different character count
                    if (text.equals("--------------------------------")) {
                        text += "----------------------";
                    } else if (text.equals("------------------------------")) {
                        text += "------------";
                    } else if (text.equals("------------------------------------")) {
                        text += "------------";
                    }

                    // Arguments in order: the text, the bold flag, two further style flags set to
                    // false, the font size and the alignment.
                    printer.addText(text,
                            json_obj.get("bold").getAsBoolean(), false, false, json_obj.get("font_size").getAsInt(), json_obj.get("align").getAsInt());
                }
            }

            printer.print();
            ClearPrintArrays();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //-----PRINTERS-PART-END-----//


    //-----WebView-PRINT-PART-----//
    private void createWebPrintJob(WebView webView) {
        // Passing null print attributes leaves page size and other settings to the system print
        // dialog.
        String jobName = getString(R.string.app_name) + " Document";

        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter
                = webView.createPrintDocumentAdapter();

        printManager.print(jobName, printAdapter,
                null);
    }

    /**
     * Reads the ticket asset in one call, which relies on available() returning the whole length
     * and on a single read() filling the buffer; an IOException gives null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = Cocos2dxActivity.getContext().getAssets().open("json/ticket.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Posts to the UI thread because AsyncTask.execute and WebView creation have to run there. The
     * WebView path is used when native printing is not requested or when no native printer is
     * usable.
     */
    public static void print(String url, boolean useNativePrint) {
        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (useNativePrint && AppActivity.isNativePrinterConnected()) {
                    new ReceiptPrintTask().execute(url);
                } else {
                    ((AppActivity) Cocos2dxActivity.getContext()).doWebViewPrint(url);
                }
            }
        });
    }

    /**
     * Keeps the printing WebView referenced while its page loads; onPageFinished clears it after
     * the print job is created.
     */
    private WebView mWebView;

    /**
     * Answers HTTP auth with the same credentials as ReceiptPrintTask. Returning false from
     * shouldOverrideUrlLoading keeps redirects inside this WebView, and the print job is created
     * from onPageFinished.
     */
    private void doWebViewPrint(String url) {
        // Create a WebView object specifically for printing
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                                                  HttpAuthHandler handler, String host, String realm) {
                handler.proceed(ReceiptPrintTask.authUser, ReceiptPrintTask.authPassword);
            }

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(LOGGER_TAG, "page finished loading " + url);
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        webView.loadUrl(url);
        mWebView = webView;
    }
    //-----WebView-PRINT-PART-----//


    //-----PHONE CALL PART-----//
    public static void callPhone(String number) {
        // Stored first so that the permission callback can place the call if permission has to be
        // requested.
        phoneNumber = number;
        // Without CALL_PHONE the call is deferred until onRequestPermissionsResult; with it, the
        // call starts immediately.
        if (ContextCompat.checkSelfPermission(Cocos2dxActivity.getContext().getApplicationContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppActivity) Cocos2dxActivity.getContext(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    ((AppActivity) Cocos2dxActivity.getContext()).RequestCallPermissionID);
        } else {
            Intent phone_call = new Intent(Intent.ACTION_CALL);
            phone_call.setData(Uri.parse("" + phoneNumber));
            Cocos2dxActivity.getContext().startActivity(phone_call);
        }
    }
    //-----PHONE CALL PART-END-----//

    //-----Qr Generation PART-----//
    static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new Hashtable<>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter codeEncoder = new MultiFormatWriter();
        BitMatrix result = codeEncoder.encode(contents, format, img_width, img_height, hints);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: with width 200, the pixel at (5, 2) lands at index
            // 2*200+5 = 405.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    //-----Qr Generation PART-END-----//

    public static void showShareIntent(String message) {
        // Starts a plain-text ACTION_SEND intent with the message as EXTRA_TEXT; the system
        // resolves which app receives it.
        Log.d(LOGGER_TAG, "show share intent");

        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TEXT, message);
        Cocos2dxActivity.getContext().startActivity(share_intent);
    }

    /**
     * Resets the shared receipt state so the next printReceipt starts with receiptCount 0 and no
     * leftover URLs or bitmaps; the SmartOne and printer-service print methods call it after
     * printing.
     */
    private void ClearPrintArrays()
    {
        receiptArray = null;
        receiptUrls.clear();
        receiptImages.clear();
        receiptCount = 0;
    }

    /**
     * Receipt state shared by ReceiptPrintTask, ImageDownloadTask and the print methods. It is
     * touched from onPostExecute and the print methods on the UI thread, so no locking is used.
     */
    JsonArray receiptArray = null;
    public ArrayList<String> receiptUrls = new ArrayList<>();
    public HashMap<String, Bitmap> receiptImages = new HashMap<>();
    /**
     * Index in receiptUrls of the image currently being downloaded.
     */
    public int receiptCount = 0;

    /**
     * Downloads one image and then either starts the next download or prints. With three URLs:
     * index 0 finishes and the map holds 1 of 3, so count becomes 1; index 1 gives 2 of 3 and
     * count 2; index 2 gives 3 of 3 and printing starts.
     */
    static class ImageDownloadTask extends AsyncTask<String, String, Bitmap> {
        private String imageUrl;

        @Override
        protected Bitmap doInBackground(String... strings ) {
            // The URL is kept in a field so that onImageLoaded can use it as the map key;
            // AsyncTask makes values written in doInBackground visible to onPostExecute.
            imageUrl = strings[0];
            try (InputStream in = new URL(imageUrl).openStream()) {
                // decodeStream returns null for undecodable data, and that null is stored like a
                // failed download, so the chain still moves on and the print skips that image.
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", "image download error");
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap img) {
            onImageLoaded(img);
        }


        protected void onImageLoaded(Bitmap result) {
            ((AppActivity) Cocos2dxActivity.getContext()).receiptImages.put(imageUrl, result);

            // Completion is detected by comparing counts, which works because receiptUrls holds no
            // duplicates and each download adds exactly one key.
            if (((AppActivity) Cocos2dxActivity.getContext()).receiptImages.size() == ((AppActivity) Cocos2dxActivity.getContext()).receiptUrls.size()) {
                try {
                    if (isSmartOnePrinterConnected()){
                        ((AppActivity) Cocos2dxActivity.getContext()).smartOneNativePrint();
                    } else if (isSunmiServiceBinded()) {
                        ((AppActivity) Cocos2dxActivity.getContext()).sunmiNativePrint();
                    }
                } catch (RemoteException e) {
                    // Rethrown as an unchecked exception because onPostExecute cannot declare
                    // RemoteException.
                    throw new RuntimeException(e);
                }
                return;
            }

            ((AppActivity) Cocos2dxActivity.getContext()).receiptCount++;
            new ImageDownloadTask().execute(((AppActivity) Cocos2dxActivity.getContext()).receiptUrls.get(((AppActivity) Cocos2dxActivity.getContext()).receiptCount));
        }
    }
}
