/*
 * Checks the daily quota AdQuotaManager keeps in the "ad_quota" shared preferences. A type is
 * refused once enough actions are recorded for it, each type keeps its own count, and a stored
 * date other than today lets the type through again. It also checks where the click limit begins.
 */
package com.vallaria.ad.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdQuotaManagerTest {

    @Test
    public void aTypeStopsAtItsDailyShowCapUntilTheDateChanges() {
        Context context = RuntimeEnvironment.getApplication();
        // Twenty rounds each pass the check and record two actions for type 1, so the twenty-first
        // check for type 1 is expected to fail.
        for (int i = 0; i < 20; i++) {
            assertTrue(AdQuotaManager.isAllowRequestAd(context, 1, null, new AdQuotaManager.AdQuotaData()));
            AdQuotaManager.recordAdAction(context, 1, 3, 1);
            AdQuotaManager.recordAdAction(context, 1, 3, 2);
        }
        assertFalse(AdQuotaManager.isAllowRequestAd(context, 1, null, new AdQuotaManager.AdQuotaData()));
        // other types keep their own count
        assertTrue(AdQuotaManager.isAllowRequestAd(context, 6, null, new AdQuotaManager.AdQuotaData()));

        // Writing a past day under "date" makes the next check see a changed date, so the type 1
        // count no longer blocks it.
        context.getSharedPreferences("ad_quota", Context.MODE_PRIVATE).edit().putInt("date", 20000101).apply();
        assertTrue(AdQuotaManager.isAllowRequestAd(context, 1, null, new AdQuotaManager.AdQuotaData()));
    }

    @Test
    public void clicksPastThreeAreOverTheLimit() {
        Context context = RuntimeEnvironment.getApplication();
        // Three clicks are within the limit and four are over it.
        assertFalse(AdQuotaManager.isOverClickTimes(context, 6, 2, 3));
        assertTrue(AdQuotaManager.isOverClickTimes(context, 6, 2, 4));
    }
}
