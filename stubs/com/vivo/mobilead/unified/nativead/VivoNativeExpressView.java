package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Stand-in for the vivo ad SDK's native express ad view. */
public class VivoNativeExpressView extends FrameLayout {

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    /** The placeholder has no video, so the listener is never called. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    /** Drops the ad and its buttons, so no tap reaches the callbacks any more. */
    public void destroy() {
        removeAllViews();
    }
}
