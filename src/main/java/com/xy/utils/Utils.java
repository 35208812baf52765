/*
 * Copies gamehome.html from the APK's assets into the app's private files folder once, and leaves
 * an existing file as it is.
 */
package com.xy.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    private static final String GAME_HOME = "gamehome.html";

    /** Copies the game home file from assets/ into the app's files folder, where it isn't there yet. */
    public static void copyGameHomeFile(Context context) {
        File file = new File(context.getFilesDir(), GAME_HOME);
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(GAME_HOME); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as soon as it is read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy is only logged, and the caller is not told.
            Log.e("Utils", GAME_HOME, e);
        }
    }
}
