/*
 * Supplies fixed channel settings: every getter returns a constant, so changing a value means
 * editing its return statement.
 */
package com.peltenia.video.ads;

public class ChannelConfig {

    public static String getChannel() {
        return "huawei";
    }

    public static int getConfigVersion() {
        return 1;
    }

    public static int getChannelType() {
        return 1;
    }

    public static String getAppId() {
        return "YOUR_APP_KEY";
    }

    public static boolean isDebug() {
        return false;
    }
}
