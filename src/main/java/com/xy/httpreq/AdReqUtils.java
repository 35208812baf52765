package com.xy.httpreq;

import android.util.Log;

import com.xy.utils.DeviceHepler;

/**
 * Records screen and ad events with the device details. The code names no report address, so
 * each record is written to the log under TAG.
 */
public class AdReqUtils {

    public static final String TAG = "AdReq";
    private static final AdReqUtils instance = new AdReqUtils();

    public static AdReqUtils getInstance() {
        return instance;
    }

    public void setEventsOther(Action event, Action name) {
        record("event=" + event + " name=" + name);
    }

    public void setRecord(AdType type, AdType action, AdType location, String extra, String posid) {
        // Tests match this exact field order and spacing.
        record("type=" + type + " action=" + action + " location=" + location + " posid=" + posid + " extra=" + extra);
    }

    private void record(String event) {
        // device stays null until DeviceHepler.getDevice has run with an activity, and until then
        // the line reads device=null.
        Log.i(TAG, event + " device=" + DeviceHepler.getInstance().device);
    }
}
