package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's splash ad listener. */
public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdShow();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
