/*
 * Loads a vivo native template ad for a position id and places it on the current Activity, at a
 * size and position read from a JSON placement description. setTemplate releases any earlier ad,
 * builds the request and registers a listener. When the SDK reports the ad ready, addview scales
 * the design coordinates to the real window and attaches a container to the Activity, and the ad
 * view goes inside that container. The live ad, its view and its container are shared fields, and
 * destroy clears all three so that callbacks from a replaced ad can be told apart and dropped.
 * Load, show and click events are reported through AdReqUtils, and repeated load failures fall
 * back to SdkManager's spot ad.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callevex.manager.SdkManager;
import com.callevex.protocol.UiHelper;
import com.callevex.sdk.Configure;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.customview.ViewUtils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import org.json.JSONObject;

public class TemplateNaUtils {

    /**
     * Single shared instance, created by the first getInstance call and bound to the Activity
     * passed at that time.
     */
    public static TemplateNaUtils templateUtils;
    private Activity activity;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView expressView;
    private LinearLayout linearLayout;
    /**
     * Counts the placements made by addview, starting at 1; every crate-th placement takes the
     * padded branch there.
     */
    private int showcount = 1;
    /**
     * Consecutive load failures, reset to 0 when an ad becomes ready and used to cap the fallback
     * calls at three.
     */
    private int errornum = 0;

    private LinearLayout layout;

    public TemplateNaUtils(Activity activity) {
        this.activity = activity;

    }

    /**
     * Later calls return the same instance and ignore their activity argument, so the Activity
     * from the first call stays in use.
     */
    public static TemplateNaUtils getInstance(Activity activity) {
        if (templateUtils == null) {
            templateUtils = new TemplateNaUtils(activity);
        }
        return templateUtils;

    }

    /**
     * Builds a full-screen vertical container. In portrait a weight-1 spacer sits above a weight-4
     * centred slot held in layout, so the slot takes the lower four fifths of the height; in
     * landscape there is no spacer and the slot fills the whole height.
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
     * 按配置中的设计尺寸和位置，把广告容器加到界面上
     */
    private void addview(View v, String jsontop) {
        // Real decor view size in pixels, onto which the design-unit values from the placement
        // JSON are mapped.
        int windowWidth = activity.getWindow().getDecorView().getWidth();
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        try {
            JSONObject placement = new JSONObject(jsontop);
            JSONObject winSize = placement.getJSONObject("winSize");
            int winWidth = winSize.getInt("width");      //设计宽度
            int winHeight = winSize.getInt("height");    //设计高度
            // 广告原始大小
            JSONObject nowSize = placement.getJSONObject("nowSize");
            int nowWidth = nowSize.getInt("width");
            int nowHeight = nowSize.getInt("height");
            // 广告位置
            JSONObject nowPos = placement.getJSONObject("nowPos");
            // nowPos is an offset from the centre of the design canvas, with y pointing up, and
            // these lines move it to a top-left origin; for example, a 720x1280 canvas with nowPos
            // (-100, 200) gives x = 360 - 100 = 260 and y = 640 - 200 = 440.
            int x = nowPos.getInt("x");
            x = (winWidth / 2) + x;
            int y = nowPos.getInt("y");
            y = (winHeight / 2) - y;
            //屏幕适配后的广告信息
            float scale;
            // A single factor from the height ratio scales both axes, which keeps the ad's aspect
            // ratio; a 1920-pixel-high window against a 1280 design gives 1.5, turning a 600x300
            // ad at (260, 440) into 900x450 at (390, 660).
            scale = (float) windowHeight / winHeight;
            int width = (int) (nowWidth * scale);
            x = (int) (x * scale);
            int height = (int) (nowHeight * scale);
            y = (int) (y * scale);
            // Height is capped at half the window height, and a negative top offset is raised to 0
            // so the ad does not start above the screen.
            if (height > windowHeight / 2) {
                height = windowHeight / 2;
            }
            if (y < 0) {
                y = 0;
            }
            Log.d("TAG", "adlog=== addview  = layout: "+layout );
            // A crate value of 0 turns this branch off, which also avoids a modulo by zero below.
            if (Configure.getInt("crate") != 0) {
                // With crate 3, showcount values 3, 6, 9 and so on select the padded layout.
                int index = showcount % Configure.getInt("crate");
                if (index == 0&&layout!=null) {
                    if (ViewUtils.isview) {
                        layout.setBackgroundColor(Color.BLUE);
                    }
                    int customh = Configure.getInt("customh");
                    // h is the height left over beside the ad. The top padding is customh when h
                    // is larger, and windowHeight then becomes height + customh; otherwise the
                    // padding is all of h.
                    int h = windowHeight - height;
                    if (h > customh) {
                        layout.setPadding(0, customh, 0, 0);
                        windowHeight = height + customh;
                    } else {
                        layout.setPadding(0, h, 0, 0);
                    }

                    // The container then spans the whole padded height. y is lowered by customh
                    // when that keeps it positive, and is set to 0 otherwise.
                    if (customh < y) {
                        y = y - customh;
                        height = windowHeight;
                    } else {
                        height = windowHeight;
                        y = 0;
                    }



                }


            }	//传送宽高
            // Width is clamped to the window width and a negative left margin to 0, so the
            // container starts on screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > windowWidth ? windowWidth : width, height);
            //传送坐标
            params.leftMargin = x < 0 ? 0 : x;
            params.topMargin = y;
            int type = placement.getInt("adtype");
            // The container is visible for adtype 0, or for any adtype when SdkManager.isshowspot
            // is false. The flag is cleared after each placement, so it affects only one.
            v.setVisibility(type==0 || !SdkManager.isshowspot?View.VISIBLE:View.GONE);
            this.activity.addContentView(v, params);
            SdkManager.isshowspot=false;
            // This is reached only after every JSON field parses. A missing key throws
            // JSONException, the empty catch swallows it, and then neither the view nor the
            // counter changes.
            showcount++;
        } catch (Exception e) {
        }
    }

    /**
     * json is the placement description later handed to addview. destroy runs first so that the
     * earlier ad, view and container are released and the earlier listener sees its ad as stale.
     */
    public void setTemplate(final String posid, final String json) {
        destroy();
        AdParams.Builder builder = new AdParams.Builder(posid);
        // 视频播放策略
        builder.setVideoPolicy(1);
        // 期望模板宽度
        int expressWidth = -1;
        // Landscape asks for one 3.5th of the screen height, for example 1080 / 3.5 = 308 pixels,
        // and portrait asks for the full screen width. A non-positive result leaves the width
        // unset.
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

        System.out.println("adlog======> setTemplate: ");
       // A one-element array lets the anonymous listener reach the ad object it belongs to, which
       // is assigned in this same statement. Comparing it with nativeExpressAd tells whether this
       // load is still the current one.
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
                // addview attaches the container to the Activity before the ad view is added
                // inside it. If addview fails, the container stays detached, and destroy still
                // handles that through its getParent check.
                errornum=0;
                linearLayout=new LinearLayout(activity);
                linearLayout.setGravity(Gravity.CENTER);
                addview(linearLayout,json);
                linearLayout.addView(nativeExpressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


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
                        System.out.println("adlog======> setTemplate: code:" + vivoAdError.getCode() + "  Msg:" + vivoAdError.getMsg());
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
                Log.e("adlog======>", vivoAdError.toString() + "==");

                System.out.println("adlog======> vivoAdError: code:" + vivoAdError.toString());
                // Failures from a replaced load are ignored, so they neither trigger the fallback
                // nor count.
                if (ad[0] != nativeExpressAd) {
                    return;
                }
                // Only the first three consecutive failures request SdkManager's spot ad. The
                // counter keeps rising after that until a ready ad resets it.
                if(errornum<3) {
                    SdkManager.getInstance().showSpot();
                }
                errornum++;
            }

            /**
             * 弹窗被点击
             */
            @Override
            public void onAdClick(VivoNativeExpressView nativeExpressView) {
                // A click is reported and then the ad is torn down, so it stays on screen only
                // until the first click.
                AdReqUtils.getInstance().setRecord(AdType.nativetemplate, AdType.onclick,AdType.unknown,null, posid);
             destroy();
            }

            /**
             * 弹窗被曝光
             */
            @Override
            public void onAdShow(VivoNativeExpressView nativeExpressView) {
                AdReqUtils.getInstance().setRecord(AdType.nativetemplate, AdType.show,AdType.unknown,null, posid);
            }

            /**
             * 弹窗被关闭
             */
            @Override
            public void onAdClose(VivoNativeExpressView nativeExpressView) {
                destroy();
            }
        });
        // The request event is recorded for every setTemplate call, right after the load starts.
        nativeExpressAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.nativetemplate,AdType.request,AdType.unknown,null,posid);


    }

    /**
     * Releases the ad view first, then empties and detaches the container, then drops the ad
     * reference so that pending callbacks of that ad count as stale. A second call finds all
     * fields null and does nothing.
     */
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }

        if(linearLayout!=null){
            linearLayout.removeAllViews();
            if(linearLayout.getParent()!=null){
                ((ViewGroup)linearLayout.getParent()).removeView(linearLayout);
            }
            linearLayout=null;
        }


        nativeExpressAd = null;
    }
}
