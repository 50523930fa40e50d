package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;

import com.vallaria.ad.utils.ActivityManager;
import com.vallaria.yoyoplat.util.LogUtil;

import java.lang.reflect.Method;

/**
 * A loaded reward video of any SDK, kept so that AdFactoryManager can show it when the request
 * times out.
 */
public class RewardVideoAdWrapper {
    private final Context context;
    private final Object ad;

    public RewardVideoAdWrapper(Object ad) {
        this(null, ad);
    }

    public RewardVideoAdWrapper(Context context, Object ad) {
        this.context = context;
        this.ad = ad;
    }

    /**
     * Calls the SDK ad's own show: show() (Baidu), showAD() (GDT), or showRewardVideoAd(Activity,
     * ...) (Pangle, Kuaishou) with the given or the front activity and nulls for the rest.
     */
    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityManager.getInstance().getCurrentActivity();
        for (Method method : ad.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            String name = method.getName();
            boolean plain = types.length == 0 && (name.equals("show") || name.equals("showAD"));
            boolean withActivity = types.length > 0 && types[0] == Activity.class && name.equals("showRewardVideoAd");
            if (plain || withActivity) {
                Object[] args = new Object[types.length];
                if (withActivity) {
                    args[0] = activity;
                }
                try {
                    method.invoke(ad, args);
                } catch (Exception e) {
                    LogUtil.e("RewardVideoAdWrapper", "show failed: " + e);
                }
                return;
            }
        }
    }
}
