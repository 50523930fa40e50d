/*
 * Shows a vertical, one-page-per-screen list of video quiz items and plays the video of whichever
 * page is selected, with a scrolling barrage of withdrawal notices on top. onCreateView lets the
 * base class inflate the layout, then initViews parses an embedded JSON list into VideoItemEntity
 * items for the adapter, and setupListeners wires the page, touch and pull-to-refresh listeners.
 * On each new page the listener updates the item holder, preloads a video two pages ahead, resets
 * per-page counters, starts playback, checks for load-more and reports the play start. The
 * refreshing and isLoadingMore flags are shared across these paths and are set together by
 * setRefreshing. The barrage starts in initData, follows pause, resume and destroy, and its on/off
 * choice is kept in MMKV under "show_barrage_view".
 */
package com.peltenia.video.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;
import cn.yoyandroidomf.app.main.R;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.base.BaseFragment;
import com.peltenia.video.app.util.TimeUtil;
import com.peltenia.video.app.util.ResourceArrayUtil;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.app.util.TextFormatUtil;
import com.peltenia.video.data.model.bean.BarrageViewBean;
import com.peltenia.video.databinding.FragmentVideoBinding;
import com.peltenia.video.home.play.VideoPlayer;
import com.peltenia.video.home.play.adapter.AnswerVideoAdapter;
import com.peltenia.video.home.play.entity.VideoEntity;
import com.peltenia.video.home.play.entity.VideoItemEntity;
import com.peltenia.video.home.play.itemholder.VideoItemHolder;
import com.peltenia.video.home.play.viewpager.ViewPagerLayoutManager;
import com.peltenia.video.ui.widget.BarrageView;
import com.peltenia.video.ui.widget.CircleCropTransform;
import com.peltenia.video.ui.widget.VSwipeRefreshLayout;
import com.peltenia.video.viewmodel.state.VideoViewModel;

