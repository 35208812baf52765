/*
 * Counts started activities across the app to detect a return from the background, and then opens
 * the splash with type 1 unless the activity coming up is the splash itself. It also publishes the
 * application context in mContext for code that has no context of its own. initAd starts the ad
 * SDK with the configured media id and raises isad.
 */
package com.game.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callevex.manager.vivo.VivoNewSplash;
import com.callevex.sdk.Configure;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * The app: starts the ad SDK on demand, and shows the splash again (type 1) when the app comes back
 * from the background on an activity other than the splash.
 */
public class CmgameApplication extends Application {

    public static Context mContext;
    public static boolean isad = false;

    /**
     * Number of activities between onStart and onStop; 0 means the app is in the background.
     */
    private int started = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old count. A stopped game that restarts takes
                // the count from 0 to 1 and opens the splash. A second activity that starts before
                // the first one stops finds the count at 1 and opens nothing.
                if (started++ == 0 && !(activity instanceof VivoNewSplash)) {
                    activity.startActivity(new Intent(activity, VivoNewSplash.class).putExtra("type", 1));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void initAd() {
        VivoAdManager.init(Configure.getIdModel("vivo").getMediaid());
        isad = true;
    }
}
