/*
 * Loads a vivo native template ad for a position id and shows it in a fixed slot of a full-screen
 * container added to the Activity. setTemplate releases any earlier ad and requests one sized to
 * the screen; on the ready callback, setLayout builds the container and the ad view goes into its
 * centred slot. The live ad, its view and its container are shared fields. destroy clears them,
 * and the listener compares its own ad with the current one to drop callbacks from replaced loads.
 * Events are reported through AdReqUtils, and up to three consecutive failures fall back to
 * SdkManager's spot ad.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callevex.manager.SdkManager;
import com.callevex.protocol.UiHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class TemplateUtils {

    /**
     * Shared instance, created by the first getInstance call; later calls reuse it along with the
     * Activity it was first given.
     */
    public static TemplateUtils templateUtils;
    private Activity activity;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView expressView;
    private LinearLayout linearLayout;
    /**
     * Consecutive load failures, reset by a ready ad, used to limit the fallback to three calls.
     */
    private int errornum = 0;

    private LinearLayout layout;

    public TemplateUtils(Activity activity) {
        this.activity = activity;

    }

    public static TemplateUtils getInstance(Activity activity) {
        if (templateUtils == null) {
            templateUtils = new TemplateUtils(activity);
        }
        return templateUtils;

    }

    /**
     * Runs once per ready ad and attaches a new full-screen vertical container. In portrait a
     * weight-1 spacer sits above a weight-4 slot, so the slot holds the lower four fifths and the
     * ad is centred in it; in landscape the slot fills the height.
     */
    private void setLayout() {


        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        activity.addContentView(linearLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        if (!UiHelper.isLandscape(activity)) {
            LinearLayout spacer = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            linearLayout.addView(spacer, layoutParams);
        }
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        linearLayoutParams.weight = 4;
        linearLayoutParams.gravity = Gravity.CENTER;
        layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        linearLayout.addView(layout, linearLayoutParams);


    }


    /**
     * destroy runs first so that the previous ad and container are released and any callback from
     * the previous load is recognised as stale.
     */
    public void setTemplate(final String posid) {
        destroy();
        AdParams.Builder builder = new AdParams.Builder(posid);
        // 视频播放策略
        builder.setVideoPolicy(1);
        // 期望模板宽度
        int expressWidth = -1;
        // The requested width is one 3.5th of the screen height in landscape, for example 1080 /
        // 3.5 = 308 pixels, or the full screen width in portrait. It is set only when positive.
        if (UiHelper.isLandscape(activity)) {
            int screenHeight = UiHelper.getScreenHeight(activity);

            expressWidth = (int) (screenHeight / 3.5f);
        } else {
            expressWidth = UiHelper.getScreenWidth(activity);

        }
        if (expressWidth > 0) {
            // 期望模板宽度 单位：像素
            builder.setNativeExpressWidth(expressWidth);
        }

        // The one-element array gives the listener a handle to its own ad, which is assigned in
        // the same statement, so each callback can check it against the current nativeExpressAd.
        final UnifiedVivoNativeExpressAd[] ad = new UnifiedVivoNativeExpressAd[1];
        ad[0] = nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            /**
             * 请求成功，模板就绪，可以由媒体控制展示
             */
            @Override
            public void onAdReady(VivoNativeExpressView nativeExpressView) {
                // An ad replaced or torn down before it was ready is dropped, not shown.
                if (ad[0] != nativeExpressAd) {
                    nativeExpressView.destroy();
                    return;
                }

                errornum=0;
                // The ad goes into the inner slot. destroy later removes the outer container,
                // which takes the slot and the ad view with it.
                setLayout();
                layout.addView(nativeExpressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                expressView = nativeExpressView;

                nativeExpressView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {

                    }

                    @Override
                    public void onVideoCompletion() {

                    }

                    @Override
                    public void onVideoCached() {

                    }
                });
            }

            /**
             * 请求失败
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("=======ttt", vivoAdError.toString() + "==");
                if (ad[0] != nativeExpressAd) {
                    return;
                }
                // Only the first three consecutive failures of the current load call SdkManager's
                // spot ad.
                if (errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            /**
             * 弹窗被点击
             */
            @Override
            public void onAdClick(VivoNativeExpressView nativeExpressView) {
                AdReqUtils.getInstance().setRecord(AdType.nativetemplate, AdType.onclick, AdType.unknown, null, posid);
                // After the click is recorded, the ad and its container are removed.
                destroy();
            }

            /**
             * 弹窗被曝光
             */
            @Override
            public void onAdShow(VivoNativeExpressView nativeExpressView) {
                AdReqUtils.getInstance().setRecord(AdType.nativetemplate, AdType.show, AdType.unknown, null, posid);
            }

            /**
             * 弹窗被关闭
             */
            @Override
            public void onAdClose(VivoNativeExpressView nativeExpressView) {
                destroy();
            }
        });
        nativeExpressAd.loadAd();

        // The request event is recorded after loadAd, once per setTemplate call.
        AdReqUtils.getInstance().setRecord(AdType.nativetemplate, AdType.request, AdType.unknown, null, posid);
    }

    /**
     * Destroys the ad view, then empties and detaches the outer container, then drops the ad
     * reference so that late callbacks are ignored. Repeated calls find everything null and do
     * nothing.
     */
    public void destroy() {
        if (expressView != null) {


            expressView.destroy();
            expressView = null;
        }

        if (linearLayout != null) {
            linearLayout.removeAllViews();
            if (linearLayout.getParent() != null) {
                ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
            }
            linearLayout = null;
        }


        nativeExpressAd = null;
    }
}
