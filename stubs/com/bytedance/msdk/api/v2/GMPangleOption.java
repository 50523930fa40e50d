// Stand-in for the GroMore mediation SDK (not served): Pangle landing-page options, taken and not acted on.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {

    public static class Builder {

        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int networkType) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
