package com.xy.customview;

public class ViewUtils {

    /** Layout debugging: colours ad containers. Off. */
    public static boolean isview = false;
}
