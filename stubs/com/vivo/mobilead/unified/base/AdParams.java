// Stand-in for the Vivo ad SDK (not served): the parameters of one ad request; video policy, fetch timeout, app
// description and splash orientation change nothing in the stand-in (no video, loads at once).
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private int nativeExpressWidth;
    private int nativeExpressHeight;
    private String appTitle;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            params.nativeExpressHeight = height;
            return this;
        }

        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setAppTitle(String title) {
            params.appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
