package W1;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Sunmi printer SDK's service binder (the printer service is part of the device,
 * not rebuilt). The service is there only on a device whose Build.MANUFACTURER is "SUNMI";
 * elsewhere a bind answers false and never connects. As a real bind, the connection arrives later
 * on the main thread.
 */
public class d_2 {
    public static final String MANUFACTURER = "SUNMI";
    private static final d_2 INSTANCE = new d_2();
    private f_2 service;

    public static d_2 b() {
        return INSTANCE;
    }

    public boolean a(Context context, b_2 callback) throws c_2 {
        if (context == null) {
            throw new c_2("no context to bind with");
        }
        if (!MANUFACTURER.equals(Build.MANUFACTURER)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            service = new f_2();
            callback.a(service);
        });
        return true;
    }

    public void c(Context context, b_2 callback) throws c_2 {
        if (service == null) {
            throw new c_2("printer service not bound");
        }
        service = null;
        callback.b();
    }
}
