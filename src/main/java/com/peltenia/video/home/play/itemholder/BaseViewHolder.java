/*
 * Base holder that gives every item view the ripple background; if setting the resource throws,
 * the error is dropped and the view keeps its previous background.
 */
package com.peltenia.video.home.play.itemholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.yoyo.video.app.R;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private SparseArray<View> mViewBuff = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        applyBackground(itemView, R.drawable.caige_ripple_bg);
    }

    private void applyBackground(View view, int bgResId) {
        try {
            view.setBackgroundResource(bgResId);
        } catch (Exception ignore) {
        }
    }
}
