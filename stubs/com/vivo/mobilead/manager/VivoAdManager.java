package com.vivo.mobilead.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt here): its start, and what the
 * stand-in's ads share: the load check, the placeholder view and its button, the first show and
 * the log.
 */
public class VivoAdManager {

    private static String mediaId;

    public static void init(String mediaId) {
        VivoAdManager.mediaId = mediaId;
        log("init " + mediaId);
    }

    /** The error that a load answers with, or null when it can be served. */
    public static VivoAdError check(String posId) {
        if (mediaId == null || mediaId.isEmpty()) {
            return new VivoAdError(40001, "ad SDK not started");
        }
        if (posId == null || posId.isEmpty()) {
            return new VivoAdError(40002, "empty position id");
        }
        return null;
    }

    /** A placeholder ad: one solid colour with the word 广告 and the position id on it. */
    public static TextView adView(Context context, String text, int colour) {
        TextView view = new TextView(context);
        view.setText("广告 " + text);
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 48, 24, 48);
        return view;
    }

    /** Adds a button with the given word at the top end of the ad. */
    public static void addButton(FrameLayout ad, String text, View.OnClickListener click) {
        Button button = new Button(ad.getContext());
        button.setText(text);
        button.setOnClickListener(click);
        ad.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Runs shown once, the first time the view is attached to a window. */
    public static void onShown(View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void log(String callback) {
        Log.i("VivoAdStandIn", callback);
    }
}
