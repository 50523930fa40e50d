/*
 * Integer codes that adapters report through GMCustomAdError for load failures they detect
 * themselves.
 */
package com.vallaria.ad.gromore.adapter.tencent;

public class ErrorCode {

    public static int CODE_CONFIG_EMPTY = 101;
    public static int CODE_SDK_NOT_READY= 102;

    public static int CODE_103 = 103;
    public static int CODE_104 = 104;
    public static int CODE_105 = 105;
    public static int CODE_106 = 106;

}
