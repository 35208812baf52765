package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's ad request parameters. */
public class AdParams {

    private final Builder builder;

    private AdParams(Builder builder) {
        this.builder = builder;
    }

    public String getPosId() {
        return builder.posId;
    }

    public String getAppTitle() {
        return builder.appTitle;
    }

    public String getAppDesc() {
        return builder.appDesc;
    }

    public int getNativeExpressWidth() {
        return builder.nativeExpressWidth;
    }

    public static class Builder {
        private final String posId;
        private String appTitle = "";
        private String appDesc = "";
        private int nativeExpressWidth = -1;

        public Builder(String posId) {
            this.posId = posId;
        }

        /** The stand-in answers at once, so a fetch timeout never ends a load. */
        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        /** The placeholder fills its container in either orientation. */
        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        /** The placeholder has no video. */
        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
