/*
 * Exercises NotificationUtils and HandleNotificationClickActivity. It posts an ongoing
 * notification from a bean built with Gson and reads back its inflated RemoteViews. It also
 * schedules and stops the periodic refresh held in the static ongoingTask. Last, it taps
 * notifications whose click_url is either a link, reopened with notice_type appended, or absent,
 * which starts nothing.
 */
package com.peltenia.video.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltenia.video.notification.bean.OngoingNotificationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimerTask;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

// The app from the manifest (YoYoApplication) runs; the entry pictures fail to load, so the chain
// goes on with the layout's images.
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Test
    public void ongoingNotificationIsPostedWithItsTwoEntries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both entries are filled in and closeEntry is true, which should make both entry buttons
        // and the delete icon visible.
        OngoingNotificationBean bean = new Gson().fromJson("{id:7,title:'Daily quiz',subtitle:'Answer to earn',"
                + "landingUrl:'https://example.invalid/home',blockDeveloperConnectComputer:false,closeEntry:true,"
                + "entry1PicName:'Quiz',entry1PicInfo:{url:'file:///missing/1.png'},entry1LandingUrl:'https://example.invalid/quiz',"
                + "entry2PicName:'Cash',entry2PicInfo:{url:'file:///missing/2.png'},entry2LandingUrl:'https://example.invalid/cash'}",
                OngoingNotificationBean.class);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationUtils.sendOngoingNotification(bean);
        Notification notification = null;
        // The notification is posted only after the picture loads end, so the main looper is idled
        // and polled every 50 ms, for at most about 10 seconds.
        for (int i = 0; i < 200 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // 1235 is the ID the ongoing notification is posted under.
            notification = shadowOf(manager).getNotification(1235);
            Thread.sleep(50);
        }

        assertNotNull(notification);
        // The flags equal exactly FLAG_NO_CLEAR, so no other notification flag is set.
        assertEquals(Notification.FLAG_NO_CLEAR, notification.flags);
        // apply inflates the RemoteViews into a real view tree, so its texts and visibilities can
        // be read.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("Daily quiz", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Quiz", ((TextView) view.findViewById(R.id.tv_btn1)).getText().toString());
        assertEquals("Cash", ((TextView) view.findViewById(R.id.tv_btn2)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.click_layout_1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.click_layout_2).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void theOngoingRefreshIsScheduled() {
        NotificationUtils.startOngoingTask();
        // startOngoingTask stores its TimerTask in this static field.
        TimerTask task = ReflectionHelpers.getStaticField(NotificationUtils.class, "ongoingTask");
        // Only a scheduled task has runs left to cancel.
        assertTrue(task.cancel());
        // Stopping the task still runs, to reset the static task state for later tests.
        NotificationUtils.stopOngoingTask();
    }

    // A tap on a notification whose link opens an app page.
    private Intent tapped(String clickUrl) {
        Context context = RuntimeEnvironment.getApplication();
        // An activity in another package is registered with a VIEW filter for the yoyo scheme, so
        // a yoyo link from the handler resolves to it.
        ComponentName page = new ComponentName("com.example.page", "com.example.page.PageActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("yoyo");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(page, filter);
        Intent intent = new Intent(context, HandleNotificationClickActivity.class);
        if (clickUrl != null) {
            intent.putExtra("click_url", clickUrl);
        }
        // setup runs the handler through its start; the handler finishes itself in both tests,
        // whether it started an activity or not.
        assertTrue(Robolectric.buildActivity(HandleNotificationClickActivity.class, intent).setup().get().isFinishing());
        // Returns null when the handler started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedLinkIsTaggedAsFromANotification() throws Exception {
        assertEquals("yoyo://page/home?notice_type=通知", tapped("yoyo://page/home").getDataString());
        // When the link already has a query, the tag is joined with &; otherwise it is joined with
        // ?.
        assertEquals("yoyo://page/home?tab=2&notice_type=通知", tapped("yoyo://page/home?tab=2").getDataString());
    }

    @Test
    public void aTapWithoutALinkOpensNothing() {
        assertEquals(null, tapped(null));
    }
}
