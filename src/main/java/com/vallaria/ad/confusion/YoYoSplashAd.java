package com.vallaria.ad.confusion;

/**
 * A loaded splash ad, as AdResult keeps it.
 */
public class YoYoSplashAd {
}
