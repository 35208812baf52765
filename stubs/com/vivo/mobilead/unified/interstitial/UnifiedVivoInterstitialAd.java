/*
 * Loading posts the position check to the main looper and reports ready or failed, while showing
 * opens a non-cancelable placeholder dialog whose 关闭 button dismisses it and reports close.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's interstitial (spot) ad: a placeholder dialog with a 关闭 button. */
public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            VivoAdError error = VivoAdManager.check(params.getPosId());
            VivoAdManager.log("spot " + (error == null ? "onAdReady" : "onAdFailed " + error));
            if (error == null) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd() {
        final Dialog dialog = new Dialog(activity);
        FrameLayout view = new FrameLayout(activity);
        TextView ad = VivoAdManager.adView(activity, params.getPosId(), 0xFFC62828);
        ad.setOnClickListener(v -> {
            VivoAdManager.log("spot onAdClick");
            listener.onAdClick();
        });
        view.addView(ad);
        VivoAdManager.addButton(view, "关闭", v -> {
            dialog.dismiss();
            VivoAdManager.log("spot onAdClose");
            listener.onAdClose();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        VivoAdManager.log("spot onAdShow");
        listener.onAdShow();
    }
}
