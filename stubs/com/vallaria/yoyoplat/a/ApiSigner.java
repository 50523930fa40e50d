// Stand-in for the YoYo platform SDK's request signer (SDK not in the tree): its debug switch and user id.
package com.vallaria.yoyoplat.a;

public class ApiSigner {
    /**
     * True makes the ad config request name the test package.
     */
    public static boolean debugMode;
    private static String userId;

    public static String getUserId() {
        return userId;
    }
}
