package com.vallaria.ad.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.vallaria.ad.api.AdConfigServer;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.confusion.AdConfigPrefs;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.gen.AdConfigListBeanDao;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoYoAdManagerTest {
    private Thread viewThread;
    private final AdConfigServer server = AdConfigServer.start(new File("stubs/com/vallaria/ad/api/ad_config_server.json"));

    public YoYoAdManagerTest() throws Exception {
        System.setProperty("ad.baseUrl", server.url());
    }

    // The ad library keeps its database and SDK flags in singletons: later tests start from none.
    @After
    public void stopServer() {
        server.stop();
        GreenDaoManager.getInstance().getDaoSession().getDatabase().close();
        ReflectionHelpers.setField(GreenDaoManager.getInstance(), "daoSession", null);
        ReflectionHelpers.setStaticField(AdSdkManager.class, "instance", null);
    }

    @Test
    public void configFillsBothTablesFromTheServer() throws Exception {
        assertEquals("success", getConfig());
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        // The server's rows for this package, weights from its version list.
        assertEquals(8, session.getAdConfigListBeanDao().count());
        List<AdConfigListBean> place5 = session.getAdConfigListBeanDao().queryBuilder()
                .where(AdConfigListBeanDao.Properties.AdPositionConfigId.eq(5)).orderAsc(AdConfigListBeanDao.Properties.Id).list();
        assertEquals(1512L, (long) place5.get(0).getAdId());
        assertEquals(60, place5.get(0).getWeight());
        assertEquals(9, session.getAdSourceConfigListBeanDao().count());
        assertEquals(7, AdConfigPrefs.getMediaId(RuntimeEnvironment.getApplication()));
        assertEquals(3000, AdConfigPrefs.getOvertime(RuntimeEnvironment.getApplication()));
        // The SDKs the config names are started (the stand-ins); TouTiao and Mintegral answer on the main thread.
        AdSdkManager sdks = AdSdkManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdks.getHasBaidu() && sdks.getHasTencent() && sdks.getHasTouTiao() && sdks.getHasYoyoPlat() && sdks.getHasGroMore() && sdks.getHasMbridge());
    }

    @Test
    public void configFillsBothTablesFromTheLocalFileWhenTheServerIsDown() throws Exception {
        server.stop();
        assertEquals("success", getConfig());
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        // yoyo_ad_config.json: eight sources for each of the places 5, 7, 8 and 9.
        assertEquals(32, session.getAdConfigListBeanDao().count());
        assertEquals(8, session.getAdConfigListBeanDao().queryBuilder()
                .where(AdConfigListBeanDao.Properties.AdPositionConfigId.eq(9)).count());
        assertEquals(9, session.getAdSourceConfigListBeanDao().count());
        assertEquals(1, AdConfigPrefs.getMediaId(RuntimeEnvironment.getApplication()));
    }

    // The server's answer reaches the view on the main thread, as the 4 s timeout does.
    @Test
    public void configAnswersTheViewOnTheMainThread() throws Exception {
        assertEquals("success", getConfig());
        assertEquals(Looper.getMainLooper().getThread(), viewThread);
    }

    // The reply comes on an RxJava IO thread and is handed to the main looper, which calls the view.
    private String getConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What utilcode's manifest provider does at an app's start (Robolectric starts no providers).
        Utils.init(app);
        YoYoAdManager.init(app, "", false, null, "");
        BlockingQueue<String> result = new LinkedBlockingQueue<>();
        YoYoAdManager.getConfig(app, new AdContract.View() {
            @Override
            public void onAdSuccess() {
                viewThread = Thread.currentThread();
                result.add("success");
            }

            @Override
            public void onAdFail(String msg) {
                result.add("fail " + msg);
            }
        });
        String answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = result.poll(50, TimeUnit.MILLISECONDS);
        }
        return answer;
    }
}
