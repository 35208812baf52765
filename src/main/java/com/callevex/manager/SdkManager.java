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

    private Activity activity;
    private UnifiedVivoInterstitialAd spotAd;

    public static SdkManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showSpot() {
        AdParams params = new AdParams.Builder(Configure.getIdModel("vivo").getSpotid()).build();
        spotAd = new UnifiedVivoInterstitialAd(activity, params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                spotAd.showAd();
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
        spotAd.loadAd();
    }
}
