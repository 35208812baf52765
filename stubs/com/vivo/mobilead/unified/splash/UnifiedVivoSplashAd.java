/*
 * Loading posts the position check to the main looper and reports ready with a placeholder view;
 * once it is shown, time-over fires after SHOW_TIME milliseconds unless skip or destroy clears the
 * handler first.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's splash ad: a placeholder with a 跳过 button that times out after a
 * few seconds on screen.
 */
public class UnifiedVivoSplashAd {

    private static final int SHOW_TIME = 3000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.post(() -> {
            VivoAdError error = VivoAdManager.check(params.getPosId());
            if (error != null) {
                VivoAdManager.log("splash onAdFailed " + error);
                listener.onAdFailed(error);
                return;
            }
            FrameLayout view = new FrameLayout(activity);
            TextView ad = VivoAdManager.adView(activity,
                    params.getPosId() + "\n" + params.getAppTitle() + " " + params.getAppDesc(), 0xFF1565C0);
            ad.setOnClickListener(v -> {
                VivoAdManager.log("splash onAdClick");
                listener.onAdClick();
            });
            view.addView(ad);
            VivoAdManager.addButton(view, "跳过", v -> {
                handler.removeCallbacksAndMessages(null);
                VivoAdManager.log("splash onAdSkip");
                listener.onAdSkip();
            });
            VivoAdManager.onShown(view, () -> {
                VivoAdManager.log("splash onAdShow");
                listener.onAdShow();
                handler.postDelayed(() -> {
                    VivoAdManager.log("splash onAdTimeOver");
                    listener.onAdTimeOver();
                }, SHOW_TIME);
            });
            VivoAdManager.log("splash onAdReady");
            listener.onAdReady(view);
        });
    }

    /** Drops the callbacks still pending. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