import stats.EventTracker;
import stats.PlayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class VideoFragment extends BaseFragment<VideoViewModel, FragmentVideoBinding> {
    private static final String TAG = "VideoFragment";

    private int scrollDirection = -1;

    private ArrayList<VideoItemEntity> videoItems;

    /**
     * Adapter index of the page last handled by onPageSelected; it still holds the previous page
     * while that handler runs and is updated only at its end.
     */
    private int currentPosition = 0;
    private String currentVideoId;
    /**
     * Returned by the list's touch listener, so while true every touch on the list is consumed;
     * written only through setRefreshing.
     */
    private boolean refreshing;//正在下拉刷新
    private ViewPagerLayoutManager pagerLayoutManager;
    private VideoItemHolder currentItemHolder;
    private RecyclerView answerRecyclerView;   //答案列表
    private VSwipeRefreshLayout refreshLayout;

    /**
     * Written by the adapter's item-select listener together with answerId.
     */
    private int answerIndex;                     //答案的选项
    private String answerId;                  //答案id
    /**
     * Set to true when a pull-to-refresh starts.
     */
    private boolean refreshPending;


    private int playCount;

    /**
     * pageStartTime is reset only when the selected page differs from lastPageIndex, while
     * pageElapsedTime is cleared on every new page.
     */
    private long pageStartTime;         //当前页面开始的时间
    private long pageElapsedTime;       //当前页面停留的时长
    private int lastPageIndex = 0;

    private View        contentView; // rootView
    private AnswerVideoAdapter answerAdapter;
    private BarrageView barrageView;
    private CheckBox barrageCheckBox;//弹幕开关
    /**
     * 是否正在分页
     */
    private boolean isLoadingMore = false;

    private ViewPagerLayoutManager.PageChangeListener pageListener;
    private VideoPlayer videoPlayer;       //当前选中的播放器


    /**
     * 初始化
     */
    public void initViews() {
        barrageView = contentView.findViewById(R.id.view_barrage);
        barrageCheckBox = contentView.findViewById(R.id.img_barrage_button);
        // The barrage switch defaults to on when nothing has been saved yet.
        barrageCheckBox.setChecked(MmkvUtil.instance.getBooleanWithDefault("show_barrage_view", true));
        barrageCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A toggle within 700 ms of the previous one is undone by flipping the box back, and
            // nothing is saved or started.
            if (TimeUtil.isRapidRepeat(700)) {
                buttonView.setChecked(!isChecked);
                return;
            }
            // buttonView.isChecked() equals isChecked here, so the stored value matches the branch
            // taken below.
            MmkvUtil.instance.putBoolean("show_barrage_view", buttonView.isChecked());
            if (isChecked) {
                startBarrage();
            } else {
                barrageCheckBox.setChecked(false);
                barrageView.stop();
            }
        });

        refreshLayout = contentView.findViewById(R.id.swipeRefresh);
        answerRecyclerView = contentView.findViewById(R.id.video_answer_recyclerview);
        // Vertical pager layout that snaps one item per screen and reports page selection through
        // pageListener.
        pagerLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        answerRecyclerView.setLayoutManager(pagerLayoutManager);
        videoItems = new ArrayList<>();

        // Built-in JSON array of video entries, each with an id, a question, play and cover URLs
        // and three answer options; in this class the list is filled only from this string.
        String string = "[{\"vid\":\"521372371\",\"question\":\"这是什么歌？\",\"subject_name\":\"极\",\"play_url\":\"http://media.example/content/mp4/328f093263e0bd53a3318d3584f15285.mp4\",\"cover_url\":\"http://media.example/content/jpg/328f093263e0bd53a3318d3584f15285.jpg\",\"error_answer\":[{\"answer_name\":\"新年好\",\"answer_id\":\"0\"},{\"answer_name\":\"巴神\",\"answer_id\":\"1\"},{\"answer_name\":\"刘心悠\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"519857501\",\"question\":\"这是什么歌？\",\"subject_name\":\"你一定要幸福\",\"play_url\":\"http://media.example/content/mp4/73d06847129930435a57d77697d66f06.mp4\",\"cover_url\":\"http://media.example/content/jpg/73d06847129930435a57d77697d66f06.jpg\",\"error_answer\":[{\"answer_name\":\"祝你生日快乐\",\"answer_id\":\"0\"},{\"answer_name\":\"谭松韵\",\"answer_id\":\"1\"},{\"answer_name\":\"吴征\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"598287461\",\"question\":\"这是什么歌？\",\"subject_name\":\"如果这世界真的有如果\",\"play_url\":\"http://media.example/content/MP4/660bc8e8490d8a98eb5a1e6e168b0033.MP4\",\"cover_url\":\"http://media.example/content/jpg/660bc8e8490d8a98eb5a1e6e168b0033.jpg\",\"error_answer\":[{\"answer_name\":\"新年好\",\"answer_id\":\"0\"},{\"answer_name\":\"谭松韵\",\"answer_id\":\"1\"},{\"answer_name\":\"哈登\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"497897211\",\"question\":\"这是什么歌？\",\"subject_name\":\"赢在江湖\",\"play_url\":\"http://media.example/content/mp4/03740068784688ef1cd5b9ac081b31ca.mp4\",\"cover_url\":\"http://media.example/content/jpg/03740068784688ef1cd5b9ac081b31ca.jpg\",\"error_answer\":[{\"answer_name\":\"最炫民族风\",\"answer_id\":\"0\"},{\"answer_name\":\"张雪迎\",\"answer_id\":\"1\"},{\"answer_name\":\"董卿\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"449864281\",\"question\":\"这是什么歌？\",\"subject_name\":\"桥边姑娘\",\"play_url\":\"http://media.example/content/mp4/9f827233cbb013ef55c4a3a31459993c.mp4\",\"cover_url\":\"http://media.example/content/jpg/9f827233cbb013ef55c4a3a31459993c.jpg\",\"error_answer\":[{\"answer_name\":\"黑色毛衣\",\"answer_id\":\"0\"},{\"answer_name\":\"张萌\",\"answer_id\":\"1\"},{\"answer_name\":\"贺天举\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"612046511\",\"question\":\"这是什么歌？\",\"subject_name\":\"一百年后\",\"play_url\":\"http://media.example/content/mp4/290f746ba01e0fdb6356948920c6268c.mp4\",\"cover_url\":\"http://media.example/content/jpg/290f746ba01e0fdb6356948920c6268c.jpg\",\"error_answer\":[{\"answer_name\":\"无所谓\",\"answer_id\":\"0\"},{\"answer_name\":\"乔布斯\",\"answer_id\":\"1\"},{\"answer_name\":\"范丞丞\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"356850391\",\"question\":\"这是什么歌？\",\"subject_name\":\"漂洋过海来看你\",\"play_url\":\"http://media.example/content/mp4/64773fe15f3cdf34907e710d54e56d06.mp4\",\"cover_url\":\"http://media.example/content/jpg/64773fe15f3cdf34907e710d54e56d06.jpg\",\"error_answer\":[{\"answer_name\":\"突然好想你\",\"answer_id\":\"0\"},{\"answer_name\":\"夏奇拉\",\"answer_id\":\"1\"},{\"answer_name\":\"朱孝天\",\"answer_id\":\"2\"}],\"video_type\":\"1\"},{\"vid\":\"461854611\",\"question\":\"这是什么歌？\",\"subject_name\":\"看得最远的地方\",\"play_url\":\"http://media.example/content/mp4/2603ca780975a40da830fb19245fceb7.mp4\",\"cover_url\":\"http://media.example/content/jpg/2603ca780975a40da830fb19245fceb7.jpg\",\"error_answer\":[{\"answer_name\":\"小红帽\",\"answer_id\":\"0\"},{\"answer_name\":\"詹姆斯\",\"answer_id\":\"1\"},{\"answer_name\":\"谢杏芳\",\"answer_id\":\"2\"}],\"video_type\":\"1\"}]";
        // TypeToken keeps the generic element type, so Gson builds VideoEntity objects rather than
        // generic maps.
        java.lang.reflect.Type listType = new TypeToken<ArrayList<VideoEntity>>() {
        }.getType();
        ArrayList<VideoEntity> list = GsonUtils.getGson().fromJson(string, listType);
        // Gson can return null, so the null check, together with the size check, leaves videoItems
        // empty for missing or empty data.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each entity is wrapped with the VideoItemEntity.sequence value; items keep the
                // order they have in the JSON.
                videoItems.add(new VideoItemEntity(list.get(i), VideoItemEntity.sequence));
            }
        }

        answerAdapter = new AnswerVideoAdapter(getActivity(), videoItems);
        // Makes the adapter start playback for the item at index 0 once it is bound.
        answerAdapter.setAutoPlayPosition(0);
        // Only the chosen option index and its id are kept; the item position passed in is
        // ignored.
        answerAdapter.setItemSelectListener((selectedIndex, position, selectedAnswerId) -> {
            answerIndex = selectedIndex;
            answerId = selectedAnswerId;
        });
        answerRecyclerView.setAdapter(answerAdapter);
        // Shows the first page with no offset so paging starts aligned to item 0.
        pagerLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void setupListeners() {
        //刷新时拦截触摸事件
        answerRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return refreshing;
            }
        });

        //滑动监听
        answerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        pageListener = new ViewPagerLayoutManager.PageChangeListener() {

            /**
             * 选择某页
             *
             * @param position 当前位置
             * @param isBottom 是否滑动到底部
             * @param isNext 是否是下一页
             */
            @Override
            public void onPageSelected(final int position, final boolean isBottom, final boolean isNext) {
                LogUtils.i(TAG, " 选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                LogUtils.i(TAG, " 是否选择当前位置:" + (currentPosition == position));

                // Tracked before the duplicate check, so repeated selections of the same page are
                // also reported.
                HashMap<String, String> data = new HashMap<>();
                data.put("position", position + "");
                data.put("isBottom", isBottom + "");
                data.put("mCurrentSelectedPosition", currentPosition + "");
                EventTracker.track("b_page_select", data);

                // A repeated callback for the current page stops here, before playback or counters
                // are touched.
                if (currentPosition == position) {
                    return;
                }

                if (videoItems == null || videoItems.size() == 0) {
                    return;
                }

                //找到被遮挡的View中当前可见的View
                int pos = ((RecyclerView.LayoutParams) answerRecyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();

                currentItemHolder = (VideoItemHolder) answerRecyclerView.findViewHolderForAdapterPosition(pos);
                answerAdapter.updateGuide(pos, currentItemHolder, true);

                if (scrollDirection != 0) {
                    scrollDirection = position >= currentPosition ? 1 : 2;
                }

                scrollDirection = -1;

                //预加载
                if (position > currentPosition) {
                    // Preloads only when moving forward, two items ahead; e.g. going from 3 to 4
                    // with 8 items preloads index 6, while at position 6 or 7 the index 8 or 9 is
                    // not below 8 and nothing is preloaded.
                    if (videoItems != null && (position + 2) < videoItems.size() && videoItems.get(position + 2).videoEntity != null) {
                        YoYoApplication.instance.getProxy().preload(videoItems.get(position + 2).videoEntity.getPlayUrl());
                    }
                }

                // Per-page counters restart for the newly selected page.
                playCount = 0;

                // With lastPageIndex starting at 0, first landing on page 0 does not reset
                // pageStartTime.
                if (lastPageIndex == -1 || lastPageIndex != position) {
                    lastPageIndex = position;
                    pageStartTime = System.currentTimeMillis();
                }
                pageElapsedTime = 0;

                //滑动刷新适配器
                answerAdapter.notifyItemChanged(currentPosition);

                // The size check keeps get(position) inside the list.
                if (videoItems.size() > position) {
                    currentVideoId = videoItems.get(position).videoEntity.getVid();
                }

                //滑动播放第一个视频
                playVideoAt(0);
                //检测 自动加载更多
                checkLoadMore();


                // A bottom-of-list signal also asks for more data unless a load is already marked
                // as running.
                if (isBottom && !isLoadingMore) {
                    requestData(true, 0);

                }

                // Updated last because the preload check, the redraw and the event data above all
                // need the previous page.
                currentPosition = position;

                reportPlayStart(position);
            }

            /**
             * 释放位置
             *
             * @param isNext
             * @param position
             */
            @Override
            public void onPageRelease(final boolean isNext, final int position) {

                // Only logs the released page; the size call has no effect.
                LogUtils.i(TAG, " 释放位置:" + position + " 下一页:" + isNext + " mCurrentSelectedPosition " + currentPosition);
                if (null != videoItems && videoItems.size() != 0) {
                    videoItems.size();
                }
            }

            @Override
            public void onInitComplete() {
            }
        };
        pagerLayoutManager.setPageListener(pageListener);

        // Pull-to-refresh marks refreshPending and calls requestData, which ends the spinner
        // through setRefreshing(false).
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPending = true;
                requestData(false, 0);
            }
        });
    }


    /**
     * 弹幕封装类
     *
     * @param context   上下文
     * @param data      数据Bean
     * @param position
     * @return
     */
    private ConstraintLayout createBarrageItem(Context context, BarrageViewBean data, int position) {
        // Inflated with no parent, so the layout params are set here: content width and a fixed 32
        // dp height.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_barrageview, null);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 32.0));
        view.setLayoutParams(layoutParams);

        ShapeTextView content = view.findViewById(R.id.tv_barrage_content);
        String userName = data.getUserName();
        String amount = data.getAmount();
        // The user name and amount inside the message are both highlighted in #FFEA7B.
        String barrageText = "恭喜" + userName + "成功提现" + amount;
        content.setText(
                TextFormatUtil.instance.highlightKeywords(barrageText, "#FFEA7B", userName, amount)
        );

        ShapeImageView head = view.findViewById(R.id.img_barrage_head);
        // Avatar is loaded at 100x100, circle-cropped, cached on disk, with the launcher icon
        // shown while loading and on error.
        RequestOptions optionsProvince = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(100, 100)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(new CircleCropTransform());

        Glide.with(context).load(data.getHeadPictureId()).apply(optionsProvince).into(head);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an item only logs its index.
                Log.d(TAG, "onClick: index:" + position);
            }
        });
        return view;
    }


    private void startBarrage() {
        // Reads the saved switch again, so calling this from initData does nothing when the user
        // turned the barrage off.
        boolean open = MmkvUtil.instance.getBooleanWithDefault("show_barrage_view", true);
        if (open) {
            List<BarrageViewBean> dataList = new ArrayList<>();
            dataList.clear();
            int[] head = ResourceArrayUtil.instance.getResourceIds(R.array.user_head_withdraw_barrage);
            // Builds 209 items (i from 1 to 209) that use head[0] to head[208], so the resource
            // array needs at least 209 entries.
            for (int i = 1; i < 210; i++) {
                dataList.add(new BarrageViewBean("好***哈哈", i + "个亿", head[i - 1]));
            }
            barrageView.setData(dataList, new BarrageView.ItemViewCreator() {
                @NonNull
                @Override
                public View createView(@Nullable Context context, @Nullable Object data, int position) {
                    // The creator casts each data object to BarrageViewBean, so setData must
                    // receive only this type.
                    BarrageViewBean userInfo = (BarrageViewBean) data;
                    return createBarrageItem(context, userInfo, position);
                }
            });
            // Two lines, a fixed 1200 ms gap (min and max are equal) and 6000 ms for each item to
            // cross the view.
            barrageView.setDisplayLines(2);
            barrageView.setMinIntervalTime(1200);
            barrageView.setMaxIntervalTime(1200);
            barrageView.setAnimationTime(6000);
            barrageView.start();
        }
    }

    /**
     * Ignores both arguments and only ends the refresh and load-more state.
     */
    private void requestData(boolean loadMore, int size) {
        setRefreshing(false);
    }



    /**
     * 播放指定位置的视频
     *
     * @param position 指定的视频
     */
    private void playVideoAt(int position) {
        // Skips playback when the fragment is detached or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        //滑动播放第一个视频
        View view = answerRecyclerView.getChildAt(position);
        if (view == null) {
            return;
        }
        //停止其他播放
        Jzvd.releaseAllVideos();
        FrameLayout layout = view.findViewById(R.id.video_layout);
        // Starts playback only when the child's video_layout is a VideoPlayer; otherwise nothing
        // plays and videoPlayer keeps its earlier value.
        if (layout != null && layout instanceof VideoPlayer) {
            videoPlayer = (VideoPlayer) layout;
            LogUtils.i(TAG, "playVideo:" + position);
            videoPlayer.startVideo();
        }
    }

    /**
     * 检测自动加载更多
     */
    private void checkLoadMore() {
        final int lastItemPosition = pagerLayoutManager.findLastVisibleItemPosition();
        final int itemCount = pagerLayoutManager.getItemCount();
        LogUtils.i("nemo", "isLoadMore: " + (lastItemPosition >= (itemCount - 5)) + "isLoadingMore:" + isLoadingMore);
        // Loads more once the last visible item is within 3 of the end; e.g. with 8 items a last
        // visible index of 5 triggers, 4 does not.
        if (!(lastItemPosition >= (itemCount - 3))) {
            return;
        } else if (isLoadingMore) {
            return;
        }
        // Set before the request, but requestData at once sets it back to false through
        // setRefreshing(false).
        isLoadingMore = true;
        LogUtils.i("nemo", "addOnScrollListener onLoadMore ");
        requestData(true, 0);
    }


    /**
     * 上报开始播放
     *
     * @param position
     */
    private void reportPlayStart(int position) {
        // Any exception is caught and ignored, so reporting never stops page handling.
        try {
            if (videoItems.size() > position) {
                HashMap<String, String> data = new HashMap<>();
                // Sends a b_start_play event and stores the video id and play URL in the PlayInfo
                // singleton, both only when position is inside the list.
                data.put("videoId", videoItems.get(position).videoEntity.getVid());
                EventTracker.track("b_start_play", data);
                PlayInfo.getInstance().setVideo(videoItems.get(position).videoEntity.getVid(),
                        videoItems.get(position).videoEntity.getPlayUrl());
            }
            long millis = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    /**
     * One call keeps the touch block, the load-more guard and the spinner in step; passing false
     * re-enables touches and load-more.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        isLoadingMore = refreshing;
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        super.initData();
        // The barrage starts here rather than in initViews, after the base class has set up its
        // data.
        startBarrage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view; initViews needs contentView to find its views, and
        // setupListeners needs the views and layout manager that initViews creates.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        setupListeners();
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Stops the barrage animation when the fragment is destroyed.
        super.onDestroy();
        if (barrageView != null) {
            barrageView.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the barrage while the fragment is not in the foreground; onResume continues it.
        if (barrageView != null) {
            barrageView.pause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (barrageView != null) {
            barrageView.resume();
        }
    }
}
