/*
 * Collects device facts for native code: a model name, an OS string, the locale, the default
 * WebView user agent, the screen size in pixels, and the advertising id with its limit-tracking
 * flag. Display metrics are read on the first size query and cached, so later queries return those
 * first values even after rotation. The advertising fields stay null and false until
 * UpdateAdvertisingInfo succeeds.
 */
package com.pelrivia.android;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class HardwareDescriptionProvider {
    private Activity mainActivity;
    private DisplayMetrics displayMetrics = null;
    private long peer;
    private String advertisingId = null;
    private boolean isTrackingLimited = false;

    /**
     * Keeps the activity for the user-agent, window-manager and advertising-id lookups.
     */
    HardwareDescriptionProvider(final Activity mainActivity, long peer) {
        this.peer = peer;
        this.mainActivity = mainActivity;
    }

    public String GetAdvertisingId() {
        return advertisingId;
    }

    public int GetHeightPixels() {
        UpdateDisplayMetricsIfNeeded();
        return displayMetrics.heightPixels;
    }

    /**
     * Avoids repeating the maker when the model already starts with it, ignoring case: maker
     * "acme" with model "Acme X1" gives "Acme X1", and with model "X1" gives "Acme X1".
     */
    public String GetModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return Capitalize(model);
        }
        return Capitalize(manufacturer) + " " + model;
    }

    public String GetOSName() {
        // Produces text of the form "Android <release>, SDK <api level>" from the build constants.
        return String.format("Android %s, SDK %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    public String GetSystemLocale() {
        return Locale.getDefault().toString();
    }

    public String GetUserAgent() {
        return WebSettings.getDefaultUserAgent(mainActivity);
    }

    public int GetWidthPixels() {
        UpdateDisplayMetricsIfNeeded();
        return displayMetrics.widthPixels;
    }

    public boolean IsTrackingLimited() {
        return isTrackingLimited;
    }

    /**
     * This call blocks, and the Play services client refuses it on the main thread. That failure
     * and any other exception are caught, logged through native Log and reported as false, leaving
     * the previous values in place.
     */
    public boolean UpdateAdvertisingInfo() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity);
            advertisingId = info.getId();
            isTrackingLimited = info.isLimitAdTrackingEnabled();
            return true;
        } catch (Exception e) {
            Log("UpdateAdvertisingInfo failed: " + e);
            return false;
        }
    }

    /**
     * Uppercases only the first character; an empty string is returned unchanged.
     */
    private String Capitalize(String value) {
        if (value.isEmpty()) {
            return value;
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Fills the cache once from the default display; nothing here resets it.
     */
    private void UpdateDisplayMetricsIfNeeded() {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    public native void Log(String message);
}
