/*
 * Maps Build.BRAND to a display brand name on the first call and keeps the result in the static
 * brandName for later calls.
 */
package com.peltenia.video.ads;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

public class DeviceBrand {
    public static String brandName;

    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        LogUtils.e("getDeviceBrand:" + brand);
        // 判断设备品牌
        if (TextUtils.isEmpty(brandName)) {
            if (!TextUtils.isEmpty(brand)) {
                // A brand is first matched exactly against native-script names, then
                // case-insensitively against Latin names. Several brand strings can map to the
                // same display name.
                if (TextUtils.equals(brand, "华为")) {
                    brandName = "华为";
                } else if (brand.equalsIgnoreCase("HUAWEI")) {
                    brandName = "华为";
                } else if (brand.equalsIgnoreCase("honor")) {
                    brandName = "荣耀";
                } else if (brand.equalsIgnoreCase("oppo")) {
                    brandName = "oppo";
                } else if (brand.equalsIgnoreCase("vivo")) {
                    brandName = "vivo";
                } else if (brand.equalsIgnoreCase("realme")) {
                    brandName = "oppo";
                } else if (brand.equalsIgnoreCase("OnePlus")) {
                    brandName = "OnePlus";
                } else if (TextUtils.equals(brand, "小米")) {
                    brandName = "小米";
                } else if (brand.equalsIgnoreCase("Xiaomi")) {
                    brandName = "小米";
                } else if (brand.equalsIgnoreCase("Redmi")) {
                    brandName = "红米";
                } else if (TextUtils.equals(brand, "金立")) {
                    brandName = "金立";
                } else if (brand.equalsIgnoreCase("GIONEE")) {
                    brandName = "金立";
                } else if (TextUtils.equals(brand, "魅族")) {
                    brandName = "魅族";
                } else if (brand.equalsIgnoreCase("Meizu")) {
                    brandName = "魅族";
                } else {
                    brandName = "手机";
                }
            } else {
                brandName = "手机";
            }
        }
        return (brandName);
    }
}
