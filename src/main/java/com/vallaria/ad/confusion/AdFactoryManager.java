/*
 * Picks ad networks for each ad request and drives their requests. Config for a position is loaded
 * through AdConfigRepository, put in a random weighted order by selectByWeight, and each entry is
 * mapped by getAdFactory to a per-network provider that is created on first use. Base-splash and
 * icon requests hand every selected provider to the caller at once; express, reward-video and
 * interstitial requests try the ordered providers one at a time, moving on after each failure for
 * at most three attempts. Provider callbacks are wrapped so each event gets this request's notice
 * type and dialog action, records a quota action, and reaches both the per-kind listener and, when
 * one is set, the static global listener. One instance keeps shared request state (pending ids,
 * results, error text and a single timeout runnable on its Handler), and clearRequest resets all
 * of it at once.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.RequestAdInfo;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.gromore.GroMoreAdFactory;
import com.vallaria.ad.main.AdFactoryListener;
import com.vallaria.ad.main.IAdBannerListener;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdFactoryListener;
import com.vallaria.ad.main.ISdkAdFactory;
import com.vallaria.ad.main.IAdIconListener;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.IAdSource;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.SplashAdapter;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.service.RequestService;
import com.vallaria.ad.tencent.TencentAdAdapter;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.ad.yoyoplat.YoyoPlatAdProvider;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * <pre>
 * desc   : 广告工厂类
 * </pre>
 */
public class AdFactoryManager implements IAdFactory{

    final String tag = AdFactoryManager.class.getSimpleName();
    /**
     * Read at the start of loadBannerAd, loadSplashAd and the RequestAdInfo forms of getExpressAd,
     * getRewardVideo, getInteraction2 and getInteraction (the int overloads route into these).
     * When true, each reports a failure with an SdkInfo built from "0", "-1", "0" and returns
     * before any config is loaded. getBaseSplashAd and getIconAd do not read it.
     */
    public static boolean adRequestBlocked = false;
    public static boolean sdkEnabled = true;
    /**
     * Static, so one listener is shared by every instance of this manager. Each forward to it is
     * guarded by a null check, so with none set the events go only to the per-kind listeners.
     */
    private static AdEventListener globalListener; //全局监听器，接收广告的就绪、展示和点击事件

    Context context;
    /**
     * Keys are sort values when loadAdSource fills it and always 0 in the try chains, so a chain's
     * later attempt replaces the earlier attempt's entry. The field is replaced by a new array at
     * each config success and in clearRequest. Providers get whichever array is current when
     * setConfig runs, and the timeout handlers scan the current one for a cached ad.
     */
    protected SparseArray<AdResult> adResults = new SparseArray<>(); //存储各广告源的请求结果
    /**
     * Keyed by request code. The interstitial chains append newline-joined failure text here, and
     * both timeout handlers read it for their failure message, falling back to "TimeOut" when
     * nothing is stored for that code.
     */
    SparseArray<String> errorMessages = new SparseArray<>(); //错误消息集合
    /**
     * Maps a request id to a count, but only presence is ever checked. The express and
     * reward-video chains stop, and drop late successes, once their id is gone. clearRequest with
     * a non-zero id removes it, and loadAdSource stores the number of selected sources only when
     * given a non-zero id.
     */
    HashMap<Long, Integer> pendingRequests = new HashMap<>();
    /**
     * Filled by setDisableAdSource. Entries with these source ids are removed from the selection
     * in getExpressAd, getInteraction2 and getInteraction, after the weighted draw.
     */
    Set<Integer> disabledAdSources = new HashSet<>();
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that built this manager, and the timeout runnables run on that thread.
     */
    private Handler handler;
    /**
     * Only one slot exists. getExpressAd and getRewardVideo each assign a new runnable before
     * loading config, which replaces any earlier one. clearRequest removes its pending callbacks
     * and sets it to null, and each postDelayed is guarded by a null check so nothing is posted
     * for a request that already ended.
     */
    private Runnable timeoutRunnable; //超时任务，停止请求链并返回已缓存的广告

    /**
     * Either given to the two-argument constructor or fetched from PermissionManager the first
     * time source 3 is asked for. The source 3 provider is built from it.
     */
    private TTAdNative ttAdNative;
    /**
     * These provider fields start null and are filled on first use by getAdFactory. Each provider
     * is then reused for every later request on this manager, so the listener and config set for
     * one request stay on it until the next request sets new ones.
     */
    private TencentAdAdapter tencentFactory;
    private com.vallaria.ad.toutiao.ToutiaoAdProvider toutiaoFactory;
    private YoyoPlatAdProvider yoyoPlatFactory;

    private com.vallaria.ad.baidu.BaiduAdFactory baiduFactory;
    private com.vallaria.ad.ks.KsAdAdapter ksFactory;
    private com.vallaria.ad.sigmob.SigmobAdFactory sigmobFactory;
    private GroMoreAdFactory groMoreFactory;
    private com.vallaria.ad.vivo.VivoAdFactory vivoFactory;
    private com.vallaria.ad.mbridge.MbridgeAdLoader mbridgeFactory;

    int skipTime; //跳过时间
    /**
     * Wrapped by setupSplashListener for providers handed out by loadAdSource. It is given
     * unwrapped to defaultFactory when splash config loading fails or the splash quota check
     * refuses the request.
     */
    IAdSplashListener splashListener;
    private IAdInteractionListener interactionListener;
    private IAdIconListener iconListener;
    private IAdRewardVideoListener rewardVideoListener;
    IAdBannerListener bannerListener;
    /**
     * Receives express-ad events through the wrapper installed in tryExpressAd, and also the quota
     * and config failures reported by defaultFactory in getExpressAd.
     */
    private IAdView adViewListener;
    /**
     * Passed to a provider only for position type 4, just before getDrawExpressAd.
     */
    private IAdVideoListener videoListener;


    /**
     * Pushed to each provider with setUserId just before that provider's request is made, so a
     * change takes effect from the next attempt on.
     */
    public String userId;

    /**
     * Fallback AbstractAdSource, created lazily at every place that needs it. getAdFactory returns
     * it for unknown ids or unavailable networks. The quota and config-failure branches call its
     * fail methods so the failure reaches the caller through the usual listener path.
     */
    AbstractAdSource defaultFactory;

