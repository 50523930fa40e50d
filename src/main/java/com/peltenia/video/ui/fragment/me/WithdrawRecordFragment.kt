/*
 * Shows the user's withdrawal history in a list wrapped by a LoadSir status page, with
 * pull-to-refresh and load-more hooks. The list starts empty, and the load-more callback calls
 * onRefresh, which is empty, as is the refresh callback. The back button is wired in lazyLoadData
 * and navigates up.
 */
package com.peltenia.video.ui.fragment.me

import android.os.Bundle

import androidx.recyclerview.widget.OrientationHelper
import com.kingja.loadsir.core.LoadService
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.ext.initList
import com.peltenia.video.app.ext.initLoadMore
import com.peltenia.video.app.ext.initLoadService
import com.peltenia.video.app.ext.initRefresh
import com.peltenia.video.app.ext.showLoading
import com.peltenia.video.databinding.FragmentWithdrawRecordBinding
import com.peltenia.video.home.play.viewpager.ViewPagerLayoutManager
import com.peltenia.video.ui.adapter.WithdrawRecordAdapter
import com.peltenia.video.viewmodel.state.WithdrawRecordViewModel

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

/**
 * 描述　:我的提现记录
 */
class WithdrawRecordFragment : BaseFragment<WithdrawRecordViewModel, FragmentWithdrawRecordBinding>() {


    //页面数据变动管理类
    private lateinit var loadsir: LoadService<Any>
    //历史记录item
    private val recordAdapter: WithdrawRecordAdapter by lazy { WithdrawRecordAdapter(arrayListOf()) }


    /**
     * initLoadService wraps swipeRefresh in a status page; its callback only puts loadsir back
     * into the loading state.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //状态页配置
        loadsir = mViewBind.swipeRefresh.initLoadService {
            // TODO 这里替换成你的请求回来的数据源

            loadsir.showLoading()

        }

        // A vertical ViewPagerLayoutManager serves as the list's layout manager.
        val linearLayoutManager = ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        //历史记录item
        val swipeRecyclerView = mViewBind.recordRecyclerview
        swipeRecyclerView.initList(linearLayoutManager, recordAdapter)
        // Reaching the end of the list calls onRefresh.
        swipeRecyclerView.initLoadMore {
            onRefresh()
        }

        mViewBind.swipeRefresh.initRefresh {
        }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()

        // The back click is bound on the first lazy load, not in initView.
        setOnclick(
            mViewBind.back
        ) {
            nav().navigateUp()
        }

    }

    private fun onRefresh() {

    }

}
