/*
 * Stores and reads the agreement flag in the app-wide "protocol" preferences file, false until
 * set.
 */
package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user agreed to the protocol, kept in SharedPreferences. */
public class SharedInfoService {

    private final SharedPreferences sp;

    private SharedInfoService(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("protocol", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on each call, but all of them use the one preferences file of the
     * application context, so a flag written through one is read by the others.
     */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public void setIsAgreeProtocol(boolean agree) {
        sp.edit().putBoolean("isAgreeProtocol", agree).apply();
    }

    public boolean getIsAgreeProtocol() {
        return sp.getBoolean("isAgreeProtocol", false);
    }
}
