// Stand-in for the Pangle content (DP) SDK (not served): its start options, of which the stand-in keeps the init listener.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    InitListener initListener;

    public interface InitListener {
        void onInitComplete(boolean success);
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