    /**
     * Must be called on a thread that has a Looper, because the Handler binds to the current
     * thread's Looper. Without a TTAdNative here, source 3 gets one lazily from PermissionManager.
     */
    public AdFactoryManager(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Same as the other constructor, but the given TTAdNative is used for source 3 from the start.
     * If it is null, the lazy lookup in getAdFactory still applies.
     */
    public AdFactoryManager(Context context, TTAdNative ad) {
        this.context = context;
        ttAdNative = ad;
        handler = new Handler();
    }

    /**
     * 按照权重选择广告，选出selectList
     *
     * @param adConfigList 广告列表，比如20,30,50
     * @param selectList   被选中的广告，需要传入空数组集合
     * @param mSize        广告列表的原始大小
     */
    final void selectByWeight(List<AdConfigListBean> adConfigList, List<AdConfigListBean> selectList, int mSize) {
        //计算总权重
        int weightCount = 0;
        // The sum runs only over the entries still in the list, so each recursive call draws among
        // the entries not yet picked.
        for (AdConfigListBean bean : adConfigList) {
            weightCount += bean.getWeight();
        }
        //若总权重为0，则所有广告权重置为1，即随机选择
        boolean totalWeightZero = false;
        if (weightCount == 0) {
            totalWeightZero = true;
        }
        if (totalWeightZero) {
            for (AdConfigListBean bean : adConfigList) {
                bean.setWeight(1);
            }
            // If every weight is zero, each entry is given weight 1 and the draw becomes uniform
            // over the entries left. The picked entry is set back to 0 so the zero-weight mode
            // carries through the recursion.
            weightCount = adConfigList.size();
        }
        // Reached only for an empty list. Random.nextInt requires a positive
        // bound, so this guard must stay before the draw.
        if (weightCount == 0) {
            return;
        }
        // randWeight falls in 1..weightCount. With weights 20, 30, 50 (total 100) and a draw of
        // 45: 45-20=25 keeps going, and 25-30=-5 picks the weight-30 entry. Because the draw never
        // exceeds the total, subtracting every weight ends at 0 or below, so each call picks
        // exactly one entry.
        int randWeight = new Random().nextInt(weightCount) + 1;
        for (Iterator<AdConfigListBean> it = adConfigList.iterator(); it.hasNext(); ) {
            AdConfigListBean bean = it.next();
            // An entry of weight 0 leaves randWeight unchanged, so it cannot be picked while
            // randWeight is still positive. Zero-weight entries are reached only once the
            // remaining total is 0 and the uniform mode takes over, which places them after every
            // positive-weight entry.
            randWeight = randWeight - bean.getWeight();
            //从前向后用权重去扣减，直到不大于0
            if (randWeight > 0) {
                continue;
            }

            // mSize minus the remaining size gives the pick's place: with three entries, the first
            // pick gets 0, the second 1 and the third 2. The place is assigned even when the
            // source turns out unavailable and is left out of selectList, so the sort values in
            // selectList can have gaps, such as 0 and 2.
            bean.setSort(mSize - adConfigList.size()); //按选中的先后顺序设置排序
            //选中后权重设置为0
            if (totalWeightZero) {
                bean.setWeight(0);
            }
            // Networks whose AdSdkManager flag is off are dropped here. Every later step
            // (getAdFactory, the try chains, adResults) therefore sees only sources reported as
            // available.
            if (isAdSourceAvailable(bean.getAdSourceId())) {
                selectList.add(bean);
            }

            // Every pick is removed, so the caller's list is empty once the recursion ends.
            // Callers pass the freshly loaded list and work only with selectList afterwards.
            it.remove(); //选中后从列表中移除

            // Recursion depth equals the list length. The break below is required: the recursive
            // call has changed the list through another iterator, so continuing this loop would
            // throw ConcurrentModificationException.
            if (adConfigList.size() > 0) {
                //递归继续选广告
                selectByWeight(adConfigList, selectList, mSize);
            }

            break;
        }
    }

    /**
     * Used by getBaseSplashAd and getIconAd. It always reaches loadAdSource with the plain
     * onAdFactory callback and request id 0.
     */
    private void requestAdSource(int position, IAdFactoryListener adFactoryListener) {
        requestAdSourceWithRetry(position, adFactoryListener, false);
    }

    public static AdEventListener getGlobalListener() {
        return globalListener;
    }

    /**
     * Makes a single loadAdSource call with request id 0. baseAdId only chooses which onAdFactory
     * overload loadAdSource calls back.
     */
    private void requestAdSourceWithRetry(int position, IAdFactoryListener adFactoryListener, boolean baseAdId) {
        loadAdSource(position, adFactoryListener, baseAdId, 0L);
    }

    /**
     * Unlike the try chains, all selected sources are handed to the listener in one pass of the
     * success callback, so the caller requests them together rather than one after another.
     */
    private void loadAdSource(int position, IAdFactoryListener listener, boolean baseAdId, long requestId) {

        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        AdConfigRepository.loadAdConfig(position, new IAdSource() {
            @Override
            public void fail(int code, long reqId, String msg, String stamp) {

                //add statistics
                AnalysisUtils.addStatistics(position, -2L, 8);

                // On config failure the caller still receives a factory: defaultFactory, with the
                // failure message passed in the argument where a place id would otherwise go. This
                // keeps the caller's code path the same for success and failure.
                if (null == defaultFactory) {
                    defaultFactory = new AbstractAdSource();
                }

                // The raw splash listener is used here, not the wrapper that setupSplashListener
                // builds for real sources.
                defaultFactory.setAdSplashListener(splashListener);

                //baseAdId为true时回调带广告位类型的接口
                if (baseAdId) {
                    listener.onAdFactory(defaultFactory, msg, 1);
                } else {
                    listener.onAdFactory(defaultFactory, msg);
                }
            }

            @Override
            public void success(List<AdConfigListBean> list) {
                List<AdConfigListBean> selectedConfigs = new ArrayList<>();

                selectByWeight(list, selectedConfigs, list.size());

                //set AdResults
                adResults = new SparseArray<>();

                // With request id 0 nothing is stored. A non-zero id is recorded with the number
                // of selected sources, and only when at least one source was selected.
                if (requestId != 0) {
                    if (selectedConfigs.size() > 0) {
                        pendingRequests.put(requestId, selectedConfigs.size());
                    }
                }

                for (AdConfigListBean bean : selectedConfigs) {
                    LogUtil.d("SplashActivity", "  yoyo success: 权重 " + bean.toString());
                    ISdkAdFactory iAd = getAdFactory(bean.getAdSourceId());

                    // The listeners go on the provider before onAdFactory lets the caller start a
                    // request, so the provider's first splash callback already reaches the
                    // wrapper.
                    setupSplashListener(iAd);

                    // Sort values in selectedConfigs rise in list order (for example 0, 1, 2), so
                    // each append adds at the end of the array. Each AdResult starts with a null
                    // fourth argument until the provider fills in its result.
                    adResults.append(bean.getSort(), new AdResult(bean.getAdSourceId(), bean.getAdId(), position, null));

                    iAd.setConfig(adResults, bean.getSort());
                    if (baseAdId) {
                        listener.onAdFactory(iAd, bean.getAdPlaceId(), bean.getPositionType());
                    } else {
                        listener.onAdFactory(iAd, bean.getAdPlaceId());
                    }
                }

                //add watcher
                if (null != timeoutRunnable) {
                    // Posted after every source has been handed out, with the delay from
                    // AdConfigPrefs.getOvertime. It uses whatever runnable is in the shared slot
                    // at that moment, and nothing is posted when the slot is null.
                    handler.postDelayed(timeoutRunnable, AdConfigPrefs.getOvertime(context));
                }
            }
        });
    }

    //依次请求广告源，失败后请求下一个，最多请求三次
    private void tryExpressAd(List<AdConfigListBean> selectedConfigs, int number, int adStyle, int width, int requestPlace,
                              long sdkRequestId, int sceneId, int position, String noticeType, String dialogAction,
                              SdkInfo info, String msg) {
        // A missing id means clearRequest or the timeout has already ended this request, so a late
        // adFail from an earlier attempt does not start another source.
        if (!pendingRequests.containsKey(sdkRequestId)) {
            LogUtil.d(tag, "getExpressAd 已经超时");
            return;
        }

        // number counts the attempts already made. Only indexes 0, 1 and 2 are tried, so a fourth
        // config is never requested, and a shorter list ends the chain once it is used up.
        if (number <= 2 && selectedConfigs.size() > number) {
            AdConfigListBean adConfigListBean = selectedConfigs.get(number);
            if (null != adConfigListBean) {
                // requestNumber is both the 1-based attempt number sent to the provider and the
                // listener, and the index the next attempt uses. For example, when the first
                // attempt (number 0) fails, the next call gets 1.
                int requestNumber = number + 1;
                LogUtil.d(tag, "getExpressAd "
                        + "第" + requestNumber + "次请求，"
                        + "开始请求广告源：" + adConfigListBean.getAdSourceId()
                        + ", adId = " + position
                        + ", adPlaceId = " + adConfigListBean.getAdPlaceId());

                ISdkAdFactory iAd = getAdFactory(adConfigListBean.getAdSourceId());

                if (null != adViewListener) {
                    // The listener hears of the attempt before the provider is configured. The
                    // SdkInfo is built from the provider's own version and source name.
                    adViewListener.startRequestAd(sceneId, new SdkInfo(iAd.getSdkVersion(), iAd.getSource(), adConfigListBean.getAdPlaceId(), position, noticeType, dialogAction), requestNumber);
                }

                // SparseArray.append with a key that is not above the last key falls back to put,
                // so each attempt replaces the previous attempt's entry under key 0 where
                // setConfig points the provider.
                adResults.append(0, new AdResult(adConfigListBean.getAdSourceId(), adConfigListBean.getAdId(), position, null));
                iAd.setConfig(adResults, 0);

                iAd.setUserId(userId);

                // The wrapper sets this request's noticeType and dialogAction on every info before
                // forwarding, so the listener sees the values of the request that started the
                // chain.
                iAd.setAdView(new IAdView() {
                    @Override
                    public void startRequestAd(int requestCode, SdkInfo info, int number) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        if (null != adViewListener) {
                            adViewListener.startRequestAd(requestCode, info, number);
                        }
                    }

                    @Override
                    public void adSuccess(SdkInfo info, int reqId, long sdkReqId, List<YoYoAd> mnAds) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        // The captured chain id is checked, not the sdkReqId argument. After the
                        // success is forwarded, clearRequest removes the id, cancels the timer and
                        // resets adResults, so a second success or the timeout for this request
                        // finds nothing to act on.
                        if (pendingRequests.containsKey(sdkRequestId)) {
                            LogUtil.d(tag, "getExpressAd adSuccess requestCode = " + reqId + ", requestId = " + sdkRequestId);
                            //广告渲染成功返回广告
                            if (null != adViewListener) {
                                adViewListener.adSuccess(info, reqId, sdkRequestId, mnAds);
                            }
                            clearRequest(sdkRequestId);

                            if (globalListener != null) {
                                globalListener.onAdReady(reqId, info);
                            }
                        } else {
                            LogUtil.e(tag, "getExpressAd adSuccess but timeout requestCode = " + reqId + ", requestId = " + sdkRequestId);
                        }
                    }

                    @Override
                    public void adFail(SdkInfo info, int reqId, long sdkReqId, String msg) {
                        LogUtil.d(tag, "getExpressAd 请求失败 requestCode = " + reqId + ", err = " + msg);
                        // Recursion passes requestNumber as the next index and this callback's
                        // reqId as the scene id. It keeps the chain's own sdkRequestId, so the
                        // pending check at the top still applies. msg is carried along and
                        // reported if no attempt remains.
                        tryExpressAd(selectedConfigs, requestNumber, adStyle, width, requestPlace, sdkRequestId, reqId, position, noticeType, dialogAction, info, msg);
                    }

                    @Override
                    public void adShow(SdkInfo info, int reqId, long sdkReqId) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        // Shows are forwarded whether or not the request is still pending. Each
                        // show records action 1, with 2 as the first number, the same number
                        // getExpressAd passes to isAllowRequestAd.
                        if (null != adViewListener) {
                            adViewListener.adShow(info, reqId, sdkRequestId);
                        }

                        //数据分析
                        AdQuotaManager.recordAdAction(context, 2,
                                adConfigListBean.getAdSourceId(), 1);

                        //全局广告监听
                        if (globalListener != null) {
                            globalListener.adShow(reqId, info);
                        }
                    }

                    @Override
                    public void onAdClick(SdkInfo info, int reqId, long sdkReqId, View view) {
                        // info.adClick() runs before getClickTimes is read. A count of 1 records
                        // action 3, and a higher count records action 4 with the count only when
                        // isOverClickTimes returns true for it. A null info skips both the count
                        // and the recording.
                        if (null != info) {
                            info.adClick();
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        //数据分析
                        if (null != info && info.getClickTimes() == 1) {
                            AdQuotaManager.recordAdAction(context, 2,
                                    adConfigListBean.getAdSourceId(), 3);
                        } else if (null != info && AdQuotaManager.isOverClickTimes(context, 2,
                                adConfigListBean.getAdSourceId(), info.getClickTimes())) {
                            AdQuotaManager.recordAdAction(context, 2,
                                    adConfigListBean.getAdSourceId(), 4, info.getClickTimes());
                        }

                        if (null != adViewListener) {
                            adViewListener.onAdClick(info, reqId, sdkRequestId, view);
                        }

                        //全局广告监听
                        if (globalListener != null) {
                            globalListener.adClick(reqId, info);
                        }
                    }
                });

                // 按广告位类型分类请求
                if (adConfigListBean.getPositionType() == 1) {
                    // The position type chooses the provider call: 1 uses getNativeAd, 2
                    // getExpressAd, 4 getDrawExpressAd with the video listener attached first, and
                    // any other value getNativeAd2.
                    try {
                        iAd.getNativeAd(position, sceneId, sdkRequestId, adStyle, adConfigListBean.getAdPlaceId(), requestNumber, requestPlace);
                    } catch (Throwable t) {
                        // A throw is only logged and raises no adFail. The chain then moves on
                        // only if the provider itself reports a failure; otherwise the timer
                        // posted by getExpressAd ends the request.
                        LogUtil.d(tag, "getNativeAd fail");
                    }
                } else if (adConfigListBean.getPositionType() == 2) {
                    try {
                        iAd.getExpressAd(position, sceneId, sdkRequestId, adConfigListBean.getAdPlaceId(), adStyle, width, requestNumber, requestPlace);
                    } catch (Throwable t) {
                        LogUtil.d(tag, "getNativeAd fail");
                    }
                } else if (adConfigListBean.getPositionType() == 4) {
                    try {
                        iAd.setAdVideoListener(videoListener);
                        iAd.getDrawExpressAd(position, sceneId, sdkRequestId, adConfigListBean.getAdPlaceId(), adStyle, width, requestNumber, requestPlace);
                    } catch (Throwable t) {
                        LogUtil.d(tag, "getNativeAd fail");
                    }
                } else {
                    try {
                        iAd.getNativeAd2(position, sceneId, sdkRequestId, adStyle, adConfigListBean.getAdPlaceId(), requestNumber, requestPlace);
                    } catch (Throwable t) {
                        LogUtil.d(tag, "getNativeAd fail");
                    }
                }

                //record
                AdQuotaManager.recordAdAction(context, 2,
                        adConfigListBean.getAdSourceId(), 2);
            }
        } else {
            //强制结束请求
            LogUtil.d(tag, "getExpressAd 不需要再次请求 number = " + number);

            // Reached once three attempts are used or the list runs out. The last failure message
            // is reported, and clearRequest ends the request so the pending timer cannot fire
            // afterwards.
            if (null == info) {
                info = new SdkInfo();
            }
            if (null != info) {
                info.setNoticeType(noticeType);
                info.setDialogAction(dialogAction);
            }

            if (null != adViewListener) {
                adViewListener.adFail(info, sceneId, sdkRequestId, msg);
            }

            clearRequest(sdkRequestId);
        }
    }

    /**
     * 根据不同的广告源去初始化不同的广告工厂，如果没有可用的广告源则返回默认广告源
     */
    final ISdkAdFactory getAdFactory(int adSourceId) {
        // Every switch branch leaves iAdFactory either set or null, and the null check after the
        // switch substitutes defaultFactory, so callers never receive null.
        LogUtil.log("getAdFactory adSource = " + adSourceId);

        AbstractAdSource iAdFactory = null;

        // Ids 1 and 6 always get their provider. Ids 2, 10, 12, 13, 14 and 15 need the matching
        // AdSdkManager flag, and id 3 needs a TTAdNative. Providers are cached in fields, so
        // repeated requests reuse one instance.
        switch (adSourceId) {
            case 3:
                // Source 3 needs a TTAdNative: the two-argument constructor's, or the SDK's once it
                // is up. Without it, this falls through to defaultFactory.
                if (null == ttAdNative && AdSdkManager.getInstance().getHasTouTiao()) {
                    ttAdNative = PermissionManager.getTtAdNative(context);
                }
                if (null != ttAdNative) {
                    if (null == toutiaoFactory) {
                        toutiaoFactory = new com.vallaria.ad.toutiao.ToutiaoAdProvider(context, ttAdNative);
                    }
                    iAdFactory = toutiaoFactory;
                    LogUtil.d("SplashActivity_Factory","TOU_TIAO 1");
                }
                LogUtil.d("SplashActivity_Factory","TOU_TIAO 2");
                break;

            case 6:
                if (null == yoyoPlatFactory) {
                    yoyoPlatFactory = new YoyoPlatAdProvider(context);
                }
                iAdFactory = yoyoPlatFactory;
                LogUtil.d("SplashActivity_Factory","YOYO_PLAT " + yoyoPlatFactory);
                break;

            case 2:
                // This flag is checked on every call, so while it is off even an existing Tencent
                // provider is skipped in favour of defaultFactory.
                if (AdSdkManager.getInstance().getHasTencent()) {
                    if (null == tencentFactory) {
                        tencentFactory = new TencentAdAdapter(context);
                    }
                    iAdFactory = tencentFactory;
                    LogUtil.d("SplashActivity_Factory","TENCENT " + tencentFactory);
                }
                break;

            case 1:
                if (null == baiduFactory) {
                    baiduFactory = new com.vallaria.ad.baidu.BaiduAdFactory(context);
                }
                iAdFactory = baiduFactory;
                LogUtil.d("SplashActivity_Factory","BAIDU ");
                break;

            case 10:
                // The flag is checked only while no provider exists. A provider created earlier is
                // still returned after the flag turns off; when none exists and the flag is off,
                // ksFactory is null and the check after the switch supplies defaultFactory. Ids 12
                // to 15 follow the same pattern.
                if (null == ksFactory && AdSdkManager.getInstance().getHasKs()) {
                    ksFactory = new com.vallaria.ad.ks.KsAdAdapter(context);
                }

                iAdFactory = ksFactory;
                LogUtil.d("SplashActivity_Factory","KS ");
                break;

            case 13:
                if (null == sigmobFactory && AdSdkManager.getInstance().getHasSigmob()) {
                    sigmobFactory = new com.vallaria.ad.sigmob.SigmobAdFactory(context);
                }
                iAdFactory = sigmobFactory;
                LogUtil.d("SplashActivity_Factory","Sigmob iAdFactory = " + iAdFactory);

                break;

            case 12:
                if (null == groMoreFactory && AdSdkManager.getInstance().getHasGroMore()) {
                    groMoreFactory = new GroMoreAdFactory(context);
                }

                iAdFactory = groMoreFactory;
                LogUtil.d("SplashActivity_Factory","GroMore iAdFactory = " + iAdFactory);

                break;

            case 14:
                if (null == mbridgeFactory && AdSdkManager.getInstance().getHasMbridge()) {
                    mbridgeFactory = new com.vallaria.ad.mbridge.MbridgeAdLoader(context);
                }

                iAdFactory = mbridgeFactory;
                LogUtil.d("SplashActivity_Factory","Mb iAdFactory = " + iAdFactory);

                break;

            case 15:
                if (null == vivoFactory && AdSdkManager.getInstance().getHasVivo()) {
                    vivoFactory = new com.vallaria.ad.vivo.VivoAdFactory(context);
                }

                iAdFactory = vivoFactory;
                LogUtil.d("SplashActivity_Factory","Mb iAdFactory = " + iAdFactory);
                break;

            default:
                //default
                if (null == defaultFactory) {
                    defaultFactory = new AbstractAdSource();
                }
                LogUtil.d("SplashActivity_Factory","default");
                iAdFactory = defaultFactory;
        }

        // The default branch already sets defaultFactory, so this branch handles only known ids
        // whose network gave no provider.
        if (null == iAdFactory) {
            iAdFactory = null == defaultFactory ? defaultFactory = new AbstractAdSource() : defaultFactory;
            LogUtil.d("SplashActivity_Factory","default");
        }
        return iAdFactory;
    }

    //依次请求广告源，失败后请求下一个，最多请求三次
    private void tryInteraction2(List<AdConfigListBean> selectedConfigs, int number, int requestPlace,
                                 long sdkRequestId, int sceneId, int position, String noticeType, String dialogAction,
                                 SdkInfo info, String msg) {
        // Unlike tryExpressAd and tryRewardVideo, this chain reads no pendingRequests entry and
        // has no timer. It advances only when the provider reports adFail, and stops after three
        // attempts or at the end of the list.
        if (number <= 2 && selectedConfigs.size() > number) {
            AdConfigListBean adConfigListBean = selectedConfigs.get(number);
            if (null != adConfigListBean) {
                int requestNumber = number + 1;
                LogUtil.d(tag, "getInteraction2 "
                        + "第" + requestNumber + "次请求，"
                        + "开始请求广告源：" + adConfigListBean.getAdSourceId()
                        + ", adId = " + position
                        + ", adPlaceId = " + adConfigListBean.getAdPlaceId());
                ISdkAdFactory iAd = getAdFactory(adConfigListBean.getAdSourceId());

                if (null != interactionListener) {
                    interactionListener.startRequestAd(sceneId, new SdkInfo(iAd.getSdkVersion(), iAd.getSource(), adConfigListBean.getAdPlaceId(), position, noticeType, dialogAction), requestNumber);
                }

                // Key 0 is replaced on each attempt, the same as in tryExpressAd.
                adResults.append(0, new AdResult(adConfigListBean.getAdSourceId(), adConfigListBean.getAdId(), position, null));
                iAd.setConfig(adResults, 0);

                iAd.setUserId(userId);

                iAd.setAdInteractionListener(new IAdInteractionListener() {

                    @Override
                    public void startRequestAd(int requestCode, SdkInfo info, int number) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        if (null != interactionListener) {
                            interactionListener.startRequestAd(requestCode, info, number);
                        }
                    }

                    @Override
                    public void adReady(SdkInfo info, int reqId, YoYoAd mnAd) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        if (null != interactionListener) {
                            // Ready events are forwarded each time they arrive, and nothing is
                            // cleared here, since this chain keeps no timer.
                            interactionListener.adReady(info, reqId, mnAd);
                        }

                        //全局广告准备监听
                        if (globalListener != null) {
                            globalListener.onAdReady(reqId, info);
                        }
                    }

                    @Override
                    public void adFail(SdkInfo info, int reqId, String msg) {
                        LogUtil.e(tag, "getInteraction2 adFail requestCode = " + reqId + ", err = " + msg);
                        // Failure text accumulates under the scene code: the earlier text, a
                        // newline, then this msg. After failures "no fill" and then "timeout", the
                        // entry ends with "\nno fill\ntimeout".
                        errorMessages.append(reqId, StringUtil.notNull(errorMessages.get(reqId)) + "\n" + msg);

                        // Moves to the next config with requestNumber. This callback's reqId
                        // becomes the scene code that the next failure is reported under.
                        tryInteraction2(selectedConfigs, requestNumber, requestPlace, sdkRequestId, reqId, position, noticeType, dialogAction, info, msg);
                    }

                    @Override
                    public void adShow(SdkInfo info, int reqId) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        // Shows record action 1 with 4 as the first number, the same number
                        // getInteraction2 passes to isAllowRequestAd.
                        if (null != interactionListener) {
                            interactionListener.adShow(info, reqId);
                        }

                        //数据分析
                        AdQuotaManager.recordAdAction(context, 4,
                                adConfigListBean.getAdSourceId(), 1);

                        //全局广告监听
                        if (globalListener != null) {
                            globalListener.adShow(reqId, info);
                        }
                    }

                    @Override
                    public void adDismissed(SdkInfo info, int reqId) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        if (null != interactionListener) {
                            interactionListener.adDismissed(info, reqId);
                        }
                    }

                    @Override
                    public void adClick(SdkInfo info, int reqId) {
                        if (null != info) {
                            info.adClick();
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        //数据分析
                        if (null != info && info.getClickTimes() == 1) {
                            AdQuotaManager.recordAdAction(context, 4,
                                    adConfigListBean.getAdSourceId(), 3);
                        } else if (null != info && AdQuotaManager.isOverClickTimes(context, 4,
                                adConfigListBean.getAdSourceId(), info.getClickTimes())) {
                            AdQuotaManager.recordAdAction(context, 4,
                                    adConfigListBean.getAdSourceId(), 4, info.getClickTimes());
                        }

                        if (null != interactionListener) {
                            interactionListener.adClick(info, reqId);
                        }

                        //全局广告监听
                        if (globalListener != null) {
                            globalListener.adClick(reqId, info);
                        }
                    }
                });

                //广告请求
                iAd.getInteraction2(position, sceneId, sdkRequestId, adConfigListBean.getAdPlaceId(), requestNumber, requestPlace);
                //record
                AdQuotaManager.recordAdAction(context, 4,
                        adConfigListBean.getAdSourceId(), 2);
            } else {
                if (null != interactionListener) {
                    interactionListener.adFail(new SdkInfo("", "",
                            "", position, noticeType, dialogAction), sceneId, "adConfigListBean is null");
                }
            }
        } else {
            // Reached after three attempts or when the list runs out. The last failure message
            // goes to the interstitial listener with a fresh SdkInfo if the provider gave none.
            LogUtil.d(tag, "getInteraction2 不需要再次请求 number = " + number);

            //强制结束请求
            if (null == info) {
                info = new SdkInfo();
            }
            if (null != info) {
                info.setNoticeType(noticeType);
                info.setDialogAction(dialogAction);
            }

            if (null != interactionListener) {
                interactionListener.adFail(info, sceneId, msg);
            }
        }
    }

    /**
     * Same chain as tryInteraction2, but the provider's getInteraction is called and actions are
     * recorded with 3 as the first number, matching the quota check in getInteraction.
     */
    private void tryInteraction(List<AdConfigListBean> selectedConfigs, int number, int requestPlace,
                                long sdkRequestId, int sceneId, int position, String noticeType, String dialogAction,
                                SdkInfo info, String msg) {
        if (number <= 2 && selectedConfigs.size() > number) {
            AdConfigListBean adConfigListBean = selectedConfigs.get(number);
            if (null != adConfigListBean) {
                int requestNumber = number + 1;
                LogUtil.d(tag, "getInteraction "
                        + "第" + requestNumber + "次请求，"
                        + "开始请求广告源：" + adConfigListBean.getAdSourceId()
                        + ", adId = " + position
                        + ", adPlaceId = " + adConfigListBean.getAdPlaceId());
                ISdkAdFactory iAd = getAdFactory(adConfigListBean.getAdSourceId());

                if (null != interactionListener) {
                    interactionListener.startRequestAd(sceneId, new SdkInfo(iAd.getSdkVersion(), iAd.getSource(), adConfigListBean.getAdPlaceId(), position, noticeType, dialogAction), requestNumber);
                }

                adResults.append(0, new AdResult(adConfigListBean.getAdSourceId(), adConfigListBean.getAdId(), position, null));
                iAd.setConfig(adResults, 0);

                iAd.setUserId(userId);

                iAd.setAdInteractionListener(new IAdInteractionListener() {

                    @Override
                    public void startRequestAd(int requestCode, SdkInfo info, int number) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        if (null != interactionListener) {
                            interactionListener.startRequestAd(requestCode, info, number);
                        }
                    }

                    @Override
                    public void adReady(SdkInfo info, int reqId, YoYoAd mnAd) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        if (null != interactionListener) {
                            interactionListener.adReady(info, reqId, mnAd);
                        }

                        //全局广告准备监听
                        if (globalListener != null) {
                            globalListener.onAdReady(reqId, info);
                        }
                    }

                    @Override
                    public void adFail(SdkInfo info, int reqId, String msg) {
                        LogUtil.e(tag, "getInteraction adFail requestCode = " + reqId + ", err = " + msg);
                        errorMessages.append(reqId, StringUtil.notNull(errorMessages.get(reqId)) + "\n" + msg);

                        tryInteraction(selectedConfigs, requestNumber, requestPlace, sdkRequestId, reqId, position, noticeType, dialogAction, info, msg);
                    }

                    @Override
                    public void adShow(SdkInfo info, int reqId) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }

                        if (null != interactionListener) {
                            interactionListener.adShow(info, reqId);
                        }

                        //数据分析
                        AdQuotaManager.recordAdAction(context, 3,
                                adConfigListBean.getAdSourceId(), 1);

                        //全局广告监听
                        if (globalListener != null) {
                            globalListener.adShow(reqId, info);
                        }
                    }

                    @Override
                    public void adDismissed(SdkInfo info, int reqId) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        if (null != interactionListener) {
                            interactionListener.adDismissed(info, reqId);
                        }
                    }

                    @Override
                    public void adClick(SdkInfo info, int reqId) {
                        if (null != info) {
                            info.adClick();
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        //数据分析
                        if (null != info && info.getClickTimes() == 1) {
                            AdQuotaManager.recordAdAction(context, 3,
                                    adConfigListBean.getAdSourceId(), 3);
                        } else if (null != info && AdQuotaManager.isOverClickTimes(context, 3,
                                adConfigListBean.getAdSourceId(), info.getClickTimes())) {
                            AdQuotaManager.recordAdAction(context, 3,
                                    adConfigListBean.getAdSourceId(), 4, info.getClickTimes());
                        }

                        if (null != interactionListener) {
                            interactionListener.adClick(info, reqId);
                        }

                        //全局广告监听
                        if (globalListener != null) {
                            globalListener.adClick(reqId, info);
                        }
                    }
                });

                //广告请求
                iAd.getInteraction(position, sceneId, sdkRequestId, adConfigListBean.getAdPlaceId(), requestNumber, requestPlace);
                //record
                AdQuotaManager.recordAdAction(context, 3,
                        adConfigListBean.getAdSourceId(), 2);
            } else {
                if (null != interactionListener) {
                    interactionListener.adFail(new SdkInfo("", "",
                            "", position, noticeType, dialogAction), sceneId, "adConfigListBean is null");
                }
            }
        } else {
            LogUtil.d(tag, "getExpressAd 不需要再次请求 number = " + number);

            //强制结束请求
            if (null == info) {
                info = new SdkInfo();
            }
            if (null != info) {
                info.setNoticeType(noticeType);
                info.setDialogAction(dialogAction);
            }

            if (null != interactionListener) {
                interactionListener.adFail(info, sceneId, msg);
            }
        }
    }

    /**
     * 生成请求ID
     */
    private long generateRequestId(int requestCode) {
        // Adds the hash of the code's decimal text to System.nanoTime(); for example, code 7 adds
        // "7".hashCode() = 55. The timestamp part separates requests made at different moments,
        // and the result is the key used in pendingRequests.
        return System.nanoTime() + ("" + requestCode).hashCode();
    }

    //依次请求广告源，失败后请求下一个，最多请求三次
    private void tryRewardVideo(String content, String param, int rewardType,
                                List<AdConfigListBean> selectedConfigs, int number, int requestPlace,
                                long sdkRequestId, int sceneId, int position, String noticeType,
                                String dialogAction, SdkInfo info, String msg) {
        // Once the id is gone, this call only logs. Whichever path removed the id (success, the
        // timeout or the end of the chain) has already reported to the listener.
        if (!pendingRequests.containsKey(sdkRequestId)) {
            LogUtil.d(tag, "getRewardVideo 请求超时"
                    + " number = " + number);
        } else {
            if (number <= 2 && selectedConfigs.size() > number) {
                AdConfigListBean adConfigListBean = selectedConfigs.get(number);
                if (null != adConfigListBean) {
                    int requestNumber = number + 1;
                    LogUtil.d(tag, "getRewardVideo "
                            + "第" + requestNumber + "次请求，"
                            + "开始请求广告源：" + adConfigListBean.getAdSourceId()
                            + ", adId = " + position
                            + ", adPlaceId = " + adConfigListBean.getAdPlaceId());
                    ISdkAdFactory iAd = getAdFactory(adConfigListBean.getAdSourceId());

                    if (null != rewardVideoListener) {
                        rewardVideoListener.startRequestAd(sceneId, new SdkInfo(iAd.getSdkVersion(), iAd.getSource(), adConfigListBean.getAdPlaceId(), position, noticeType, dialogAction), requestNumber);
                    }

                    adResults.append(0, new AdResult(adConfigListBean.getAdSourceId(), adConfigListBean.getAdId(), position, null));
                    iAd.setConfig(adResults, 0);

                    iAd.setUserId(userId);

                    iAd.setAdRewardVideoListener(new ISdkRewardVideoListener() {

                        @Override
                        public void adSkip(SdkInfo info, int reqId, long sdkReqId) {
                            if (null != info) {
                                info.setNoticeType(noticeType);
                                info.setDialogAction(dialogAction);
                            }
                            if (null != rewardVideoListener) {
                                rewardVideoListener.adSkip(info, reqId);
                            }
                        }

                        @Override
                        public void adSuccess(SdkInfo info, int reqId, long sdkReqId, YoYoAd mnAd) {
                            if (null != info) {
                                info.setNoticeType(noticeType);
                                info.setDialogAction(dialogAction);
                            }
                            // Checks the sdkReqId from the provider's callback, not the chain's
                            // captured id, so the success passes only if the provider echoes the
                            // id it was given.
                            if (pendingRequests.containsKey(sdkReqId)) {
                                LogUtil.d(tag, "getRewardVideo adSuccess requestCode = " + reqId);
                                if (null != rewardVideoListener) {
                                    rewardVideoListener.adSuccess(info, reqId, mnAd);
                                }

                                // Ends the request: the timer is cancelled, the id is removed, and
                                // adResults and errorMessages are reset.
                                clearRequest(sdkReqId);

                                //全局广告准备监听
                                if (globalListener != null) {
                                    globalListener.onAdReady(reqId, info);
                                }
                            } else {
                                LogUtil.e(tag, "getRewardVideo adSuccess but timeout requestCode = " + reqId);
                            }
                        }

                        @Override
                        public void adShow(SdkInfo info, int reqId, long sdkReqId) {
                            if (null != info) {
                                info.setNoticeType(noticeType);
                                info.setDialogAction(dialogAction);
                            }
                            // Shows are forwarded even after the request has ended, and record
                            // action 1 with 6 as the first number, the same number getRewardVideo
                            // passes to isAllowRequestAd.
                            if (null != rewardVideoListener) {
                                rewardVideoListener.adShow(info, reqId);
                            }

                            AdQuotaManager.recordAdAction(context, 6,
                                    adConfigListBean.getAdSourceId(), 1);

                            //全局广告监听
                            if (globalListener != null) {
                                globalListener.adShow(reqId, info);
                            }
                        }

                        @Override
                        public void adClose(SdkInfo info, int reqId, long sdkReqId) {
                            if (null != info) {
                                info.setNoticeType(noticeType);
                                info.setDialogAction(dialogAction);
                            }
                            if (null != rewardVideoListener) {
                                rewardVideoListener.adClose(info, reqId);
                            }
                        }

                        @Override
                        public void adFail(SdkInfo info, int reqId, long sdkReqId, String msg) {
                            LogUtil.d(tag, "getRewardVideo 请求失败"
                                    + " requestCode = " + reqId + ", err = " + msg);
                            // Unlike tryExpressAd, the next attempt carries the id the provider
                            // reported, and the pending check at the top is made against that id.
                            tryRewardVideo(content, param, rewardType, selectedConfigs, requestNumber,
                                    requestPlace, sdkReqId, reqId, position, noticeType, dialogAction,
                                    info, msg);
                        }

                        @Override
                        public void adClick(SdkInfo info, int reqId, long sdkReqId) {
                            if (null != info) {
                                info.adClick();
                                info.setNoticeType(noticeType);
                                info.setDialogAction(dialogAction);
                            }
                            if (null != info && info.getClickTimes() == 1) {
                                AdQuotaManager.recordAdAction(context, 6,
                                        adConfigListBean.getAdSourceId(), 3);
                            } else if (null != info && AdQuotaManager.isOverClickTimes(context, 6,
                                    adConfigListBean.getAdSourceId(), info.getClickTimes())) {
                                AdQuotaManager.recordAdAction(context, 6,
                                        adConfigListBean.getAdSourceId(), 4, info.getClickTimes());
                            }

                            if (null != rewardVideoListener) {
                                rewardVideoListener.adClick(info, reqId);
                            }

                            //全局广告监听
                            if (globalListener != null) {
                                globalListener.adClick(reqId, info);
                            }
                        }

                        @Override
                        public void adRewardVerify(SdkInfo info, int reqId, long sdkReqId, List<?> rewardBundleInfo) {
                            if (null != info) {
                                info.setNoticeType(noticeType);
                                info.setDialogAction(dialogAction);
                            }
                            LogUtil.d(tag, "getRewardVideo adRewardVerify requestCode = " + reqId);
                            // Reward verification is forwarded without any pending check, so it
                            // still reaches the listener after the request has ended.
                            if (null != rewardVideoListener) {
                                rewardVideoListener.adRewardVerify(info, reqId, rewardBundleInfo);
                            }
                        }
                    });
                    // The provider call comes after the listener is installed, so a provider that
                    // fails synchronously re-enters tryRewardVideo before action 2 is recorded for
                    // this attempt.
                    iAd.getRewardVideo(position, sceneId, sdkRequestId, adConfigListBean.getAdPlaceId(), content, param, rewardType, requestNumber, requestPlace);
                    AdQuotaManager.recordAdAction(context, 6,
                            adConfigListBean.getAdSourceId(), 2);
                } else {
                    IAdRewardVideoListener rewardListner = this.rewardVideoListener;
                    if (pendingRequests.containsKey(sdkRequestId)) {
                        if (null != rewardListner) {
                            rewardListner.adFail(new SdkInfo("", "",
                                    "", position, noticeType, dialogAction), sceneId, "adConfigListBean is null");
                        }
                        clearRequest(sdkRequestId);
                    }
                }
            } else {
                LogUtil.d(tag, "getRewardVideo 不需要再次请求"
                        + " number = " + number);

                //强制结束请求
                SdkInfo sdkInfo;
                // The last failure reaches the listener only while the id is still pending, so a
                // request already ended by onRewardVideoTimeout is not failed a second time.
                if (null == info) {
                    sdkInfo = new SdkInfo();
                } else {
                    sdkInfo = info;
                }
                if (null != sdkInfo) {
                    sdkInfo.setNoticeType(noticeType);
                    sdkInfo.setDialogAction(dialogAction);
                }
                IAdRewardVideoListener rewardListner = this.rewardVideoListener;
                if (pendingRequests.containsKey(sdkRequestId)) {
                    if (null != rewardListner) {
                        rewardListner.adFail(sdkInfo, sceneId, msg);
                    }
                    clearRequest(sdkRequestId);
                }
            }
        }
    }

    /**
     * 判断广告源是否可用
     *
     * @param adSourceId 广告源ID
     * @return true=可用，false=不可用
     */
    private boolean isAdSourceAvailable(int adSourceId) {
        // Consulted only by selectByWeight. Ids 1 and 6 depend on flags here even though
        // getAdFactory builds their providers unconditionally. Unknown ids count as unavailable,
        // so configs that come out of selectByWeight never reach getAdFactory's default branch.
        boolean available;
        switch (adSourceId) {
            case 1:
                available = AdSdkManager.getInstance().getHasBaidu();
                break;
            case 2:
                available = AdSdkManager.getInstance().getHasTencent();
                break;
            case 3:
                available = AdSdkManager.getInstance().getHasTouTiao();
                break;
            case 6:
                available = AdSdkManager.getInstance().getHasYoyoPlat();
                break;
            case 10:
                available = AdSdkManager.getInstance().getHasKs();
                break;
            case 12:
                available = AdSdkManager.getInstance().getHasGroMore();
                break;
            case 13:
                available = AdSdkManager.getInstance().getHasSigmob();
                break;
            case 14:
                available = AdSdkManager.getInstance().getHasMbridge();
                break;
            case 15:
                available = AdSdkManager.getInstance().getHasVivo();
                break;
            default:
                LogUtil.d(tag, "广告源未初始化： " + adSourceId);
                available = false;
                break;
        }
        return available;
    }

    private void onExpressTimeout(int position, String noticeType, String dialogAction, int sceneId, long sdkRequestId) {
        // Runs on the handler's thread when the 15-second timer from getExpressAd fires, and ends
        // the request with the first cached result if there is one.
        LogUtil.d(tag, "getExpressAd runnable");

        // SparseArray iterates in ascending key order. The keys are sort values, or 0 for the
        // current attempt of a chain (where setConfig finds it), so the earliest key wins.
        for (int i = 0; i < adResults.size(); i++) {
            AdResult result = adResults.valueAt(i);
            // Only a non-null list counts as cached. Its first ad supplies the version, source
            // name and place id, so a stored list must contain at least one ad.
            List<YoYoAd> ads = result.getList();
            if (null != ads) {
                AnalysisUtils.addStatistics(position, result.getAdId(), 11);//cache

                if (null != adViewListener) {
                    adViewListener.adSuccess(new SdkInfo(ads.get(0).getSdkVersion(),
                                    ads.get(0).getSourceName(), ads.get(0).getAdPlaceId(), position,
                                    noticeType, dialogAction), sceneId,
                            sdkRequestId, ads);
                }
                pendingRequests.remove(sdkRequestId);
                clearRequest(sdkRequestId);
                return;
            }
        }
        LogUtil.d(tag, "yoyo ad fail by TimeOut");

        //超时时返回上一次的错误信息
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.setNoticeType(noticeType);
        sdkInfo.setDialogAction(dialogAction);
        if (null != adViewListener) {
            // The failure text is the newline-joined messages stored under sceneId, or "TimeOut"
            // when none are stored for it.
            adViewListener.adFail(sdkInfo, sceneId,
                    sdkRequestId, StringUtil.notNull(errorMessages.get(sceneId), "TimeOut"));
        }

        //add statistics
        AnalysisUtils.addStatistics(position, -3L, 14);
        pendingRequests.remove(sdkRequestId);
        clearRequest(sdkRequestId);
    }

    /**
     * Runs when the 30-second timer from getRewardVideo fires, scanning adResults in ascending key
     * order for a cached reward video.
     */
    private void onRewardVideoTimeout(int position, int sceneId, long sdkRequestId) {
        LogUtil.d("LogUtil", "getRewardVideo runnable");
        for (int i = 0; i < adResults.size(); i++) {
            AdResult result = adResults.valueAt(i);
            RewardVideoAdWrapper yoRewardVideoAd = result.getYYRewardVideoAd();
            // A cached video is shown directly instead of being reported through adSuccess, so the
            // reward listener gets no success callback for it.
            if (null != yoRewardVideoAd) {
                AnalysisUtils.addStatistics(position, result.getAdId(), 11);//cache
                //直接展示已缓存的广告
                yoRewardVideoAd.show();
                // Showing the cached ad ends the request, so a later success is dropped.
                clearRequest(sdkRequestId);
                return;
            }
        }
        LogUtil.d("LogUtil", "yoyo ad fail by TimeOut");

        if (null != rewardVideoListener) {
            // This failure carries a null SdkInfo, unlike the other failure paths, which build
            // one.
            rewardVideoListener.adFail(null, sceneId, StringUtil.notNull(errorMessages.get(sceneId), "TimeOut"));
        }
        //add statistics
        AnalysisUtils.addStatistics(position, -3L, 14);

        clearRequest(sdkRequestId);
    }

    /**
     * With id 0, pendingRequests is left untouched and only the timer, error text and results are
     * reset. The splash wrapper calls this when an ad is shown.
     */
    private void clearCurrentRequest() {
        clearRequest(0);
    }

    /**
     * Resets the shared timer, error text and results for the whole manager, not just for one id,
     * so any other request still running on this manager loses its timer and cached results. An id
     * of 0 means no pendingRequests entry is removed.
     */
    final void clearRequest(long currentRequestId) {
        // When timeoutRunnable is already null, removeCallbacks receives null and removes nothing.
        handler.removeCallbacks(timeoutRunnable); //清除超时计时器
        timeoutRunnable = null;
        if (currentRequestId != 0) {
            pendingRequests.remove(currentRequestId);
        }
        errorMessages = new SparseArray<>();
        adResults = new SparseArray<>();
    }

    //给广告源设置开屏和图标监听
    private void setupSplashListener(ISdkAdFactory iAd) {
        // A wrapper is installed only when a splash listener is set.
        if (null != splashListener) {
            iAd.setAdSplashListener(new SplashAdapter(splashListener) {
                @Override
                public void adFail(int requestCode, SdkInfo info, String msg) {
                    LogUtil.d("SplashActivity", "  yoyo top adFail: 拦截 " + requestCode);
                    // The failure goes to the current value of the splashListener field and clears
                    // nothing, so the timer and the results of other sources still loading stay in
                    // place.
                    splashListener.adFail(requestCode, info, msg);
                }

                @Override
                public void adShow(int requestCode, SdkInfo info) {
                    super.adShow(requestCode, info);
                    LogUtil.d("SplashActivity", "  yoyo top adShow: 拦截 " + requestCode);
                    // A shown splash ends the load: the timer is cancelled and the results reset,
                    // so the timeout cannot bring up a cached ad over the shown one.
                    clearCurrentRequest();
                }
            });
        }

        if (null != iconListener) {
            // The icon listener is passed through unchanged, without a wrapper.
            iAd.setAdIconListener(iconListener);
        }
    }

    /**
     * Builds the request id before the blocked check. Unlike the express, reward-video and
     * interstitial paths, it makes no quota check of its own and leaves the rest to
     * BannerRequestCallback, which receives this manager.
     */
    public void loadBannerAd(ViewGroup container, RequestAdInfo info) {
        int position = info.getPosition();
        int sceneId = info.getRequestCode();
        int expressSizeWidth = info.getWidth();
        int expressSizeHeight = info.getHeight();
        int requestPlace = info.getRequestPlace();
        String noticeType = info.getNoticeType();
        String dialogAction = info.getDialogAction();
        long sdkRequestId = generateRequestId(sceneId);

        if (adRequestBlocked) {
            if (bannerListener != null) {
                bannerListener.adFail(new SdkInfo("0", "-1",
                                "0", position, noticeType, dialogAction),
                        sceneId, "不允许请求广告");
            }
            return;
        }

        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        AdConfigRepository.loadAdConfig(position,
                new BannerRequestCallback(this, position, noticeType, dialogAction, sceneId,
                        sdkRequestId, container, expressSizeWidth, expressSizeHeight, requestPlace));
    }

    public void loadSplashAd(Activity activity, ViewGroup container, View skipView, RequestAdInfo info) {
        // A null info returns without notifying any listener.
        if (info == null) {
            LogUtil.d(tag, "getSplash requestAdInfo is null");
            return;
        }

        int position = info.getPosition();
        int sceneId = info.getRequestCode();
        double heightPercent = info.getHeightPercent();
        long timeOutMillis = info.getTimeOutMillis();
        int sdkTimeOutMillis = info.getSdkTimeOutMillis();
        int requestPlace = info.getRequestPlace();
        String noticeType = info.getNoticeType();
        String dialogAction = info.getDialogAction();

        if (adRequestBlocked) {
            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);
            if (null != splashListener) {
                splashListener.adFail(sceneId, new SdkInfo("0", "-1",
                                "0", position, noticeType, dialogAction),
                        "不允许请求广告");
            }
            return;
        }

        // The id is created only after the blocked check, because the blocked failure carries no
        // request id.
        long sdkRequestId = generateRequestId(sceneId);

        AdQuotaManager.AdQuotaData adQuotaData = new AdQuotaManager.AdQuotaData();
        // 1 is the number later recorded for splash actions. When the quota check refuses,
        // defaultFactory reports the failure through the raw splash listener, with "-1" as the
        // place id.
        if (!AdQuotaManager.isAllowRequestAd(context, 1, this, adQuotaData)) {
            //超过展示数量不请求
            LogUtil.d(tag, "getSplash 广告展示次数已达上限"
                    + " position = " + position);

            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null == defaultFactory) {
                defaultFactory = new AbstractAdSource();
            }

            defaultFactory.setAdSplashListener(splashListener);
            defaultFactory.failSplash(position, sceneId, sdkRequestId, "-1",
                    container, skipView, heightPercent, "开屏广告展示次数已达上限",
                    1, requestPlace);
            return;
        }


        // A non-zero bottomAdId from the quota check replaces the position, so statistics and the
        // config load below use it instead: position 5 with bottomAdId 9 loads config for 9.
        int bottomAdId = adQuotaData.bottomAdId;
        if (bottomAdId != 0) {
            LogUtil.d(tag, "baseAdid/position = " + bottomAdId);
            position = bottomAdId;
        }

        //超时记录
        long startTime = System.currentTimeMillis();

        LogUtil.d(tag, "start splash ad requestId = " + sdkRequestId);

        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        // Splash config comes through the cached loader. SplashSourceRequest receives the start
        // time and both timeouts along with the views and the activity, which may be null.
        AdConfigRepository.loadAdConfigWithCache(position,
                new SplashSourceRequest(this, sdkRequestId, position, sceneId, container,
                        skipView, heightPercent, requestPlace, noticeType,
                        dialogAction, timeOutMillis, startTime,
                        activity, sdkTimeOutMillis), true);
    }

    /**
     * 销毁广告源
     */
    @Override
    public void destroy() {
        // Cancels RequestService work for the value 3, then destroys the Tencent, Toutiao,
        // YoyoPlat and Baidu providers. Providers that were never created are still null and are
        // skipped.
        RequestService.cancel(context, 3);
        if (tencentFactory != null) {
            tencentFactory.destroy();
        }
        if (toutiaoFactory != null) {
            toutiaoFactory.destroy();
        }
        if (yoyoPlatFactory != null) {
            yoyoPlatFactory.destroy();
        }

        if (baiduFactory != null) {
            baiduFactory.destroy();
        }
    }

    @Override
    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    @Override
    public void setUserId(String userId) {
        // Read at each provider request, so a change affects only the attempts that start after
        // it.
        this.userId = userId;

    }

    @Override
    public void getBanner(int position, int sceneId, ViewGroup container, int expressSizeWidth, int expressSizeHeight) {
        // requestPlace defaults to 0.
        getBanner(position, sceneId, container, expressSizeWidth, expressSizeHeight, 0);
    }

    @Override
    public void getBanner(int position, int sceneId, ViewGroup container, int expressSizeWidth, int expressSizeHeight, int requestPlace) {
        // noticeType and dialogAction are not set here, so they keep whatever RequestAdInfo holds
        // by default.
        RequestAdInfo info = new RequestAdInfo();
        info.setPosition(position);
        info.setRequestCode(sceneId);
        info.setWidth(expressSizeWidth);
        info.setHeight(expressSizeHeight);
        info.setRequestPlace(requestPlace);
        loadBannerAd(container, info);
    }

    @Override
    public void setAdBannerListener(IAdBannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void getBaseSplashAd(int position, final int sceneId, final ViewGroup container, final View skipView, final double heightPercent) {
        getBaseSplashAd(position, sceneId, container, skipView, heightPercent, 0);
    }

    @Override
    public void getBaseSplashAd(int position, final int sceneId, final ViewGroup container, final View skipView, final double heightPercent, final int requestPlace) {
        // Goes straight to requestAdSource, with no blocked or quota check. Each source handed
        // back gets its own request id and is asked for a splash right away.
        requestAdSource(position, new AdFactoryListener() {

            @Override
            public void onAdFactory(ISdkAdFactory iAd, String adPlaceId) {
                long sdkRequestId = generateRequestId(sceneId);
                iAd.getBaseSplashAd(position, sceneId, sdkRequestId, adPlaceId, container, skipView, heightPercent, 1, requestPlace);
            }
        });
    }

    @Override
    public void getSplash(int position, int sceneId, ViewGroup container, View skipView, double heightPercent) {
        // These shorter overloads pass a null activity, and zero for both timeouts and
        // requestPlace as needed.
        getSplash(null, position, sceneId, container, skipView, heightPercent, 0, 0);
    }

    @Override
    public void getSplash(int position, int sceneId, ViewGroup container, View skipView, double heightPercent, long timeOutMillis, int sdkTimeOutMillis) {
        getSplash(null, position, sceneId, container, skipView, heightPercent, timeOutMillis, sdkTimeOutMillis);
    }

    @Override
    public void getSplash(Activity activity, int position, int sceneId, ViewGroup container, View skipView, double heightPercent, long timeOutMillis, int sdkTimeOutMillis) {
        getSplash(activity, position, sceneId, container, skipView, heightPercent, timeOutMillis, sdkTimeOutMillis, 0);
    }

    @Override
    public void getSplash(Activity activity, int position, int sceneId, ViewGroup container, View skipView, double heightPercent, long timeOutMillis, int sdkTimeOutMillis, int requestPlace) {
        loadSplashAd(activity, container, skipView, new RequestAdInfo(position, sceneId, heightPercent, timeOutMillis, sdkTimeOutMillis, requestPlace));
    }

    @Override
    public void setAdSplashListener(IAdSplashListener listener) {
        this.splashListener = listener;
    }

    @Override
    public void getInteraction(int position, int sceneId) {
        getInteraction(position, sceneId, 0);
    }

    @Override
    public void getInteraction(int position, int sceneId, int requestPlace) {
        // Packs the arguments into a RequestAdInfo so the blocked, quota and chain logic runs only
        // in getInteraction(RequestAdInfo).
        RequestAdInfo info = new RequestAdInfo();
        info.setPosition(position);
        info.setRequestCode(sceneId);
        info.setRequestPlace(requestPlace);
        getInteraction(info);
    }

    @Override
    public void setAdInteractionListener(IAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void getExpressAd(int position, int sceneId, int adStyle, int width) {
        getExpressAd(position, sceneId, adStyle, width, 0);
    }

    @Override
    public void getExpressAd(int position, int sceneId, int adStyle, int width, int requestPlace) {
        // Only positive widths are adjusted; 0 and negative values, including MATCH_PARENT (-1),
        // pass through unchanged.
        if (width > 0) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            int shorter = Math.min(screenWidth, screenHeight);
            int longer = Math.max(screenWidth, screenHeight);

            // Only widths strictly above the shorter of the two values from ScreenUtils and up to the longer
            // one are changed. The result is the shorter value minus the width's distance from the
            // longer one. With 1080 and 2340, a width of 1500 becomes 1080-(2340-1500)=240, and
            // 2340 becomes 1080.
            if (width > shorter && width <= longer) {
                width = shorter - (longer - width);
                // With 1080 and 2340, a width of 1200 gives 1080-(2340-1200)=-60, so MATCH_PARENT
                // is used instead.
                if (width <= 0) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }

        getExpressAd(adStyle, new RequestAdInfo(position, sceneId, width, requestPlace));
    }

    @Override
    public void setAdView(IAdView adViewListener) {
        this.adViewListener = adViewListener;
    }

    @Override
    public void getIconAd(int position, final int sceneId, final View container) {
        getIconAd(position, sceneId, container, 0);
    }

    @Override
    public void getIconAd(int position, final int sceneId, final View container, final int requestPlace) {
        // One id is made before config loads and is shared by every source handed back, unlike
        // getBaseSplashAd, which makes one id per source.
        long sdkRequestId = generateRequestId(sceneId);
        requestAdSource(position, new AdFactoryListener() {

            @Override
            public void onAdFactory(ISdkAdFactory iAd, String adPlaceId) {
                iAd.setUserId(userId);
                iAd.getIconAd(position, sceneId, sdkRequestId, adPlaceId, container, 1, requestPlace);
            }
        });
    }

    @Override
    public void setAdIconListener(IAdIconListener listener) {
        this.iconListener = listener;
    }

    @Override
    public void getRewardVideo(int position, int sceneId, String content, String param, int rewardType) {
        getRewardVideo(position, sceneId, content, param, rewardType, false);
    }

    @Override
    public void getRewardVideo(int position, int sceneId, String content, String param, int rewardType, boolean isEnableOneShotVerify) {
        getRewardVideo(position, sceneId, content, param, rewardType, isEnableOneShotVerify, 0);
    }

    @Override
    public void getRewardVideo(int position, int sceneId, String content, String param, int rewardType, boolean isEnableOneShotVerify, int requestPlace) {
        RequestAdInfo info = new RequestAdInfo();
        info.setPosition(position);
        info.setRequestCode(sceneId);
        info.setRequestPlace(requestPlace);
        getRewardVideo(content, param, rewardType, isEnableOneShotVerify, info);

    }

    @Override
    public void setAdRewardVideoListener(IAdRewardVideoListener listener) {
        this.rewardVideoListener = listener;
    }

    @Override
    public void getExpressAd(int adStyle, RequestAdInfo info) {
        // A null info returns without notifying any listener.
        if (info == null) {
            LogUtil.d(tag, "getExpress Ad requestAdInfo is null");
            return;
        }
        int position = info.getPosition();
        int sceneId = info.getRequestCode();
        int width = info.getWidth();
        int requestPlace = info.getRequestPlace();
        String noticeType = info.getNoticeType();
        String dialogAction = info.getDialogAction();
        long sdkRequestId = generateRequestId(sceneId);

        if (adRequestBlocked) {
            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (adViewListener != null) {
                adViewListener.adFail(new SdkInfo("0", "-1",
                                "0", position, noticeType, dialogAction),
                        sceneId, sdkRequestId, "不允许请求广告");
            }
            return;
        }

        AdQuotaManager.AdQuotaData adQuotaData = new AdQuotaManager.AdQuotaData();
        // 2 is also the number the express chain passes to recordAdAction. A refused request is
        // failed through defaultFactory with the express listener attached.
        if (!AdQuotaManager.isAllowRequestAd(context, 2, this, adQuotaData)) {
            //超过展示数量不请求
            LogUtil.d(tag, "getExpressAd 广告展示次数已达上限"
                    + " position = " + position);

            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null == defaultFactory) {
                defaultFactory = new AbstractAdSource();
            }

            defaultFactory.setAdView(this.adViewListener);
            defaultFactory.setUserId(userId);
            defaultFactory.failExpressAd(position, sceneId, sdkRequestId,
                    adStyle, "-1", "原生广告展示次数已达上限",
                    1, requestPlace);
            return;
        }

        int bottomAdId = adQuotaData.bottomAdId;
        // A non-zero bottomAdId replaces the position for statistics, the config load and the
        // timeout.
        if (bottomAdId != 0) {
            LogUtil.d(tag, "baseAdid/position = " + bottomAdId);
            position = bottomAdId;
        }

        LogUtil.d(tag, "getExpressAd");
        final int effectivePosition = position;
        // The runnable is assigned now but posted only after a config success. It captures the
        // position after substitution and this request's id, and assigning it replaces any
        // runnable left by an earlier express or reward request on this manager.
        timeoutRunnable = () -> {
            onExpressTimeout(effectivePosition, noticeType, dialogAction, sceneId, sdkRequestId);
        };
        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        AdConfigRepository.loadAdConfig(position, new IAdSource() {
            @Override
            public void fail(int code, long reqId, String msg, String splashAdStamp) {
                //add statistics
                AnalysisUtils.addStatistics(effectivePosition, -2L, 8);

                // Config failure is also reported through defaultFactory; msg and the stamp go
                // where the place id and message go in the quota branch.
                if (null == defaultFactory) {
                    defaultFactory = new AbstractAdSource();
                }

                defaultFactory.setAdView(adViewListener);
                defaultFactory.setUserId(userId);
                defaultFactory.failExpressAd(effectivePosition, sceneId, sdkRequestId,
                        adStyle, msg, splashAdStamp, 1, requestPlace);
            }

            @Override
            public void success(List<AdConfigListBean> list) {
                List<AdConfigListBean> selectedConfigs = new ArrayList<>();

                selectByWeight(list, selectedConfigs, list.size());

                // Filtering runs after selectByWeight, so a disabled source has already used a
                // draw and a sort value; this only removes it from the attempt order.
                if (disabledAdSources.size() > 0) {
                    for (Iterator<AdConfigListBean> it = selectedConfigs.iterator(); it.hasNext(); ) {
                        AdConfigListBean config = it.next();
                        if (null != config && disabledAdSources.contains(config.getAdSourceId())) {

                            it.remove(); //使用迭代器进行删除操作

                            LogUtil.d(tag, "remove AdSource " + config.getAdSourceId() + ", position =" + effectivePosition);
                        }
                    }
                }

                //set AdResults
                adResults = new SparseArray<>();

                if (selectedConfigs.size() > 0) {
                    pendingRequests.put(sdkRequestId, 1);
                    // The id must be in pendingRequests before tryExpressAd runs, because that
                    // method returns at once when the id is missing.
                    tryExpressAd(selectedConfigs, 0, adStyle, width, requestPlace, sdkRequestId,
                            sceneId, effectivePosition, noticeType, dialogAction, null, "首次请求");

                    //启动展示超时流程
                    if (null != timeoutRunnable) {
                        // Posted after the first attempt starts, so the 15 seconds cover the whole
                        // chain, not each attempt. If the chain already ended synchronously,
                        // clearRequest has set timeoutRunnable to null and nothing is posted.
                        handler.postDelayed(timeoutRunnable, 15000);
                    }
                } else {
                    // No timer is posted and no id is marked pending, so this failure is the
                    // request's only outcome.
                    if (null != adViewListener) {
                        adViewListener.adFail(new SdkInfo("", "",
                                        "", effectivePosition, noticeType, dialogAction),
                                sceneId, sdkRequestId, "没有适合的广告来源");
                    }
                }
            }
        });
    }

    @Override
    public void setAdVideoListener(IAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setDisableAdSource(int disableAdSource) {
        LogUtil.d(tag, "setDisableAdSource disableAdSource = " + disableAdSource);
        // Ids accumulate for the life of this manager, since nothing here removes them. They are
        // filtered only from the express and interstitial selections.
        disabledAdSources.add(disableAdSource);
    }

    @Override
    public void getRewardVideo(String content, String param, final int rewardType, boolean isEnableOneShotVerify, RequestAdInfo info) {
        if (info == null) {
            LogUtil.d(tag, "getRewardVideo requestAdInfo is null");
            return;
        }
        int position = info.getPosition();
        int sceneId = info.getRequestCode();
        int requestPlace = info.getRequestPlace();
        String noticeType = info.getNoticeType();
        String dialogAction = info.getDialogAction();
        long sdkRequestId = generateRequestId(sceneId);
        if (adRequestBlocked) {
            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null != rewardVideoListener) {
                rewardVideoListener.adFail(new SdkInfo("0", "-1",
                                "0", position, noticeType, dialogAction),
                        sceneId, "不允许请求广告");
            }
            return;
        }
        AdQuotaManager.AdQuotaData adQuotaData = new AdQuotaManager.AdQuotaData();
        // 6 is also the number the reward chain passes to recordAdAction.
        if (!AdQuotaManager.isAllowRequestAd(context, 6, this, adQuotaData)) {
            //超过展示数量不请求
            LogUtil.d(tag, "getRewardVideo 广告展示次数已达上限"
                    + " position = " + position);

            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null == defaultFactory) {
                defaultFactory = new AbstractAdSource();
            }

            defaultFactory.setAdView(adViewListener);
            defaultFactory.setUserId(userId);
            // This listener sets the request's fields on the info but forwards only adFail to
            // rewardVideoListener; every other callback stays silent, so only the quota failure
            // reaches the caller.
            defaultFactory.setAdRewardVideoListener(new ISdkRewardVideoListener() {
                @Override
                public void adSuccess(SdkInfo info, int reqId, long sdkRequestId, YoYoAd mnAd) {
                    if (null != info) {
                        info.setNoticeType(noticeType);
                        info.setDialogAction(dialogAction);
                    }
                }

                @Override
                public void adShow(SdkInfo info, int reqId, long sdkReqId) {

                }

                @Override
                public void adClose(SdkInfo info, int reqId, long sdkReqId) {

                }

                @Override
                public void adClick(SdkInfo info, int reqId, long sdkReqId) {

                }

                @Override
                public void adRewardVerify(SdkInfo info, int reqId, long sdkReqId, List<?> mnAd) {

                }

                @Override
                public void adSkip(SdkInfo info, int reqId, long sdkReqId) {

                }

                @Override
                public void adFail(SdkInfo info, int reqId, long sdkReqId, String msg) {
                    if (null != info) {
                        info.setNoticeType(noticeType);
                        info.setDialogAction(dialogAction);
                    }
                    if (null != rewardVideoListener) {
                        rewardVideoListener.adFail(info, reqId, msg);
                    }
                }
            });
            defaultFactory.failRewardVideo(position, sceneId, sdkRequestId,
                    "-1", content, param,
                    rewardType, "激励视频广告展示次数已达上限", 1, requestPlace);
            return;
        }

        int bottomAdId = adQuotaData.bottomAdId;
        if (bottomAdId != 0) {
            LogUtil.d(tag, "baseAdid/position = " + bottomAdId);
            position = bottomAdId;
        }

        LogUtil.d("LogUtil", "getRewardVideo");

        final int finalPosition = position;
        // Assigned before config loads and posted only after a config success, the same as in
        // getExpressAd; it replaces any runnable already in the shared slot.
        timeoutRunnable = () -> {
            onRewardVideoTimeout(finalPosition, sceneId, sdkRequestId);
        };
        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        AdConfigRepository.loadAdConfig(position, new IAdSource() {
            @Override
            public void fail(int code, long reqId, String msg, String splashAdStamp) {
                //add statistics
                AnalysisUtils.addStatistics(finalPosition, -2L, 8);

                if (null == defaultFactory) {
                    defaultFactory = new AbstractAdSource();
                }

                defaultFactory.setAdView(adViewListener);
                defaultFactory.setUserId(userId);
                // Same forwarding as in the quota branch: only the config failure from
                // failRewardVideo reaches rewardVideoListener.
                defaultFactory.setAdRewardVideoListener(new ISdkRewardVideoListener() {

                    @Override
                    public void adSuccess(SdkInfo info, int reqId, long sdkRequestId, YoYoAd mnAd) {

                    }

                    @Override
                    public void adShow(SdkInfo info, int reqId, long sdkReqId) {

                    }

                    @Override
                    public void adClose(SdkInfo info, int reqId, long sdkReqId) {

                    }

                    @Override
                    public void adClick(SdkInfo info, int reqId, long sdkReqId) {

                    }

                    @Override
                    public void adRewardVerify(SdkInfo info, int reqId, long sdkReqId, List<?> mnAd) {

                    }

                    @Override
                    public void adSkip(SdkInfo info, int reqId, long sdkReqId) {

                    }

                    @Override
                    public void adFail(SdkInfo info, int reqId, long sdkReqId, String msg) {
                        if (null != info) {
                            info.setNoticeType(noticeType);
                            info.setDialogAction(dialogAction);
                        }
                        if (null != rewardVideoListener) {
                            rewardVideoListener.adFail(info, reqId, msg);
                        }
                    }
                });
                defaultFactory.failRewardVideo(finalPosition, sceneId, sdkRequestId,
                        msg, content, param, rewardType, splashAdStamp,
                        1, requestPlace);
            }

            @Override
            public void success(List<AdConfigListBean> list) {
                // Disabled sources are not filtered on this path, unlike the express and
                // interstitial paths.
                List<AdConfigListBean> selectedConfigs = new ArrayList<>();

                selectByWeight(list, selectedConfigs, list.size());

                //set AdResults
                adResults = new SparseArray<>();

                if (selectedConfigs.size() > 0) {
                    // The id must be pending before tryRewardVideo runs, because that method only
                    // logs when the id is missing.
                    pendingRequests.put(sdkRequestId, 1);
                    tryRewardVideo(content, param, rewardType, selectedConfigs, 0, requestPlace,
                            sdkRequestId, sceneId, finalPosition, noticeType, dialogAction,
                            null, "首次请求");
                } else {
                    if (null != rewardVideoListener) {
                        rewardVideoListener.adFail(new SdkInfo("", "",
                                        "", finalPosition, noticeType, dialogAction),
                                sceneId, "没有适合的广告来源");
                    }

                    // Clearing drops the runnable assigned above, and the return skips the post
                    // below; the id was never marked pending.
                    clearRequest(sdkRequestId);

                    return;
                }

                //启动展示超时流程
                if (null != timeoutRunnable) {
                    // Unless the chain ends first, onRewardVideoTimeout runs 30 seconds after this
                    // point and either shows a cached video or reports a failure.
                    handler.postDelayed(timeoutRunnable, 30000);
                }
            }
        });
    }

    @Override
    public void getInteraction2(int position, int sceneId) {
        getInteraction2(position, sceneId, 0);
    }

    @Override
    public void getInteraction2(int position, int sceneId, int requestPlace) {
        // Packs the arguments so that getInteraction2(RequestAdInfo) does all the checks.
        RequestAdInfo info = new RequestAdInfo();
        info.setPosition(position);
        info.setRequestCode(sceneId);
        info.setRequestPlace(requestPlace);
        getInteraction2(info);
    }

    @Override
    public void getInteraction2(RequestAdInfo info) {
        if (info == null) {
            LogUtil.d(tag, "getInteraction2 requestAdInfo is null");
            return;
        }
        int position = info.getPosition();
        int sceneId = info.getRequestCode();
        int requestPlace = info.getRequestPlace();
        String noticeType = info.getNoticeType();
        String dialogAction = info.getDialogAction();
        long sdkRequestId = generateRequestId(sceneId);
        if (adRequestBlocked) {
            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null != interactionListener) {
                interactionListener.adFail(new SdkInfo("0", "-1",
                                "0", position, noticeType, dialogAction),
                        sceneId, "不允许请求广告");
            }
            return;
        }
        AdQuotaManager.AdQuotaData adQuotaData = new AdQuotaManager.AdQuotaData();
        // 4 is also the number tryInteraction2 passes to recordAdAction. A refused request is
        // failed through defaultFactory with the interstitial listener attached directly, without
        // the wrapper the chain uses.
        if (!AdQuotaManager.isAllowRequestAd(context, 4, this, adQuotaData)) {
            //超过展示数量不请求
            LogUtil.d(tag, "getInteraction2 广告展示次数已达上限"
                    + " position = " + position);

            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null == defaultFactory) {
                defaultFactory = new AbstractAdSource();
            }

            defaultFactory.setUserId(userId);
            defaultFactory.setAdInteractionListener(interactionListener);
            defaultFactory.failInteraction2(position, sceneId, sdkRequestId,
                    "-1", "新插屏广告展示次数已达上限", 1, requestPlace);
            return;
        }

        int bottomAdId = adQuotaData.bottomAdId;
        // A non-zero bottomAdId replaces the position for statistics and the config load.
        if (bottomAdId != 0) {
            LogUtil.d(tag, "baseAdid/position = " + bottomAdId);
            position = bottomAdId;
        }
        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        final int effectivePosition = position;
        AdConfigRepository.loadAdConfig(position, new IAdSource() {
            @Override
            public void fail(int code, long reqId, String msg, String splashAdStamp) {
                //add statistics
                AnalysisUtils.addStatistics(effectivePosition, -2L, 8);

                if (null == defaultFactory) {
                    defaultFactory = new AbstractAdSource();
                }

                defaultFactory.setUserId(userId);
                defaultFactory.setAdInteractionListener(interactionListener);
                defaultFactory.failInteraction2(effectivePosition, sceneId, sdkRequestId,
                        msg, splashAdStamp, 1, requestPlace);
            }

            @Override
            public void success(List<AdConfigListBean> list) {
                List<AdConfigListBean> selectedConfigs = new ArrayList<>();

                selectByWeight(list, selectedConfigs, list.size());

                // As in getExpressAd, disabled sources are removed only after the weighted draw.
                if (disabledAdSources.size() > 0) {
                    for (Iterator<AdConfigListBean> it = selectedConfigs.iterator(); it.hasNext(); ) {
                        AdConfigListBean config = it.next();
                        if (null != config && disabledAdSources.contains(config.getAdSourceId())) {

                            it.remove(); //使用迭代器进行删除操作

                            LogUtil.d(tag, "remove AdSource " + config.getAdSourceId() + ", position =" + effectivePosition);
                        }
                    }
                }

                //set AdResults
                adResults = new SparseArray<>();

                if (selectedConfigs.size() > 0) {
                    // This path posts no timer; the chain ends through its own attempts or when a
                    // provider reports ready.
                    pendingRequests.put(sdkRequestId, 1);
                    tryInteraction2(selectedConfigs, 0, requestPlace, sdkRequestId,
                            sceneId, effectivePosition, noticeType, dialogAction, null, "首次请求");
                } else {
                    if (null != interactionListener) {
                        interactionListener.adFail(new SdkInfo("", "",
                                        "", effectivePosition, noticeType, dialogAction),
                                sceneId, "没有适合的广告来源");
                    }
                }
            }
        });
    }

    @Override
    public void getInteraction(RequestAdInfo info) {
        if (info == null) {
            LogUtil.d(tag, "getInteraction requestAdInfo is null");
            return;
        }
        int position = info.getPosition();
        int sceneId = info.getRequestCode();
        int requestPlace = info.getRequestPlace();
        String noticeType = info.getNoticeType();
        String dialogAction = info.getDialogAction();
        long sdkRequestId = generateRequestId(sceneId);
        if (adRequestBlocked) {
            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null != interactionListener) {
                interactionListener.adFail(new SdkInfo("0", "-1",
                                "0", position, noticeType, dialogAction),
                        sceneId, "不允许请求广告");
            }
            return;
        }
        AdQuotaManager.AdQuotaData adQuotaData = new AdQuotaManager.AdQuotaData();
        // 3 is also the number tryInteraction passes to recordAdAction. A refused request is
        // failed through defaultFactory with the interstitial listener.
        if (!AdQuotaManager.isAllowRequestAd(context, 3, this, adQuotaData)) {
            //超过展示数量不请求
            LogUtil.d(tag, "getInteraction 广告展示次数已达上限"
                    + " position = " + position);

            //add statistics
            AnalysisUtils.addStatistics(position, -2L, 8);

            if (null == defaultFactory) {
                defaultFactory = new AbstractAdSource();
            }

            defaultFactory.setUserId(userId);
            defaultFactory.setAdInteractionListener(interactionListener);
            defaultFactory.failInteraction(position, sceneId, sdkRequestId,
                    "-1", "插屏广告展示次数已达上限", 1, requestPlace);
            return;
        }

        int bottomAdId = adQuotaData.bottomAdId;
        // A non-zero bottomAdId replaces the position for statistics and the config load.
        if (bottomAdId != 0) {
            LogUtil.d(tag, "baseAdid/position = " + bottomAdId);
            position = bottomAdId;
        }
        //add statistics
        AnalysisUtils.addStatistics(position, -1L, 1);

        final int effectivePosition = position;
        AdConfigRepository.loadAdConfig(position, new IAdSource() {
            @Override
            public void fail(int code, long reqId, String msg, String splashAdStamp) {
                //add statistics
                AnalysisUtils.addStatistics(effectivePosition, -2L, 8);

                if (null == defaultFactory) {
                    defaultFactory = new AbstractAdSource();
                }

                defaultFactory.setUserId(userId);
                defaultFactory.setAdInteractionListener(interactionListener);
                defaultFactory.failInteraction(effectivePosition, sceneId, sdkRequestId,
                        msg, splashAdStamp, 1, requestPlace);
            }

            @Override
            public void success(List<AdConfigListBean> list) {
                List<AdConfigListBean> selectedConfigs = new ArrayList<>();

                selectByWeight(list, selectedConfigs, list.size());

                // Disabled sources are removed after the weighted draw, so they still used up a
                // sort value.
                if (disabledAdSources.size() > 0) {
                    for (Iterator<AdConfigListBean> it = selectedConfigs.iterator(); it.hasNext(); ) {
                        AdConfigListBean config = it.next();
                        if (null != config && disabledAdSources.contains(config.getAdSourceId())) {

                            it.remove(); //使用迭代器进行删除操作

                            LogUtil.d(tag, "remove AdSource " + config.getAdSourceId() + ", position =" + effectivePosition);
                        }
                    }
                }
                //set AdResults
                adResults = new SparseArray<>();

                if (selectedConfigs.size() > 0) {
                    // The id is stored, but tryInteraction does not check it and no timer is
                    // posted for this request.
                    pendingRequests.put(sdkRequestId, 1);
                    tryInteraction(selectedConfigs, 0, requestPlace, sdkRequestId,
                            sceneId, effectivePosition, noticeType, dialogAction, null, "首次请求");

                } else {
                    if (null != interactionListener) {
                        interactionListener.adFail(new SdkInfo("", "",
                                        "", effectivePosition, noticeType, dialogAction),
                                sceneId, "没有适合的广告来源");
                    }
                }
            }
        });
    }


    /**
     * 广告事件监听器
     * 用于接收广告就绪、展示、点击等事件
     */
    public static interface AdEventListener {
        /**
         * 广告准备就绪
         * @param requestCode 请求码
         * @param info 广告信息
         */
        void onAdReady(int requestCode, SdkInfo info);

        /**
         * 广告展示
         * @param requestCode 请求码
         * @param info 广告信息
         */
        void adShow(int requestCode, SdkInfo info);

        /**
         * 广告点击
         * @param requestCode 请求码
         * @param info 广告信息
         */
        void adClick(int requestCode, SdkInfo info);
    }
}
