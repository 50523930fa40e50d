/*
 * Customises a JzvdStd player. setUp turns a stream address and poster image into a looping source
 * played through JZIjkMediaPlayer, clicks on the surface toggle pause and resume, and playback
 * state changes are reported to the PlayerStats and PlayInfo singletons. Position and duration are
 * cached from onProgress and returned when the media player reports zero. Two static flags are
 * shared by every instance: autoPlay gates whether startVideo starts playback, and isShowWifiTips
 * keeps the non-wifi toast from showing again once set.
 */
package com.peltenia.video.home.play;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.home.video.JZIjkMediaPlayer;

import stats.PlayerStats;
import stats.PlayInfo;
import stats.NetworkChecker;
import stats.EventTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoPlayer extends JzvdStd {
    public RelativeLayout mStartLayout;
    /**
     * Last buffer percentage passed to setBufferProgress.
     */
    public int mProgress = 0;
    private FrameLayout mSurfaceContainer;
    public static boolean isShowWifiTips;
    public static boolean autoPlay = true;

    private PlayInfo playInfo = PlayInfo.getInstance();

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.jz_play_video_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Jzvd.setVideoImageDisplayType(2);
        try {
            mSurfaceContainer = findViewById(R.id.surface_container);
            mStartLayout = findViewById(R.id.start_layout);
            // Clicks do nothing while the network is unavailable. In state 5 the click pauses and
            // shows start_other; in any other state it resumes and hides it, because
            // updateStartLayout returns true only for state 5.
            mSurfaceContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkChecker.isNetworkAvailable(context)){
                        boolean isPlay = updateStartLayout();
                        if (isPlay) {
                            Jzvd.goOnPlayOnPause();
                            findViewById(R.id.start_other).setVisibility(View.VISIBLE);
                        } else {
                            Jzvd.goOnPlayOnResume();
                            findViewById(R.id.start_other).setVisibility(View.GONE);
                        }
                    }
                }

            });

        } catch (Exception e){
            LogUtils.e("JZVD","init error:"+e.getMessage());
        }

    }

    @Override
    public void setUp(String title, String url, int screenType, Class mediaa) {
        // The url argument is loaded as the poster image, while title becomes the stream address
        // under the single quality key. JZIjkMediaPlayer is always used whatever class is passed,
        // with looping on.
        if (posterImageView != null) {
            loadImage(posterImageView,url);
        }
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("高清", title);
        JZDataSource source = new JZDataSource(map, "");
        source.looping = true;
       setUp(source, screenType, JZIjkMediaPlayer.class);
    }

    private boolean updateStartLayout() {
        LogUtils.i("bobge", "currentState:" + this.state);
        // Shows the start layout in state 5 and hides it in state 0; any other state leaves it
        // unchanged. Returns true only for state 5, which callers treat as playing.
        if (this.state == 5) {
            mStartLayout.setVisibility(View.VISIBLE);
            return true;
        } else if (this.state == 0) {
            mStartLayout.setVisibility(View.GONE);
            return false;
        }
        return false;
    }

    @Override
    public void updateStartImage() {
        // The replay text stays hidden in every state; only the start button's visibility or image
        // changes.
        if (this.state == 5) {
            this.startButton.setVisibility(View.GONE);
            this.replayTextView.setVisibility(View.GONE);
        } else if (this.state == 8) {
            this.startButton.setVisibility(View.INVISIBLE);
            this.replayTextView.setVisibility(View.GONE);
        } else if (this.state == 7) {
            this.startButton.setVisibility(View.GONE);
            this.replayTextView.setVisibility(View.GONE);
        } else {
            this.startButton.setImageResource(R.drawable.jz_click_play_selector);
            this.replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWifiDialog() {
        try {
            // Shown only off wifi and when neither the library's dialog flag nor the static flag
            // is set. The static flag is set before the toast is built, so a failure below does
            // not lead to a retry.
            if (!JZUtils.isWifiConnected(getContext())
                    && !WIFI_TIP_DIALOG_SHOWED
                    && !isShowWifiTips
            ) {
                isShowWifiTips = true;
                // The toast and its view use the application context rather than the player's own
                // context.
                Toast toast = new Toast(YoYoApplication.instance.getApplicationContext());
                View view = LayoutInflater.from(YoYoApplication.instance.getApplicationContext()).inflate(R.layout.video_net_tips,null);
                TextView tvDesc = view.findViewById(R.id.tv_desc);
                tvDesc.setText("当前非wifi环境，请注意流量消耗");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }catch (Exception e){
            LogUtils.e("JZVD","showWifiDialog error:"+e.getMessage());
        }

    }

    @Override
    public void startVideo() {
        try {
            // updateStartLayout runs here for its effect on the start layout, and its result is
            // only logged. With autoPlay false nothing else happens, so no playback starts from
            // this call.
            boolean isPlay = updateStartLayout();
            LogUtils.i("bobge","startVideo isPlay() "+isPlay);
            if (autoPlay){
                super.startVideo();
            }
        } catch (Exception e) {
            LogUtils.e("JZVD","startVideo error:"+e.getMessage());
            // Failures are reported as a u_player_error event carrying the exception message
            // instead of propagating.
            HashMap<String, String> params = new HashMap<>();
            params.put("what","startVideo");
            params.put("extra",e.getMessage());
            EventTracker.track("u_player_error", params);
        }
    }

    @Override
    public long getDuration() {
        // A zero from the media player falls back to the duration last seen in onProgress. Only
        // IllegalStateException is caught; it is reported with the current video id and URL and
        // yields 0.
        try {
            long duration = mediaInterface.getDuration();
            return duration == 0 ? mDuration : duration;
        } catch (IllegalStateException exception) {
            HashMap<String, String> params = new HashMap<>();
            params.put("error",exception.getMessage());
            if(playInfo != null) {
                params.put("videoId",playInfo.getVideoId());
                params.put("playUrl",playInfo.getPlayUrl());
            }
            EventTracker.track("b_get_duration_error",params);
                exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        // The media player is only asked in states 5, 6 and 3. In other states, or when it answers
        // 0, the position last seen in onProgress is returned instead. A failed query returns 0
        // rather than the cached value.
        if (this.state == 5 || this.state == 6 || this.state == 3) {
            try {
                position = mediaInterface.getCurrentPosition();
            } catch (Exception e) {
                HashMap<String, String> params = new HashMap<>();
                params.put("error",e.getMessage());
                if(playInfo != null) {
                    params.put("videoId",playInfo.getVideoId());
                    params.put("playUrl",playInfo.getPlayUrl());
                }
                EventTracker.track("b_get_current_time_error",params);
                e.printStackTrace();
                return 0;
            }
        }
        if (position == 0)
            return mPosition;

        return position;
    }

    /**
     * Cached by onProgress and used as fallbacks when the media player reports zero.
     */
    private long mPosition;
    private long mDuration;

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        mPosition = position;
        mDuration = duration;
    }

    /**
     * Skips loading when there is no view, no context or a destroyed activity, since Glide refuses
     * to start a load for a destroyed activity.
     */
    private void loadImage(ImageView v, String imageURL) {
        if (v == null){
            LogUtils.i("ImageLoaderUtil", "check v is null");
            return;
        }
        if (v.getContext() == null){
            LogUtils.i("ImageLoaderUtil", "check v is null");
            return;
        }
        if (v.getContext() instanceof Activity) {
            Activity activity = (Activity) v.getContext();
            if (activity.isDestroyed()){
                LogUtils.i("ImageLoaderUtil", "check v is destroyed");
                return;
            }
        }
        Glide.with(v.getContext()).load(imageURL).into(v);
    }


    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Log.e("JZVD", "onStateError");
        // Errors are reported to both stats singletons.
        PlayerStats.getInstance().onError();
        PlayInfo.getInstance().onError();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e("JZVD", "onInfo what - " + what + " extra - " + extra);
        // 3: video rendering started
        if(what == 3) {
            // Hides the poster once frames render, undoing changeUIToPreparingPlaying, which
            // forces it visible while preparing.
            if (posterImageView != null && posterImageView.getVisibility() == View.VISIBLE)
                posterImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e("JZVD", "onStatePreparing");
        PlayerStats.getInstance().onPrepare(0);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Play is reported only while the network is available and PlayerStats status is not 1.
        if(NetworkChecker.isNetworkAvailable(getContext()) && PlayerStats.getInstance().getStatus() != 1) {
            PlayerStats.getInstance().onPlay();
            PlayInfo.getInstance().onPlay();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e("JZVD", "onStatePause");
        PlayerStats.getInstance().onPause();
        PlayInfo.getInstance().onPause();
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        // The poster stays over the surface until onInfo sees rendering start.
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtils.i("JZVD", "SmallVideoPlayer Error:" + what + " extra:" + extra);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        LogUtils.i("MEDIAPLAYER_ONCOMPLETION", "onCompletion");
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        mProgress = bufferProgress;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg,
                bottomPro, retryLayout);

        // Whatever visibilities the library requested, the bottom progress bar is kept visible,
        // the loading spinner hidden and the start button invisible.
        bottomProgressBar.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);

        startButton.setVisibility(View.INVISIBLE);
    }
}
