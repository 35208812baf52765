/*
 * Loads a spot ad through the ad SDK on each showSpot call and shows it as soon as it is ready,
 * inside the activity handed over by setActivity. The static flag isshowspot goes up in the ad's
 * show callback and down in its close callback, so other code can tell whether a spot ad is on
 * screen.
 */
package com.callevex.manager;

import android.app.Activity;
import android.util.Log;

import com.callevex.sdk.Configure;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/** Shows the vivo spot (interstitial) ad in the game's activity; isshowspot is set while one is on screen. */
public class SdkManager {

    public static boolean isshowspot = false;
    private static final SdkManager instance = new SdkManager();

    /**
     * Must be set before showSpot, as GameMain.onCreate does; the ad is built on whatever activity
     * is held at that moment.
     */
    private Activity activity;

    public static SdkManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showSpot() {
        AdParams params = new AdParams.Builder(Configure.getIdModel("vivo").getSpotid()).build();
        // each load shows its own ad, also when another load is still pending
        final UnifiedVivoInterstitialAd[] spotAd = new UnifiedVivoInterstitialAd[1];
        // The one-slot array lets the listener reach the ad object it is being passed into, so
        // onAdReady shows that same ad.
        spotAd[0] = new UnifiedVivoInterstitialAd(activity, params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                spotAd[0].showAd();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("SdkManager", "spot " + vivoAdError);
            }

            @Override
            public void onAdShow() {
                isshowspot = true;
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                isshowspot = false;
            }
        });
        spotAd[0].loadAd();
    }
}
