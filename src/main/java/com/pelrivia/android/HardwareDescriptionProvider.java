package com.pelrivia.android;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

public class HardwareDescriptionProvider {
    private Activity mainActivity;
    private DisplayMetrics displaymetrics = null;
    private long peer;

    HardwareDescriptionProvider(final Activity mainActivity, long peer) {
        this.peer = peer;
        this.mainActivity = mainActivity;
    }

    public String GetAdvertisingId() {
        return null;
    }

    public int GetHeightPixels() {
        return 0;
    }

    public String GetModelName() {
        return null;
    }

    public String GetOSName() {
        return String.format("Android %s, SDK %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    public String GetSystemLocale() {
        return null;
    }

    public String GetUserAgent() {
        return null;
    }

    public int GetWidthPixels() {
        return 0;
    }

    public boolean IsTrackingLimited() {
        return false;
    }

    public boolean UpdateAdvertisingInfo() {
        return false;
    }

    private String Capitalize(String value) {
        return null;
    }

    private void UpdateDisplayMetricsIfNeeded() {

    }

    public native void Log(String message);
}
