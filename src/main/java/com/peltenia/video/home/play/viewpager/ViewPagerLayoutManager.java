/*
 * Lays out a video feed one page at a time and reports page events to a single listener. A
 * PagerSnapHelper, bound to the list when the list attaches, makes each scroll settle on one item.
 * The last scroll delta, recorded by scrollHorizontallyBy or scrollVerticallyBy, is the shared
 * state that sets the direction flag both when a page detaches and when scrolling goes idle.
 * setPageListener can be called at any time, because every callback checks for a null listener
 * first.
 */
package com.peltenia.video.home.play.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

// 视频流滑动类
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;// 辅助工具类
    private PageChangeListener pageListener;// 视频滑动监听

    // 为条单项界面来自外部依附 视图分离监听
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A count of one means the view just attached is the only child, as when the first
            // page is laid out into an empty list, so onInitComplete fires then.
            if (pageListener != null && getChildCount() == 1) {
                // 在屏幕上确定正在播放的视频
                pageListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // scrollDelta holds the last dx or dy. Zero, as before any scroll, counts as moving
            // forward, so the released page is then reported with isNext true.
            if (scrollDelta >= 0) {
                // 向下滑动
                if (pageListener != null) {
                    pageListener.onPageRelease(true, getPosition(view));
                }
            } else {
                // 向上滑动
                if (pageListener != null) {
                    pageListener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };
    private RecyclerView recyclerView;
    /**
     * Last pixel delta passed to a scroll method, positive for forward (right or down). It is kept
     * between calls and read by both direction checks.
     */
    private int scrollDelta;


    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is fixed to false, so position 0 is the first page at the top or left.
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    //对外提供监听 与业务逻辑的接口
    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is bound here, once the actual list is known, and from then on it
        // settles flings and drags on a single page.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // Once per list, however often it is attached again.
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:// RecyclerView 滑动结束
                try {
                    if (snapHelper != null) {
                        View view = snapHelper.findSnapView(this);// 找到完全显示的条目
                        int position = getPosition(view);
                        if (pageListener != null) {
                            // isBottom marks the last adapter item: with 10 items, position 9
                            // gives true.
                            boolean isBottom = (position == getItemCount() - 1);
                            // Here only a strictly positive delta counts as next, while the detach
                            // callback also treats zero as forward.
                            pageListener.onPageSelected(position, isBottom, scrollDelta > 0);
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is recorded before delegating, so it is already in place when views detach
        // during this same scroll.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    //对外监听回调的接口
    public interface PageChangeListener {
        void onPageSelected(int position, boolean isBottom, boolean isNext);

        void onInitComplete();

        void onPageRelease(boolean isNext, int position);
    }

}
