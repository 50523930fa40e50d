/*
 * Static entry points that set up the ad layer, fetch ad configuration and hand out ad factories.
 * init must run first: it opens the GreenDAO store that hasAdByPosition queries, and it configures
 * AdSdkManager with the channel, key, debug flag and the ad sources in typeSet. getConfig and
 * getConfigOnline each build a fresh AdConfigPresenter that reports to the given view.
 * getAdFactory picks between two factory builders by whether AdSdkManager reports getHasTouTiao.
 */
package com.vallaria.ad.main;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.confusion.AdConfigRepository;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.confusion.PermissionManager;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.gen.AdConfigListBeanDao;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.presenter.AdConfigPresenter;
import com.vallaria.ad.utils.GreenDaoManager;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Set;

public class YoYoAdManager {
    /**
     * 初始化
     */
    public static void init(Application app, String channelId, boolean isDebug, Set<Integer> typeSet, String channelKey) {
        // hasAdByPosition needs the DAO session this sets up, and returns false while none exists.
        GreenDaoManager.getInstance().init(app);

        AdSdkManager.getInstance().setChannelId(channelId);
        AdSdkManager.getInstance().setChannelKey(channelKey); // 初始化渠道KEY
        AdSdkManager.getInstance().setDebugMode(isDebug);
        // Channel id, key and debug mode are set before the sources are initialised from app and
        // typeSet.
        AdSdkManager.getInstance().initWithSources(app, typeSet);
    }

    /**
     * 获取广告配置
     */
    public static void getConfig(Context context, AdContract.View view) {
        AdConfigPresenter presenter = new AdConfigPresenter(context, view);
        presenter.qryAdConfigList();
    }

    /**
     * 获取广告配置
     */
    public static void getConfigOnline(Context context, AdContract.View view) {
        // Differs from getConfig: it sets isCallBackAd and calls requestAdConfig with 0 instead of
        // reading the stored list through qryAdConfigList.
        AdConfigPresenter presenter = new AdConfigPresenter(context, view);
        presenter.isCallBackAd = true;
        presenter.requestAdConfig(0L);
    }

    public static boolean hasAdByPosition(Context context, int adPositionId) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        if (daoSession == null) {
            return false;
        } else {
            //QueryBuilder是一个用来定制你的实体查询的便利类。通过列所在的实体来获得QueryBuilder
            org.greenrobot.greendao.query.QueryBuilder<AdConfigListBean> qb = daoSession.getAdConfigListBeanDao().queryBuilder();
            qb.where(AdConfigListBeanDao.Properties.AdPositionConfigId.eq(adPositionId));
            // True only when at least one stored config row has this position id and AdSdkManager
            // also reports an ad through getAnyAd. For example, a matching row with getAnyAd false
            // still gives false.
            return qb.count() > 0L && AdSdkManager.getInstance().getAnyAd();
        }
    }

    /**
     * 检查是否需要动态申请权限
     */
    private static void checkPermissionIfNecessary(Context context) {
        // Asks for permissions only when getHasTouTiao is true. Any exception from the request is
        // printed and swallowed.
        AdSdkManager manager = AdSdkManager.getInstance();
        if (manager.getHasTouTiao()) {
            try {
                PermissionManager.getInstance().requestPermissionIfNecessary(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Nullable
    public static IAdFactory getAdFactory(Context context) {
        AdSdkManager manager = AdSdkManager.getInstance();
        IAdFactory adFactory = null;
        if (manager.getHasTouTiao()) {
            // This branch catches Throwable, so even errors while building the factory end in a
            // null return. The other branch has no catch, so its exceptions reach the caller.
            try {
                /* AD: 构造工厂 */
                adFactory = AdConfigRepository.createTouTiaoAdFactory(context, PermissionManager.getTtAdNative(context));
                LogUtil.debug("SplashActivity", "yoyo getAdFactory 1 ");
                if (adFactory == null) {
                    LogUtil.debug("SplashActivity", "yoyo getAdFactory 1 null");
                }
            } catch (Throwable throwable) {
                LogUtil.debug("SplashActivity", "yoyo getAdFactory 1 err"+throwable);
                throwable.printStackTrace();
                adFactory = null;
            }
        }else {
            /* AD: 构造工厂 */
            adFactory = AdConfigRepository.createAdFactory(context);
            LogUtil.debug("SplashActivity", "yoyo getAdFactory 2 ");
            if (adFactory == null) {
                LogUtil.debug("SplashActivity", "yoyo getAdFactory 2 null");
            }
        }

        // Null when creation failed or produced nothing, so callers must check it, as the
        // annotation marks.
        return adFactory;
    }

}
