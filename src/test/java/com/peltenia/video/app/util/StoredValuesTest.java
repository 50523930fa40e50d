/*
 * Works with the MmkvUtil singleton on the app's own MMKV store. It checks that typed values and
 * Gson-backed objects round-trip, and that missing keys give 0, an empty string or null.
 * WithdrawUtil reads a stored tier list to choose the next withdraw amount, and TimeUtil keeps a
 * daily mark for each key plus a guard against rapid repeats.
 */
package com.peltenia.video.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.peltenia.video.data.model.bean.ExtractConfig;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app from the manifest (YoYoApplication) runs: MmkvUtil starts MMKV through it.
@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    private final MmkvUtil mmkv = MmkvUtil.instance;

    private static ExtractConfig tier(double money, boolean received) {
        // Only the money and received arguments change, so the tiers differ in just those two
        // fields.
        return new ExtractConfig(0, 0, 0, money, 1, 0, 0, 0, 0, null, "", 0, 0, received, false);
    }

    @Test
    public void valuesKeepTheirTypesAndObjectsRoundTrip() {
        mmkv.putInt("count", 3);
        mmkv.putDouble("cash", 1.25);
        mmkv.putObject("tiers", Arrays.asList(tier(0.3, true), tier(1.0, false)));
        assertEquals(3, mmkv.getInt("count"));
        // getIntWithDefault returns the given default for an absent key, while getInt returns 0,
        // as seen after the remove below.
        assertEquals(7, mmkv.getIntWithDefault("unset", 7));
        assertEquals(1.25, mmkv.getDouble("cash"), 0);
        // The TypeToken keeps the List element type, so Gson builds ExtractConfig objects rather
        // than maps.
        List<ExtractConfig> tiers = mmkv.getObjectByType("tiers", new TypeToken<List<ExtractConfig>>() {}.getType());
        assertTrue(tiers.get(0).getReceived());
        assertEquals(1.0, tiers.get(1).getMoney(), 0);
        assertEquals("", mmkv.getString("unset"));
        assertNull(mmkv.getObject("unset", ExtractConfig.class));
        mmkv.remove("count", true);
        assertEquals(0, mmkv.getInt("count"));
    }

    @Test
    public void nextWithdrawAmountIsTheSmallestUnreceivedTierAbove() {
        mmkv.remove("current_withdraw_config", true);
        // With no stored tiers the next amount is 0.
        assertEquals(0.0, WithdrawUtil.INSTANCE.getNextWithdrawAmount(0.5), 0);
        mmkv.putObject("current_withdraw_config", Arrays.asList(tier(5, false), tier(0.8, true), tier(1.0, false), tier(0.3, false)));
        // For a balance of 0.5, tier 0.3 is below it and tier 0.8 is received, which leaves 1.0
        // and 5; the smallest, 1.0, wins. At a balance of 5 no unreceived tier is above it, so the
        // result is 0.
        assertEquals(1.0, WithdrawUtil.INSTANCE.getNextWithdrawAmount(0.5), 0);
        assertEquals(0.0, WithdrawUtil.INSTANCE.getNextWithdrawAmount(5), 0);
    }

    @Test
    public void dayMarksAndTheRepeatGuard() throws InterruptedException {
        // This passes only while no sign_in mark for today is left in the store.
        assertFalse(TimeUtil.INSTANCE.isClickedToday("sign_in"));
        TimeUtil.INSTANCE.markClicked("sign_in");
        assertTrue(TimeUtil.INSTANCE.isClickedToday("sign_in"));
        assertFalse(TimeUtil.INSTANCE.isClickedToday("lottery"));
        boolean[] repeats = new boolean[2];
        // The loop makes both calls come from one call site.
        for (int i = 0; i < 2; i++) {
            repeats[i] = TimeUtil.isRapidRepeat(60_000);
            Thread.sleep(2);
        }
        // The same call site twice within the interval (and not in the same millisecond): only
        // the second is a repeat.
        assertFalse(repeats[0]);
        assertTrue(repeats[1]);
    }
}
