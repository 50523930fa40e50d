// Stand-in for Umeng analytics' MobclickAgent (a service that phones home): each event is logged
// under the tag "UMLog" with its values, and sent nowhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.i("UMLog", "event " + eventId + " " + values);
    }
}
