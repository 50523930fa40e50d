/*
 * Loads the ad configurations for one ad position and hands them to an IAdSource callback. A
 * lookup tries an in-memory map keyed by position first, then a JSON list saved in SPUtils when
 * usePrefs is set, then a greenDAO query. The query runs on an io scheduler and its results arrive
 * on the Android main thread. Query rows are reduced to one config per ad source using today's
 * date, and the result is stored back into the map and, with usePrefs and a known context, into
 * SPUtils. createAdFactory or createTouTiaoAdFactory sets the static context used by the SPUtils
 * steps; the saves are skipped while it is null.
 */
package com.vallaria.ad.confusion;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.reflect.TypeToken;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.gen.AdConfigListBeanDao;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdSource;
import com.vallaria.ad.utils.GreenDaoManager;
import com.vallaria.ad.utils.SPUtils;
import com.vallaria.ad.utils.TimeUtils;
import com.vallaria.yoyoplat.util.JsonUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class AdConfigRepository {
    /**
     * Context set by the factory methods and passed to every SPUtils call here.
     */
    private static Context appContext;
    /**
     * Per-position config lists, filled only from query results and never cleared in this class.
     */
    private static HashMap<Integer, List<AdConfigListBean>> configCache = new HashMap();

    /**
     * Lookup without the SPUtils layer: memory first, then the database.
     */
    public static void loadAdConfig(int position, IAdSource iAdSource) {
        loadAdConfigWithCache(position, iAdSource, false);
    }

    /**
     * When iAdSource is null, the memory and SPUtils checks are skipped and the query still runs,
     * but its result is neither delivered nor cached.
     */
    public static void loadAdConfigWithCache(int position, IAdSource iAdSource, boolean usePrefs) {
        if (iAdSource != null) {
            // A cached list counts only if it is non-empty; an empty one falls through to the next
            // source.
            if (configCache != null && configCache.containsKey(Integer.valueOf(position)) && configCache.get(Integer.valueOf(position)) != null && configCache.get(Integer.valueOf(position)).size() > 0) {
                iAdSource.success(configCache.get(Integer.valueOf(position)));
                LogUtil.debug("getAdType use local config position = " + position);
                return;
            }
            if (usePrefs) {
                String savedJson = (String) SPUtils.get(appContext, "ad_id_" + position, "", "AdConfigList");
                if (!TextUtils.isEmpty(savedJson)) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds AdConfigListBean items rather than maps.
                    List list = (List) JsonUtil.fromJson(savedJson, new TypeToken<List<AdConfigListBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        iAdSource.success(list);
                        LogUtil.debug("getAdType use sp config position = " + position);
                        // Refresh the cached config from the database in the background.
                        loadAdConfigByIo(position, null, usePrefs);
                        return;
                    }
                }
            }
        }
        // Reached on a cache miss or when no callback was given.
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        if (daoSession == null) {
            LogUtil.debug("getAdType mDaoSession is null");
            if (iAdSource != null) {
                iAdSource.fail(0, 0, "", "mDaoSession is null");
                return;
            }
            return;
        }
        QueryBuilder<AdConfigListBean> queryBuilder = daoSession.getAdConfigListBeanDao().queryBuilder();
        // Only rows whose AdPositionConfigId equals position.
        queryBuilder.where(AdConfigListBeanDao.Properties.AdPositionConfigId.eq(Integer.valueOf(position)));
        // Both callbacks run on the main thread, so configCache is written only there.
        queryBuilder.rx().list().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<List<AdConfigListBean>>() {
            @Override
            public void call(List<AdConfigListBean> list) {
                // An empty result is reported as a failure and nothing is cached, so the next call
                // queries again.
                if (list.size() < 1) {
                    LogUtil.debug("getAdType adConfigListBeans size is 0");
                    if (iAdSource != null) {
                        iAdSource.fail(0, 0, "", "adConfigListBeans size is 0");
                        return;
                    }
                    return;
                }
                if (iAdSource != null) {
                    int date = TimeUtils.getDate();
                    // One config per ad source; a later one replaces it only if today lies inside its time window.
                    SparseArray sparseArray = new SparseArray();
                    for (AdConfigListBean adConfigListBean : list) {
                        if (sparseArray.get(adConfigListBean.getAdSourceId()) == null) {
                            // The first config seen for a source is kept even if today is outside
                            // its inclusive start..end range, but with weight 0. E.g. with date
                            // 20, a row with start 10 and end 15 gets weight 0; a later row with
                            // start 18 and end 25 satisfies 18 < 20 < 25 and replaces it.
                            if (date < adConfigListBean.getStartTime() || date > adConfigListBean.getEndTime()) {
                                adConfigListBean.setWeight(0);
                            }
                            sparseArray.put(adConfigListBean.getAdSourceId(), adConfigListBean);
                        } else if (date > adConfigListBean.getStartTime() && date < adConfigListBean.getEndTime()) {
                            sparseArray.put(adConfigListBean.getAdSourceId(), adConfigListBean);
                        }
                    }
                    // SparseArray keeps its keys sorted, so the list comes out in ascending ad
                    // source id order.
                    int size = sparseArray.size();
                    List arrayList = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        arrayList.add(sparseArray.valueAt(i));
                    }
                    // Shallow copy taken before success runs, so the saved JSON holds the selected
                    // entries even if the callback changes which items the list holds.
                    List arrayList2 = new ArrayList();
                    if (usePrefs && appContext != null) {
                        arrayList2.addAll(arrayList);
                    }
                    iAdSource.success(arrayList);
                    LogUtil.debug("getAdType success ");
                    // The same list object handed to the callback is cached, so any change the
                    // callback makes to it shows up in later cache hits.
                    configCache.put(Integer.valueOf(position), arrayList);
                    if (usePrefs && appContext != null) {
                        String toJson = JsonUtil.toJson(arrayList2);
                        SPUtils.put(appContext, "ad_id_" + position, toJson, "AdConfigList");
                        arrayList2.clear();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable th) {
                LogUtil.debug("getAdType Throwable " + th);
                if (iAdSource != null) {
                    // The callback gets the throwable's message, which can be null.
                    iAdSource.fail(0, 0, "", th.getMessage());
                }
            }
        });
    }

    /**
     * Same lookup chain as loadAdConfigWithCache, but a query result is cached even with a null
     * callback. A null callback skips the memory and SPUtils checks and always queries, which is
     * how the background refresh fills the map. An empty result is reported as "AD_EMPTY".
     */
    public static void loadAdConfigByIo(int position, IAdSource iAdSource, boolean usePrefs) {
        if (iAdSource != null) {
            if (configCache != null && configCache.containsKey(Integer.valueOf(position)) && configCache.get(Integer.valueOf(position)) != null && configCache.get(Integer.valueOf(position)).size() > 0) {
                iAdSource.success(configCache.get(Integer.valueOf(position)));
                return;
            }
            if (usePrefs) {
                String savedJson = (String) SPUtils.get(appContext, "ad_id_" + position, "", "AdConfigList");
                if (!TextUtils.isEmpty(savedJson)) {
                    List list = (List) JsonUtil.fromJson(savedJson, new TypeToken<List<AdConfigListBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        iAdSource.success(list);
                        return;
                    }
                }
            }
        }
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        if (daoSession == null) {
            LogUtil.debug("getAdTypeByIo mDaoSession is null");
            if (iAdSource != null) {
                iAdSource.fail(0, 0, "", "mDaoSession is null");
                return;
            }
            return;
        }
        QueryBuilder<AdConfigListBean> queryBuilder = daoSession.getAdConfigListBeanDao().queryBuilder();
        queryBuilder.where(AdConfigListBeanDao.Properties.AdPositionConfigId.eq(Integer.valueOf(position)));
        queryBuilder.rx().list().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<List<AdConfigListBean>>() {
            @Override
            public void call(List<AdConfigListBean> list) {
                if (list.size() < 1) {
                    LogUtil.debug("getAdTypeByIo adConfigListBeans size is 0");
                    if (iAdSource != null) {
                        iAdSource.fail(0, 0, "", "AD_EMPTY");
                        return;
                    }
                    return;
                }
                int date = TimeUtils.getDate();
                // One config per ad source; a later one replaces it only if today lies inside its time window.
                SparseArray sparseArray = new SparseArray();
                for (AdConfigListBean adConfigListBean : list) {
                    if (sparseArray.get(adConfigListBean.getAdSourceId()) == null) {
                        if (date < adConfigListBean.getStartTime() || date > adConfigListBean.getEndTime()) {
                            adConfigListBean.setWeight(0);
                        }
                        sparseArray.put(adConfigListBean.getAdSourceId(), adConfigListBean);
                    } else if (date > adConfigListBean.getStartTime() && date < adConfigListBean.getEndTime()) {
                        sparseArray.put(adConfigListBean.getAdSourceId(), adConfigListBean);
                    }
                }
                int size = sparseArray.size();
                List arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(sparseArray.valueAt(i));
                }
                List arrayList2 = new ArrayList();
                if (usePrefs && appContext != null) {
                    arrayList2.addAll(arrayList);
                }
                LogUtil.debug("getAdTypeByIo success ");
                if (iAdSource != null) {
                    iAdSource.success(arrayList);
                }
                // Updated with or without a callback, on the main thread where the lookups read it.
                configCache.put(Integer.valueOf(position), arrayList);
                if (usePrefs && appContext != null) {
                    String toJson = JsonUtil.toJson(arrayList2);
                    SPUtils.put(appContext, "ad_id_" + position, toJson, "AdConfigList");
                    arrayList2.clear();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable th) {
                LogUtil.debug("getAdTypeByIo Throwable " + th);
                if (iAdSource != null) {
                    iAdSource.fail(0, 0, "", th.getMessage());
                }
            }
        });
    }

    @NonNull
    public static IAdFactory createAdFactory(Context context) {
        // Stores the application context when there is one, falling back to the given context
        // (possibly null); the manager itself receives the given context.
        if (context == null || context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        return new AdFactoryManager(context);
    }

    @NonNull
    public static IAdFactory createTouTiaoAdFactory(Context context, TTAdNative tTAdNative) {
        // Same context rule as createAdFactory; the TTAdNative instance is also passed to the
        // manager.
        if (context == null || context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        return new AdFactoryManager(context, tTAdNative);
    }
}
