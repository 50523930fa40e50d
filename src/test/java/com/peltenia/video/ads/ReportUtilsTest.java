/*
 * Starts ReportUtils with a device ID and the user-agreement flag set, then reports one event
 * whose map uses the keys id and page. It checks that those keys are renamed in the caller's own
 * map and that a log line under the UMLog tag carries the event name.
 */
package com.peltenia.video.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.peltenia.video.app.util.MmkvUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

// Events go to the analytics stand-in, which logs each under the tag UMLog.
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {

    @After
    public void reset() {
        // The agreement flag is kept in MMKV across tests, so it is removed after this one.
        MmkvUtil.INSTANCE.remove("is_user_agree", true);
    }

    @Test
    public void reservedKeysAreSentRenamed() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MmkvUtil.INSTANCE.putBoolean("is_user_agree", true);
        ReportUtils.init(RuntimeEnvironment.getApplication());
        Map<String, String> values = new HashMap<>();
        values.put("id", "7");
        values.put("page", "home");
        ReportUtils.reportEvent("report_notification_click", values);

        // reportEvent rewrites the passed map in place, so id becomes _id_ and page becomes
        // _page_, and the old keys are removed.
        assertEquals("7", values.get("_id_"));
        assertEquals("home", values.get("_page_"));
        assertFalse(values.containsKey("id"));
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMLog")) {
            // Only the prefix, the event name followed by a space, is matched; the parameters that
            // follow it in the log line are not checked.
            sent |= item.msg.startsWith("event report_notification_click ");
        }
        assertTrue(sent);
    }
}
