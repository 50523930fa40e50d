/*
 * Shows one answer choice and draws its AnswerModule state as a neutral, green or red style.
 * updateAnswerView installs the module and redraws from it, and onAnswerClick then records a right
 * or wrong submit on that module. A red-bag tag appears only when the shared right-answer count
 * reaches a configured interval and an ad is cached.
 */
package com.peltenia.video.home.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.ads.AdUtils;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.home.play.entity.AnswerModule;

public class AnswerItemView extends RelativeLayout {

	private final Context     context;
	public        TextView    mTvAnswer;
	// 答案项
	public        View        mItemContentView;
	private       TextView    mTvRedBag;
	public        RelativeLayout mItemContent;
	// 答案数据
	private       AnswerModule mAnswerModule;
	/**
	 * Static, so one count is shared by every item. With an interval of 3, a count of 3 or more
	 * makes unanswered items eligible for the tag.
	 */
	public static int          sRightNumber = 0;

	public AnswerItemView(Context context) {
		this(context, null);
	}

	public AnswerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		// Passing this as root attaches the layout into this view, so the lookups find its
		// children.
		View view = mInflater.inflate(R.layout.answer_item_layout_new, this);
		mTvAnswer = view.findViewById(R.id.tv_answer);
		mItemContent = view.findViewById(R.id.item_content);
		mItemContentView = view.findViewById(R.id.item_content_view);
		mTvRedBag = view.findViewById(R.id.tv_red_bag);
	}

	public String getItemName() {
		return mAnswerModule != null ? mAnswerModule.getAnswerName() : "";
	}

	public boolean isItemSelect() {
		// Any submit result, right or wrong, also counts as selected.
		return mAnswerModule != null && (mAnswerModule.isItemSelect() || mAnswerModule.getIsSubmit() != 0);
	}

	public boolean isShowHandGuide() {
		boolean show = mAnswerModule != null && mAnswerModule.getWrongStatus() == 0 && mAnswerModule.getIsSubmit() == 0;
		LogUtils.i("AnswerItemView", "isShowHandGuide = " + show);
		return show;
	}

	public boolean isShowRedBag() {
		return mTvRedBag != null && mTvRedBag.getVisibility() == VISIBLE;
	}

	public void onAnswerClick(boolean clickAnswerIsRight) {
		try {
			mTvAnswer.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
			// wrongStatus 0 always gives the green style and isSubmit 1. wrongStatus 1 gives red
			// and isSubmit 2 unless the caller says the click was right. With no module set, the
			// catch swallows the failure after the text has turned white.
			if (mAnswerModule.getWrongStatus() != 1 || clickAnswerIsRight) {
				mItemContentView.setBackgroundResource(R.drawable.answer_right_btn);
				mTvAnswer.setTextColor(Color.parseColor("#63F3AE"));
				// 选择正确
				mAnswerModule.setIsSubmit(1);
			} else {
				mItemContentView.setBackgroundResource(R.drawable.answer_error_btn);
				mTvAnswer.setTextColor(Color.parseColor("#E86060"));
				mAnswerModule.setIsSubmit(2);
			}
			mAnswerModule.setItemSelect(true);
		} catch (Exception e) {
		}
	}


	// 更新答案内容，保留上次答案预选状态
	public void updateAnswerView() {
		if (mAnswerModule != null) {
			updateAnswerView(mAnswerModule);
		}
	}

	// 更新答案内容，同时重置预选状态
	public void updateAnswerView(AnswerModule answerModule) {
		LogUtils.i("AnswerItemView", "updateAnswerView answerName = " + answerModule.getAnswerName());
		mAnswerModule = answerModule;
		mTvAnswer.setText(mAnswerModule.getAnswerName());
		// Resetting to the neutral style first means a reused view drops any previous look before
		// the submit state is reapplied below.
		mItemContentView.setBackgroundResource(R.drawable.answer_btn_nor_bg);
		mTvAnswer.setTextColor(Color.parseColor("#ffffff"));
		answerModule.setItemSelect(false);
		mTvRedBag.setVisibility(GONE);

		// An interval of 0 or less turns the tag off for every item.
		int redBagSwitch = ConfigManager.getInstance().getAnswerAdInterval();
		boolean isShowRedBag = answerModule.getWrongStatus() == 0
						&& answerModule.getIsSubmit() == 0
						&& redBagSwitch > 0
						&& sRightNumber >= redBagSwitch;
		if (isShowRedBag) {
			AdConfigBean config = ConfigManager.getInstance().findAdConfig(5);
			if (config != null && AdUtils.hasCachedAd(config.getAdId())) {
				mTvRedBag.setVisibility(VISIBLE);
			}
		}

		// A submit result of 1 wins over the wrong mask; a mask of 1 alone still shows the red
		// style.
		if (answerModule.getIsSubmit() == 1) {
			mItemContentView.setBackgroundResource(R.drawable.answer_right_btn);
			mTvAnswer.setTextColor(Color.parseColor("#63F3AE"));
		} else if (answerModule.getIsSubmit() == 2 || answerModule.getWrongMask() == 1) {
			mItemContentView.setBackgroundResource(R.drawable.answer_error_btn);
			mTvAnswer.setTextColor(Color.parseColor("#E86060"));
		}
	}

}
