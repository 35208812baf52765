/*
 * Loading posts the position check to the main looper and, on success, reports ready with the view
 * before any show; the ad takes the requested width when positive and wraps otherwise.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's native express (template) ad: a placeholder as wide as asked,
 * with a 关闭 button.
 */
public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            VivoAdError error = VivoAdManager.check(params.getPosId());
            if (error != null) {
                VivoAdManager.log("native onAdFailed " + error);
                listener.onAdFailed(error);
                return;
            }
            final VivoNativeExpressView view = new VivoNativeExpressView(activity);
            TextView ad = VivoAdManager.adView(activity, params.getPosId(), 0xFF2E7D32);
            ad.setOnClickListener(v -> {
                VivoAdManager.log("native onAdClick");
                listener.onAdClick(view);
            });
            int width = params.getNativeExpressWidth();
            view.addView(ad, new FrameLayout.LayoutParams(width > 0 ? width : FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            VivoAdManager.addButton(view, "关闭", v -> {
                VivoAdManager.log("native onAdClose");
                listener.onAdClose(view);
            });
            VivoAdManager.onShown(view, () -> {
                VivoAdManager.log("native onAdShow");
                listener.onAdShow(view);
            });
            VivoAdManager.log("native onAdReady");
            listener.onAdReady(view);
        });
    }
}
