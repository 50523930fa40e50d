package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.peltenia.video.ui.widget.BarrageView;
import org.libpag.PAGView;

/**
 * Binding for fragment_video (the home feed): one field per id, lettered b to J in the order of
 * the id names (n is not used).
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final CheckBox e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView j;

  @NonNull
  public final PAGView k;

  @NonNull
  public final ProgressBar l;

  @NonNull
  public final ProgressBar m;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final FrameLayout p;

  @NonNull
  public final LinearLayout q;

  @NonNull
  public final FrameLayout r;

  @NonNull
  public final RelativeLayout s;

  @NonNull
  public final ShapeLinearLayout t;

  @NonNull
  public final SwipeRefreshLayout u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final View z;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView B;

  @NonNull
  public final ShapeTextView C;

  @NonNull
  public final TextView D;

  @NonNull
  public final TextView E;

  @NonNull
  public final TextView F;

  @NonNull
  public final TextView G;

  @NonNull
  public final TextView H;

  @NonNull
  public final RecyclerView I;

  @NonNull
  public final BarrageView J;

  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout b,
      @NonNull LinearLayout c,
      @NonNull LinearLayout d,
      @NonNull CheckBox e,
      @NonNull ImageView f,
      @NonNull ImageView g,
      @NonNull ImageView h,
      @NonNull ImageView i,
      @NonNull ImageView j,
      @NonNull PAGView k,
      @NonNull ProgressBar l,
      @NonNull ProgressBar m,
      @NonNull LinearLayout o,
      @NonNull FrameLayout p,
      @NonNull LinearLayout q,
      @NonNull FrameLayout r,
      @NonNull RelativeLayout s,
      @NonNull ShapeLinearLayout t,
      @NonNull SwipeRefreshLayout u,
      @NonNull TextView v,
      @NonNull TextView w,
      @NonNull TextView x,
      @NonNull TextView y,
      @NonNull View z,
      @NonNull TextView A,
      @NonNull TextView B,
      @NonNull ShapeTextView C,
      @NonNull TextView D,
      @NonNull TextView E,
      @NonNull TextView F,
      @NonNull TextView G,
      @NonNull TextView H,
      @NonNull RecyclerView I,
      @NonNull BarrageView J) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    return new FragmentVideoBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.continuous_number_layout),
        rootView.findViewById(R.id.double_relive_layout),
        rootView.findViewById(R.id.fl_cash_view),
        rootView.findViewById(R.id.img_barrage_button),
        rootView.findViewById(R.id.img_cash_answer),
        rootView.findViewById(R.id.img_drop_start),
        rootView.findViewById(R.id.img_everyday_withdraw),
        rootView.findViewById(R.id.img_relive_title),
        rootView.findViewById(R.id.img_withdraw_cash),
        rootView.findViewById(R.id.ingots_pag_view),
        rootView.findViewById(R.id.progress_answer_withdraw),
        rootView.findViewById(R.id.progress_everyday_withdraw),
        rootView.findViewById(R.id.rlt_answer_withdraw),
        rootView.findViewById(R.id.rlt_continuous),
        rootView.findViewById(R.id.rlt_everyday_withdraw),
        rootView.findViewById(R.id.rlt_ingots_withdraw),
        rootView.findViewById(R.id.rlt_red_packed_rain),
        rootView.findViewById(R.id.shape_relive_layout),
        rootView.findViewById(R.id.swipeRefresh),
        rootView.findViewById(R.id.tv_answer_progress),
        rootView.findViewById(R.id.tv_answer_withdraw_tips),
        rootView.findViewById(R.id.tv_everyday_progress),
        rootView.findViewById(R.id.tv_ingots_num),
        rootView.findViewById(R.id.tv_streak_bg),
        rootView.findViewById(R.id.tv_streak_income),
        rootView.findViewById(R.id.tv_tips_reward),
        rootView.findViewById(R.id.tv_tips_reward_desc),
        rootView.findViewById(R.id.tv_tips_time),
        rootView.findViewById(R.id.tv_tips_yuanbao),
        rootView.findViewById(R.id.tv_title_streak),
        rootView.findViewById(R.id.tv_withdraw_cash),
        rootView.findViewById(R.id.tv_withdraw_cash_title),
        rootView.findViewById(R.id.video_answer_recyclerview),
        rootView.findViewById(R.id.view_barrage));
  }
}
