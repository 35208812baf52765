/*
 * Reads and writes the "sp" preferences file, choosing the typed getter or setter from the runtime
 * type of the value or default passed in.
 */
package com.xy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in SharedPreferences, of the type of the default given (Long, Integer or String). */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /**
     * The default decides the read: 0 reads an int, 0L reads a long, and anything else reads a
     * String; a key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public static Object getKey(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Long) {
            return sp(context).getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sp(context).getInt(key, (Integer) defaultValue);
        }
        return sp(context).getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Other types, Boolean included, are stored as their String.valueOf text, and null is
            // stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
