// Stand-in for the YoYo platform SDK's initializer (SDK not in the tree): keeps the app id it is started with.
package com.vallaria.yoyoplat.b;

import android.content.Context;

public class AdSdkInitializer {
    private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    private String appId;

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
