package stats;

import com.peltenia.video.ads.ReportUtils;

import java.util.HashMap;

public class EventTracker {

    /**
     * Reports the event with its parameters through the app's analytics.
     */
    public static void track(String event, HashMap<String, String> params) {
        ReportUtils.reportEvent(event, params);
    }
}
