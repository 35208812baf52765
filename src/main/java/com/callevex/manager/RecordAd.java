package com.callevex.manager;

import android.content.Context;

import com.xy.utils.SpUtils;

/** Counts ad events by type and action, in SharedPreferences under "record_<type>_<action>". */
public class RecordAd {

    public enum Type {
        Splash
    }

    public enum Action {
        req, show, fail, click
    }

    public static void record(Context context, Type type, Action action) {
        // Enum names go into the key as written, for example record_Splash_show, so renaming a
        // constant starts a new count.
        String key = "record_" + type + "_" + action;
        // A key never written reads as 0, so the first record stores 1.
        SpUtils.put(context, key, (int) SpUtils.getKey(context, key, 0) + 1);
    }
}
