package com.peltenia.video.app.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.peltenia.video.app.network.state.ListDataUiState
import com.peltenia.video.app.weight.loadCallBack.EmptyCallback
import com.peltenia.video.app.weight.loadCallBack.ErrorCallback
import com.peltenia.video.app.weight.loadCallBack.LoadingCallback
import com.peltenia.video.app.weight.recyclerview.DefineLoadMoreView
import com.peltenia.video.ui.fragment.home.HomeFragment
import com.peltenia.video.ui.fragment.me.MineFragment
import com.peltenia.video.ui.fragment.task.TaskFragment

/**
 * Hands the id of each tapped menu item to onSelect; animate moves the selected item sideways.
 */
fun BottomNavigationView.initNavigation(onSelect: (Int) -> Unit, animate: Boolean): BottomNavigationView {
    isItemHorizontalTranslationEnabled = animate
    setOnItemSelectedListener {
        onSelect(it.itemId)
        true
    }
    return this
}

/**
 * A long press on these items shows no tooltip.
 */
fun BottomNavigationView.setupMenuItems(vararg ids: Int) {
    ids.forEach { findViewById<View>(it)?.setOnLongClickListener { true } }
}

/**
 * The main tabs as pages: Home, Task, Mine, all made at once so each hears the app-wide events from the start.
 */
fun ViewPager2.initMainPager(fragment: Fragment): ViewPager2 {
    offscreenPageLimit = 2
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment = when (position) {
            1 -> TaskFragment()
            2 -> MineFragment()
            else -> HomeFragment()
        }
    }
    return this
}

/**
 * Puts the view under LoadSir's state pages; a tap on the error or empty page runs onRetry.
 */
fun View.initLoadService(onRetry: () -> Unit): LoadService<Any> = LoadSir.getDefault().register(this) { onRetry() }

fun bindLoadSir(view: View, onRetry: () -> Unit): LoadService<Any> = view.initLoadService(onRetry)

fun LoadService<*>.showLoading() = showCallback(LoadingCallback::class.java)

fun LoadService<*>.showLoadingState() = showLoading()

fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}

fun RecyclerView.setupRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) =
    init(layoutManager, adapter)

fun RecyclerView.setupRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) =
    init(layoutManager, adapter)

@JvmName("setupRecyclerViewOf")
fun setupRecyclerView(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) =
    recyclerView.init(layoutManager, adapter)

fun RecyclerView.initList(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) =
    init(layoutManager, adapter)

/**
 * The footer as one item after the list's own adapter, which never sees its holder.
 */
private class LoadMoreAdapter(val footer: DefineLoadMoreView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(footer) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

/**
 * Adds a DefineLoadMoreView after the list's adapter (set before), as a footer outside it; scrolling
 * to the end asks it for the next page.
 */
fun addLoadMoreView(recyclerView: RecyclerView, onLoadMore: () -> Unit): DefineLoadMoreView {
    val footer = DefineLoadMoreView(recyclerView.context, onLoadMore)
    footer.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    recyclerView.adapter = ConcatAdapter(recyclerView.adapter!!, LoadMoreAdapter(footer))
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                footer.loadMore()
            }
        }
    })
    return footer
}

fun RecyclerView.initLoadMore(onLoadMore: () -> Unit) = addLoadMoreView(this, onLoadMore)

fun SwipeRefreshLayout.setupRefresh(onRefresh: () -> Unit) = setOnRefreshListener { onRefresh() }

fun SwipeRefreshLayout.initRefresh(onRefresh: () -> Unit) = setupRefresh(onRefresh)

/**
 * A page of list data: replaces the list on refresh, else appends to it; then the load state.
 */
fun <T> ListDataUiState<T>.handleListData(
    adapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>,
    recyclerView: RecyclerView,
    swipeRefresh: SwipeRefreshLayout
) {
    if (isSuccess) {
        if (isRefresh) adapter.setList(listData) else adapter.addData(listData)
    }
    val footer = ((recyclerView.adapter as? ConcatAdapter)?.adapters?.lastOrNull() as? LoadMoreAdapter)?.footer
    setListLoadState(this, swipeRefresh, loadService, footer)
}

/**
 * Ends the refresh; a failed refresh shows the error page and a failed next page the footer's
 * error; an empty refresh shows the empty page; else the list, with the footer ready for more.
 */
fun setListLoadState(
    state: ListDataUiState<*>,
    swipeRefresh: SwipeRefreshLayout,
    loadService: LoadService<*>,
    footView: DefineLoadMoreView?
) {
    swipeRefresh.isRefreshing = false
    when {
        !state.isSuccess && state.isRefresh -> loadService.showCallback(ErrorCallback::class.java)
        !state.isSuccess -> footView?.loadError(state.errMessage)
        state.isRefresh && state.listData.isEmpty() -> loadService.showCallback(EmptyCallback::class.java)
        else -> {
            loadService.showSuccess()
            footView?.loadDone(state.hasMore && state.listData.isNotEmpty())
        }
    }
}

fun isFragmentAlive(fragment: Fragment, context: Context?): Boolean =
    fragment.isAdded && !fragment.isDetached && (context as? Activity)?.isFinishing != true
