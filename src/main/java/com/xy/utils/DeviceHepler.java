/*
 * Builds once and caches a device line of brand, model, Android release and screen size in pixels,
 * which AdReqUtils appends to each record.
 */
package com.xy.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

/** The device details sent with each ad record, read once. */
public class DeviceHepler {

    private static final DeviceHepler instance = new DeviceHepler();
    /**
     * Null until getDevice first runs; AdReqUtils reads this field directly, so records made
     * before then show null.
     */
    public String device;

    public static DeviceHepler getInstance() {
        return instance;
    }

    public String getDevice(Activity activity) {
        if (device == null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            device = Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                    + " " + metrics.widthPixels + "x" + metrics.heightPixels;
        }
        return device;
    }
}
