/*
 * Hosts three pages in a ViewPager2 that the user cannot swipe, so pages change only from the
 * bottom navigation or from the selectPage event. Each page change flows back through
 * onPageSelected, which checks the matching menu item, shows or hides the bottom background image
 * and calls MusicPlayerUtil. Menu item order, page indexes and selectPage values all assume the
 * order main 0, task 1, mine 2.
 */
package com.peltenia.video.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.ext.initMainPager
import com.peltenia.video.app.ext.initNavigation
import com.peltenia.video.app.ext.setupMenuItems
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.databinding.FragmentMainBinding
import com.peltenia.video.viewmodel.state.MainViewModel

import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : BaseFragment<MainViewModel, FragmentMainBinding>() {

    override fun createObserver() {

        // The app event is observed, but onEventChanged currently does nothing with it.
        appViewModel.appEvent().observeInFragment(this) {

            onEventChanged(it)

        }

        // Lets other screens switch the page by posting an index to selectPage.
        eventViewModel.selectPage().observeInFragment(this) {
            selectPage(it)
        }
    }

    private fun onEventChanged(it: Int?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

        mainViewpager.initMainPager(this)
        // With swipe off, setCurrentItem is the only way to change page.
        mainViewpager.isUserInputEnabled = false

        // Maps each menu id to its page index and jumps there without animation; the selection
        // then reaches onPageSelected below.
        mainBottom.initNavigation({
            when (it) {
                R.id.menu_task -> {
                    mainViewpager.setCurrentItem(1, false)
                }
                R.id.menu_mine -> {
                    mainViewpager.setCurrentItem(2, false)
                }
                R.id.menu_main -> {
                    mainViewpager.setCurrentItem(0, false)
                }
            }
        }, false)
        mainBottom
            .setupMenuItems(
                R.id.menu_main,
                R.id.menu_task,
                R.id.menu_mine
            )
        mainViewpager
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the menu in step when the page changes from code; menu position must
                    // equal page index, and getItem throws for a position past the menu's size.
                    mainBottom.menu.getItem(position).isChecked = true
                    when (position) {
                        // Page 0 hides the image and makes the bar transparent; pages 1 and 2 show
                        // the image but do not reset the bar colour, so it stays transparent after
                        // visiting page 0.
                        0 -> {
                            //底部底图
                            viewBottomBg.visibility = View.GONE
                            //底部菜单
                            mainBottom
                                .setBackgroundColor(resources.getColor(R.color.transparent))
                        }
                        1, 2 -> {
                            viewBottomBg.visibility = View.VISIBLE
                        }
                        else -> {
                            //底部底图
                            viewBottomBg.visibility = View.GONE
                        }
                    }
                    // Runs on every selection, including jumps made from code, with the argument
                    // 4.
                    MusicPlayerUtil.instance.play(4)
                }
            })
    }

    /**
     * 切换到对应的页面
     */
    private fun selectPage(item: Int?) {
        // Null and any value other than 1 or 2 fall back to page 0; for example, selectPage(5)
        // opens page 0.
        when (item) {
            1 -> {
                mainViewpager.setCurrentItem(1, false)
            }
            2 -> {
                mainViewpager.setCurrentItem(2, false)
            }
            else -> {
                mainViewpager.setCurrentItem(0, false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
