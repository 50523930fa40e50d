/*
 * Covers four small rules. DeviceBrand turns Build.BRAND into a display name and caches it in the
 * static brandName field. DeviceIdUtil checks IMEI strings and falls back to an empty string.
 * CountdownUtils emits a falling count on the main looper, and NotificationBean picks its button
 * drawable from a fill-colour code.
 */
package com.peltenia.video.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.google.gson.Gson;
import com.peltenia.video.app.util.DeviceIdUtil;
import com.peltenia.video.notification.bean.NotificationBean;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceRulesTest {

    @Test
    public void brandIsMappedOnceAndKept() {
        // brandName is the cache; until it is cleared, a change to Build.BRAND has no effect.
        DeviceBrand.brandName = null;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "realme");
        assertEquals("oppo", DeviceBrand.getDeviceBrand());
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        // The brand is now different, yet the cached name from the first call comes back.
        assertEquals("oppo", DeviceBrand.getDeviceBrand());
        DeviceBrand.brandName = null;
        assertEquals("小米", DeviceBrand.getDeviceBrand());
        DeviceBrand.brandName = null;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "nokia");
        // A brand with no mapping gets the generic fallback name.
        assertEquals("手机", DeviceBrand.getDeviceBrand());
    }

    @Test
    public void imeiFallsBackAndIsNotValid() {
        assertFalse(DeviceIdUtil.INSTANCE.isValidImei("000000000000000"));
        assertTrue(DeviceIdUtil.INSTANCE.isValidImei("866402030341881"));
        // Robolectric's TelephonyManager has no IMEI: the fallback constant maps to "".
        assertEquals("", DeviceIdUtil.INSTANCE.getValidImei(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void countdownEmitsEveryValueDownToZeroOnMain() throws InterruptedException {
        List<Long> values = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        // With arguments 5 and 3 the emitted values start at 3 and go down to 0, four values in
        // all.
        CountdownUtils.countdown(5, 3, TimeUnit.MILLISECONDS).subscribe(v -> {
            values.add(v);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        });
        // Values are posted to the main looper, so it has to be idled by hand; up to 200 passes of
        // 5 ms bound the wait at about one second.
        for (int i = 0; i < 200 && values.size() < 4; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(3L, 2L, 1L, 0L), values);
        assertFalse(onMain.contains(false));
    }

    @Test
    public void notificationButtonFallsBackToWhite() {
        Gson gson = new Gson();
        // An empty object leaves the colour code unset, which gives the white stroked shape, while
        // code 3 selects the filled shape.
        assertEquals(R.drawable.btn_white_radius_20_stroke_1_shape, gson.fromJson("{}", NotificationBean.class).getButtonBackgroundRes());
        assertEquals(R.drawable.btn_eb6d28_radius_20_shape,
                gson.fromJson("{\"buttonBackgroundFillingColor\":3}", NotificationBean.class).getButtonBackgroundRes());
    }
}
