package com.callevex.util;

import android.content.Context;

public class Utils {

    /** The id of the app's string resource of that name, or 0. */
    public static int getStringId(Context context, String name) {
        // The name is looked up at run time, so a renamed string gives 0 rather than a build
        // error.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
