/*
 * Shows a list of task rewards and lets the user claim one by watching a rewarded ad. lazyLoadData
 * builds the adapter and asks RequestTaskViewModel for task configs, and the taskConfigList
 * observer fills the list and reorders it so unclaimed tasks come first. Tapping a ready task
 * opens TaskRewardDialog, whose callback onRewardSelected either switches to page 0 or calls
 * showAd. When the ad grants its reward, the task is reported with a random amount and its id is
 * kept in pendingTaskId until a scoreRefreshed event marks it received. The cash label is both the
 * display and the source of cashAmount, which the toasts use as their base.
 */
package com.peltenia.video.ui.fragment.task

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.peltenia.video.ads.AdUtils
import com.peltenia.video.ads.ConfigManager
import com.peltenia.video.ads.ToastHelper
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.util.WithdrawUtil
import com.peltenia.video.data.model.bean.AdConfigBean
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.TaskConfig
import com.peltenia.video.databinding.FragmentTaskBinding
import com.peltenia.video.ui.adapter.TaskReceiveAdapter
import com.peltenia.video.ui.widget.TaskRewardDialog
import com.peltenia.video.viewmodel.request.RequestTaskViewModel
import com.peltenia.video.viewmodel.state.TaskViewModel
import me.hgj.jetpackmvvm.ext.util.setOnclick

