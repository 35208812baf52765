/*
 * Reads the current orientation and the display's width and height in pixels from the activity's
 * resources; width and height follow the current orientation, so they swap when the screen turns.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.content.res.Configuration;

/** Screen orientation and size, in pixels. */
public class UiHelper {

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
