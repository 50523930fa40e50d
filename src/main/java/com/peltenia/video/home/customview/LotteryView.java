package com.peltenia.video.home.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlight over a 3x3 prize grid. The ring cells, clockwise from the top left, carry the numbers
 * 27 to 34; startFun runs the highlight round the ring and stops on the cell of the number given.
 */
public class LotteryView extends View {

	public interface onClick {
		void onFinish(int number);
	}

	/**
	 * Grid index of each ring cell, in ring order; index 4 is the centre.
	 */
	private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
	private static final int FIRST_NUMBER = 27;
	private static final long STEP_MILLIS = 100;

	private final Paint  paint = new Paint();
	private final List<Integer> resInfo = new ArrayList<>();
	private       onClick listener;
	private       int     ringIndex = -1;
	private       int     stepsLeft;
	private       int     target;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			ringIndex = (ringIndex + 1) % RING.length;
			invalidate();
			if (--stepsLeft > 0) {
				postDelayed(this, STEP_MILLIS);
			} else if (listener != null) {
				listener.onFinish(target);
			}
		}
	};

	public LotteryView(Context context) {
		this(context, null);
	}

	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setColor(Color.parseColor("#FFE658"));
	}

	// 九宫格各格的奖品id，中间一格为0
	public void addResInfo(List<Integer> ids) {
		resInfo.clear();
		resInfo.addAll(ids);
	}

	public void addClick(onClick listener) {
		this.listener = listener;
	}

	/**
	 * Two full rounds, then on to the target's cell. A number outside 27..34 counts round the ring.
	 */
	public void startFun(int target) {
		this.target = target;
		int targetIndex = Math.floorMod(target - FIRST_NUMBER, RING.length);
		int from = Math.max(ringIndex, 0);
		stepsLeft = 2 * RING.length + Math.floorMod(targetIndex - from, RING.length);
		if (ringIndex < 0) {
			ringIndex = RING.length - 1;
			stepsLeft++;
		}
		removeCallbacks(step);
		post(step);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(step);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (ringIndex < 0) {
			return;
		}
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		int cell = RING[ringIndex];
		float left = (cell % 3) * cellWidth;
		float top = (cell / 3) * cellHeight;
		canvas.drawRect(left + 4, top + 4, left + cellWidth - 4, top + cellHeight - 4, paint);
	}
}
