/*
 * Reads assets/config.json into one cached JSONObject on first use, and answers integer settings
 * and each ad network's group of ids from it. Every lookup goes through settings, so the file is
 * read once per process.
 */
package com.callevex.sdk;

import android.content.Context;
import android.util.Log;

import com.game.main.CmgameApplication;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/** The app's settings, read once from assets/config.json: a missing key gives 0, a missing network null. */
public class Configure {

    private static JSONObject settings;

    /**
     * Synchronized so that concurrent first calls read the file only once. A missing or unparsable
     * file, or an empty one where Scanner.next throws, leaves an empty object, which is cached
     * too, so later calls don't retry.
     */
    private static synchronized JSONObject settings(Context context) {
        if (settings == null) {
            try (InputStream in = context.getAssets().open("config.json")) {
                // The \A delimiter makes next return the whole stream as a single token.
                settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                Log.e("Configure", "config.json", e);
                settings = new JSONObject();
            }
        }
        return settings;
    }

    public static int getInt(Context context, String key) {
        return settings(context).optInt(key);
    }

    public static int getInt(String key) {
        // Relies on CmgameApplication.mContext, which is set in the application's onCreate.
        return getInt(CmgameApplication.mContext, key);
    }

    public static IdModel getIdModel(String network) {
        JSONObject ids = settings(CmgameApplication.mContext).optJSONObject(network);
        // Null when the network key is absent or is not a JSON object; an id missing inside the
        // group gives an empty string from optString.
        return ids == null ? null : new IdModel(ids);
    }

    /** The ids of one ad network. */
    public static class IdModel {
        private final JSONObject ids;

        IdModel(JSONObject ids) {
            this.ids = ids;
        }

        public String getMediaid() {
            return ids.optString("mediaid");
        }

        public String getSpsid() {
            return ids.optString("spsid");
        }

        public String getSpotid() {
            return ids.optString("spotid");
        }
    }
}
