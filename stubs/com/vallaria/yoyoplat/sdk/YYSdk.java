// Stand-in for the YoYo platform SDK's entry class (an ad service, not rebuilt): AdSdkManager starts source 6 only when it is present.
package com.vallaria.yoyoplat.sdk;

public class YYSdk {
}
