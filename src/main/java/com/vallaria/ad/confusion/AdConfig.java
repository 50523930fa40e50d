package com.vallaria.ad.confusion;

/**
 * Switches of the ad library.
 */
public class AdConfig {
    /**
     * True asks Baidu to confirm every app download (policy 2), false only on mobile data.
     */
    public static boolean alternateDownloadPolicy;
}
