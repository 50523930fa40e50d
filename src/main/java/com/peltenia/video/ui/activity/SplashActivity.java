/*
 * Shows a splash screen with a simulated loading bar and lets the user reach the main screen only
 * after a stored agreement flag is set. On creation it starts a background stream that emits 1 to
 * 100, and the main thread draws each value as bar progress and percentage text. Each resume reads
 * the flag: if unset, the agreement dialog appears, where confirming stores the flag, starts ads
 * and app setup, then navigates, and cancelling ends the process. If the flag is already set, a
 * one-second delay leads to the same navigation, which opens the main activity and finishes this
 * one.
 */
package com.peltenia.video.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.main.YoYoAdManager;
import com.peltenia.video.ads.AgreementTextBuilder;
import com.peltenia.video.ads.CountdownUtils;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.ui.widget.SplashHorizontalProgressBar;
import com.peltenia.video.ui.widget.dialog.PermissionDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    /**
     * Set from onSubscribe of the progress stream, so it refers to that subscription once loading
     * has started.
     */
    private Disposable disposable;
    private void initAd() {
        // Initialises the ad manager with the application context before its config is requested;
        // reached only from the agree path.
        YoYoAdManager.init(this.getApplication(), "YOUR_APP_ID", false, null, "");
        // The config result is only logged; neither callback changes navigation or state.
        YoYoAdManager.getConfig(this, new AdContract.View() {
            @Override
            public void onAdSuccess() {
                LogUtils.e("YoYoAdManager", " yoyo onAdSuccess==广告配置请求成功");
            }

            @Override
            public void onAdFail(String errorMsg) {
                LogUtils.e("YoYoAdManager", "  yoyo onAdFail==广告配置请求失败");
            }
        });
    }
    private void startProgressLoading() {
        SplashHorizontalProgressBar progressBar = findViewById(R.id.custom_progress_bar);
        TextView copy = findViewById(R.id.tv_bottom_progress_copy);
        // A maximum of 100 matches the last value emitted, so the bar is full exactly when the
        // text shows 100%.
        progressBar.setMax(100);

        Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // Emits 1 through 100 inclusive with a 40 ms sleep after each, so a full
                        // run takes about 4 seconds (100 × 40 ms) on the io scheduler.
                        for (int i = 1; i < 101; i++) {
                            emitter.onNext(i);
                            try {
                                Thread.sleep(40);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Stops view updates once the activity is finishing, for example after
                        // navigation has already left.
                        if (isFinishing()) {
                            return;
                        }
                        progressBar.setProgress(integer);
                        copy.setText("正在加载资源... " + integer + "%");
                        // The emitter never signals completion itself, so reaching 100 calls this
                        // observer's onComplete directly; that only logs.
                        if (integer == 100) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("DevTag:Class name = " + "CommerEntranceSActivity" + " ,methodname = " + "onComplete" + " ,");
                        LogUtils.i("DevTag","toMain 555");
                    }
                });
    }

    private void onAgreeClick(PermissionDialog dialog, View view) {
        ReportUtils.reportEvent("report_permission_dialog_click_ok");
        dialog.dismissDialog();
        // The flag is written before setup and navigation so that any later resume or launch skips
        // the dialog and takes the delayed path.
        MmkvUtil.instance.putBoolean("is_user_agree", true);
        initAd();
        YoYoApplication.instance.init(false);
        navigateToMain();
    }
    /**
     * The emitted value is unused; only the moment the delay fires matters.
     */
    private void onDelayFinished(Long aLong) throws Exception {
        // A jump scheduled by an earlier resume has already left.
        if (isFinishing()) {
            return;
        }
        navigateToMain();
    }

    //隐私弹框请求
    private void showPermissionDialog() {
        //获取判断的值，当用户点击同意后会设为true,下次进来就直接跳主页了
        boolean userAgreed = MmkvUtil.instance.getBoolean("is_user_agree");
        if (!userAgreed) {
            ReportUtils.reportEvent("report_permission_dialog_show");
            //如果为false,就弹框显示协议内容
            PermissionDialog dialog = new PermissionDialog(this, R.layout.user_license_dialog_layout);
            dialog.setTitleText(R.string.str_dialog_user_title);
            dialog.setCancelText(R.string.mind_clear_permission_cancel);
            dialog.setConfirmText(R.string.mind_clear_permission_grand);
            dialog.setContent(new AgreementTextBuilder(this).buildWelcomeText());
            dialog.applyDefaultSettings();
            dialog.setOnCancelClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                map.put("reason", "点击取消");

                ReportUtils.reportEvent("report_permission_dialog_cancel", map);
                dialog.dismissDialog();
                // Cancelling ends the whole process rather than just closing this screen, so the
                // flag stays unset and the dialog shows again on the next launch.
                System.exit(0);
            });
            dialog.setOnConfirmClickListener(view -> onAgreeClick(dialog, view));
            dialog.setOnDismissCallback(() -> {});
            dialog.showDialog();
        } else {
            // Each resume with the flag set schedules a new 1000 ms delay, and every one that
            // fires reaches onDelayFinished.
            CountdownUtils.delay(1000L).subscribe(aLong -> onDelayFinished(aLong));
        }
    }
    /**
     * Shared by the agree path and the delayed path; finish runs whether or not startActivity
     * throws.
     */
    private void navigateToMain() {
        try {
            startActivity(new Intent(this, MainActivity2.class));
        } catch (Exception e) {

        }
        finish();
        // Called after finish so the fade replaces the default exit and enter animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(R.style.CaigeSplashTheme2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);

        //进度条加载
        ViewGroup viewById = findViewById(R.id.splash_view);
        // The loading animation starts once per creation and runs on its own; navigation from the
        // dialog or the delay does not wait for it to reach 100.
        startProgressLoading();

        ReportUtils.reportEvent("report_splash_page_show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so coming back to this screen checks the
        // agreement flag again and, once agreed, schedules another delayed jump to the main
        // screen; only the first to fire leaves.
        showPermissionDialog();
    }
}
