package com.peltenia.video.utils.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.notification.NotificationPrefs;
import com.vallaria.ad.confusion.AdFactoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

// The app from the manifest (YoYoApplication) runs. Each test gets a new server, and the
// anti-fraud classes' process state starts empty.
@RunWith(RobolectricTestRunner.class)
public class SmAntiFraudManagerTest {
    private AntifraudServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = AntifraudServer.start(Collections.singletonList("com.example.blackapp"));
        System.setProperty("antifraud.baseUrl", server.url());
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofitInstance", null);
        ReflectionHelpers.setStaticField(SmAntiFraudManager.class, "riskLevel", -1);
        ReflectionHelpers.setStaticField(SmAntiFraudManager.class, "isSmInit", false);
        ReflectionHelpers.setStaticField(SmAntiFraudManager.class, "encodeDeviceId", null);
        ReflectionHelpers.setStaticField(SmAntiFraudManager.class, "realDeviceId", null);
        ReflectionHelpers.<Set<Integer>>getStaticField(BlackListUtils.class, "reportedTypes").clear();
        ReflectionHelpers.setStaticField(BlackListUtils.class, "isBlackDevice", null);
        context = RuntimeEnvironment.getApplication();
        // Robolectric's device has no ANDROID_ID; a phone has one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MmkvUtil.instance.putBoolean("is_user_agree", true);
        // MmkvUtil keeps its store across tests.
        for (String key : new String[]{"riskLevel", "lastStartCallCheckTime", "smDeviceId", "lastInitSmTime", "lastEventSmTime", "lastStartEventSmTime"}) {
            MmkvUtil.instance.remove(key, true);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        // The next test's app must not start the SDKs before its device has an ANDROID_ID.
        MmkvUtil.instance.remove("is_user_agree", true);
        // Nor may a risk level found here block the next test's ads.
        ReflectionHelpers.setStaticField(SmAntiFraudManager.class, "riskLevel", -1);
        MmkvUtil.instance.remove("riskLevel", true);
        AdFactoryManager.adRequestBlocked = false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cleanDeviceGetsLevelNoneAndReportsItsShumeiId() throws Exception {
        SmAntiFraudManager.requestCallCheck(context, true);
        // Level 5 starts the SDK, whose id goes out with activation and login and comes back stored.
        await(() -> !TextUtils.isEmpty(MmkvUtil.instance.getString("smDeviceId")));
        assertEquals(5, SmAntiFraudManager.getRiskLevel());
        assertTrue(SmAntiFraudManager.getSmDeviceId().startsWith("B"));
    }

    @Test
    public void liveAdbMakesTheDeviceBlackAndTheServerRejectsIt() throws Exception {
        // Android serves this moved setting from Global under both tables; Robolectric keeps two.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        AtomicReference<Boolean> black = new AtomicReference<>();
        BlackListUtils.checkBlackDevice(context, black::set, false, true, false, false);
        assertTrue(black.get());
        assertTrue(NotificationPrefs.isAdbEnabled(context));
        // The type-9 report reaches the server, which then rates the device REJECT.
        await(() -> ReflectionHelpers.<Set<Integer>>getStaticField(BlackListUtils.class, "reportedTypes").contains(9));
        SmAntiFraudManager.requestCallCheck(context, true);
        await(() -> SmAntiFraudManager.getRiskLevel() == 3);
        assertEquals("REJECT", SmAntiFraudManager.getRiskLevelName());
    }

    @Test
    public void installedAppOnTheFetchedBlacklistMakesTheDeviceBlack() throws Exception {
        AtomicReference<Boolean> black = new AtomicReference<>();
        BlackListUtils.checkBlackDevice(context, black::set, true, false, false, false);
        await(() -> black.get() != null);
        assertFalse(black.get());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.blackapp";
        shadowOf(context.getPackageManager()).installPackage(app);
        ReflectionHelpers.setStaticField(BlackListUtils.class, "lastBlackListTime", 0L);
        black.set(null);
        BlackListUtils.checkBlackDevice(context, black::set, true, false, false, false);
        await(() -> black.get() != null);
        assertTrue(black.get());
    }
}