class TaskFragment : BaseFragment<TaskViewModel, FragmentTaskBinding>(),
    TaskRewardDialog.OnRewardListener{
    private var taskConfigs: ArrayList<TaskConfig>? = null

    private lateinit var taskAdapter: TaskReceiveAdapter
    private var rewardDialog: TaskRewardDialog? = null
    /**
     * Answer count read from the first task config; onResume compares it with currentAnswerNum to
     * decide whether to refetch.
     */
    private var userRightAnswerDay=0
    private var currentAnswerNum=0
    /**
     * Id of the task whose ad reward was verified; 0 means none, since scoreRefreshed only acts
     * when it is above 0.
     */
    private var pendingTaskId: Int = 0
    /**
     * Cash read from the label when an ad is shown; it is the base for the next-withdrawal gap and
     * for the userCash gain toast.
     */
    private var cashAmount=0.00

    private val requestViewModel by viewModels<RequestTaskViewModel>()

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.btn_go_answer -> {
                // Returns early when isRapidRepeat(1500) reports true, so no dialog, page switch
                // or sound follows.
                if (TimeUtil.isRapidRepeat(1500)){
                    return
                }
                if (taskAdapter.data[position].hasReceived){
                    return
                }
                // A task is ready once the answer count reaches receiveAnswerNum: with 5 of 5
                // answers the dialog opens, and with 3 of 5 the user is sent to page 0.
                if (taskAdapter.data[position].userRightAnswerDay>=(taskAdapter.data[position].receiveAnswerNum)){
                    rewardDialog = TaskRewardDialog(requireActivity(),taskAdapter.data[position],this,true,0.0)
                    rewardDialog?.show()
                    // Requests an ad with config type 7, the same type that onRewardSelected
                    // passes to showAd, with no callback.
                    showRewardAd()
                }else{
                    eventViewModel.selectPage().value=0
                }

                // The sound plays on both branches but not after either early return.
                MusicPlayerUtil.play(4)
            }

            else -> {}
        }
    }

    private fun showRewardAd(){
        val bean: AdConfigBean? = ConfigManager.getInstance().findAdConfig(7)
        if (null != bean) {
            AdUtils.requestAd(
                mActivity,
                bean,
                null
            )
        }
    }

    private fun showAd(adConfigType:Int, config: TaskConfig){
        val bean: AdConfigBean? = ConfigManager.getInstance().findAdConfig(adConfigType)

        if (null != bean) {
            // Only ads with adId above 0 are shown; otherwise nothing happens and no reward is
            // reported.
            if (bean.adId > 0) {
                // The label holds the current cash amount, with no unit
                val text=mViewBind.tvCash.text.toString()
                // The label text must parse as a double; this class sets it from a stored double
                // or from an event value.
                cashAmount=text.toDouble()
                AdUtils.showAdById(
                    activity,
                    bean.adPlace,
                    object : AdUtils.ShowCallback {
                        override fun onShow() {
                            LogUtils.i("Pengphy", "class = TaskFragment,method =showAd " + "adShow")
                            val nextWithdrawAmount=WithdrawUtil.getNextWithdrawAmount(cashAmount)
                            // For example, with cash 0.3 and a next amount of 0.5, the gap of
                            // about 0.2 is formatted and shown before 0.5, with 0.5 highlighted. A
                            // result of 0 or less shows the fixed two-line message with its second
                            // line highlighted.
                            if (nextWithdrawAmount > 0){
                                val addAmount=nextWithdrawAmount-cashAmount
                                val needAmountFormat= TextFormatUtil.formatDecimal(addAmount)
                                val nextAmountText="$nextWithdrawAmount"
                                val spannableString= TextFormatUtil.highlightText("${needAmountFormat}${nextAmountText}",nextAmountText,"#f9d622")
                                ToastHelper.show(null,spannableString!!,4)
                            }else{
                                val spannableString= TextFormatUtil.highlightTextWithSize("看完视频\n获得额外奖励","获得额外奖励","#f9d622",24)
                                ToastHelper.show(null,spannableString,7)
                            }

                        }

                        override fun onClick() {
                            LogUtils.i("Pengphy", "class = TaskFragment,method =showAd " + "adClick")
                        }

                        override fun onDismiss(ecpmBean: EcpmBean) {
                            LogUtils.i("Pengphy", "class = TaskFragment,method =showAd " + "adClose")
                            ToastHelper.show("",null,1)
                        }

                        override fun onReward(ecpmBean: EcpmBean) {
                            LogUtils.i("Pengphy", "class = TaskFragment,method =showAd " + "adRewardVerify")
                            // Sends the task id and a random amount; scoreRefreshed later uses
                            // pendingTaskId to mark this task received.
                            getViewModel().reportTask(config.id,getLuckNumber(config))
                            pendingTaskId=config.id
                        }

                        override fun onFail(error: String) {
                            LogUtils.i("Pengphy", "class = TaskFragment,method =showAd " + "adShowFailed $error")
                        }
                    })
            }
        }
    }

    /**
     * Picks a whole number of cents between the config's min and max, inclusive. For example, min
     * 0.1 and max 0.3 give 10..30, so a draw of 17 returns 0.17. If min exceeds max, the range is
     * empty and random() throws NoSuchElementException.
     */
    private fun getLuckNumber(config: TaskConfig):Double{
        val max=config.randomAmountMax
        val min=config.randomAmountMin
        val iMax=(max*100).toInt()
        val iMin=(min*100).toInt()
        val random=(iMin..iMax).random()
        val div=random/100.0
        LogUtils.i("Pengphy", "class = TaskFragment,method = getLuckNumber random =  "+random+",div = "+div)
        return div
    }

    private fun getViewModel(): RequestTaskViewModel {
        return requestViewModel
    }

    // Unreceived tasks first, received ones after
    fun refreshAdapter(){
        // partition keeps the original order inside each group.
        val (unreceived, received) = taskAdapter.data.partition { !it.hasReceived }
        val combinedList = unreceived + received
        taskAdapter.setList(combinedList)
    }

    override fun onRewardSelected(config: TaskConfig?) {
        // A null config closes the dialog and switches to page 0 instead of showing an ad.
        if (config==null){
            rewardDialog?.dismiss()
            eventViewModel.selectPage().value=0
        }else{
            showAd(7,config)
        }
    }

    override fun createObserver() {
        getViewModel().taskConfigList.observe(this) {
            // Only the first item sets userRightAnswerDay; an empty list leaves the previous value
            // in place.
            if (it.size>0){
                userRightAnswerDay=it[0].userRightAnswerDay
            }
            taskAdapter.setList(it)

            // The list is set first, then reordered so received tasks move to the end.
            refreshAdapter()
        }

        // The value is the new cash total, and the toast shows the gain over cashAmount: 1.23
        // against 1.05 shows 0.18.
        getViewModel().userCash.observe(this) {
            // Subtracted as decimals: the floored double difference fell a cent short (0.18 read 0.17).
            ToastHelper.show("${TextFormatUtil.formatDecimal((it.toBigDecimal() - cashAmount.toBigDecimal()).toDouble())}",null,2)
        }

        eventViewModel.startNewUserReceiveCashEvent().observeInFragment(this){
            mViewBind.tvCash.text="$it"
        }

        eventViewModel.dayRightAnswer().observeInFragment(this){
            LogUtils.i("Pengphy", "class = TaskFragment,method = createObserver userRightAnswerNum = "+userRightAnswerDay+",currentNumb = "+it)
            currentAnswerNum=it
        }

        eventViewModel.scoreRefreshed.observeInFragment(this){
            if (it){
                if (pendingTaskId>0){
                    // With no matching id nothing is marked, but the list is still reordered.
                    // pendingTaskId is not reset here.
                    val task=taskAdapter.data.firstOrNull { it.id==pendingTaskId }
                    task?.hasReceived=true
                }

                refreshAdapter()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun lazyLoadTime(): Long {
        return 50
    }

    override fun lazyLoadData() {
        // The label starts from the cash stored under "userHaveCashNum".
        val cash= MmkvUtil.getDouble("userHaveCashNum")
        mViewBind.tvCash.text="$cash"
        getViewModel().requestTaskConfig()
        // The adapter starts empty, and rows arrive through the taskConfigList observer.
        taskConfigs = ArrayList<TaskConfig>();
        taskConfigs?.clear()
        taskAdapter = TaskReceiveAdapter(taskConfigs!!)
        setupRecyclerView(
            mViewBind.recyclerViewTask, LinearLayoutManager(context), taskAdapter)
        taskAdapter.addChildClickViewIds(
            R.id.btn_go_answer)
        taskAdapter.setOnItemChildClickListener(::onItemChildClick)

        // The cash button switches to page 2 and plays the same sound as the task button.
        setOnclick(arrayOf(mViewBind.btnCash)) {
            eventViewModel.selectPage().value=2
            MusicPlayerUtil.play(4)
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.i("Pengphy", "class = TaskFragment,method = onHiddenChanged222 " + "$hidden")
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i("Pengphy", "class = TaskFragment,method = onHiddenChanged333 " + userRightAnswerDay+",currentNumb = "+this.currentAnswerNum +" ")
        // Refetches only when both counts are above 0 and differ. For example, stored 3 and
        // current 5 triggers a request, and the stored value becomes 5; a 0 on either side skips
        // the request.
        if(userRightAnswerDay>0&&currentAnswerNum>0&&userRightAnswerDay!=currentAnswerNum){
            LogUtils.i("Pengphy", "class = TaskFragment,method = onHiddenChanged444 " + userRightAnswerDay+",currentNumb = "+this.currentAnswerNum +" ")
            getViewModel()?.requestTaskConfig()
            userRightAnswerDay= currentAnswerNum
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogUtils.i("Pengphy", "class = TaskFragment,method = onHiddenChanged111 " + "$isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
