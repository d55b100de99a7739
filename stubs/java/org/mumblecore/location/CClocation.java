package org.mumblecore.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Replacement for the location helper library the game ships with, over Android's
 * LocationManager: it keeps the newest location that the providers it may use report.
 */
public class CClocation {
    private static Context context;
    private static Activity activity;
    private static Location lastLocation;

    private static final LocationListener listener = location -> lastLocation = location;

    public static void setContext(Context appContext, Activity appActivity) {
        context = appContext;
        activity = appActivity;
    }

    /**
     * Asks every enabled provider that the granted permissions allow for updates at most every
     * minTimeMs. The two strings are the engine's and are not used here.
     */
    public static void startLocationUpdate(int minTimeMs, String engineArg1, String engineArg2) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            if (mayUse(provider)) {
                manager.requestLocationUpdates(provider, minTimeMs, 0f, listener, Looper.getMainLooper());
            }
        }
    }

    /**
     * The newest location reported since the updates started, else the newest last known one of
     * the providers it may use; null when there is none.
     */
    public static Location getLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = mayUse(provider) ? manager.getLastKnownLocation(provider) : null;
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * GPS needs the fine permission; the other providers take either.
     */
    private static boolean mayUse(String provider) {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        return LocationManager.GPS_PROVIDER.equals(provider) ? fine
                : fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
