/*
 * Holds one page's views: the video player, question title, two answer buttons, their guide images
 * and the bottom panel, each looked up once in the constructor from the item layout. bindItem
 * sends the play URL through the application's proxy. It sets up the player only when that proxied
 * URL differs from the one this holder last used, so rebinding the same video leaves the player as
 * it is. The page at adapter position 0 starts playing right after setup.
 */
package com.peltenia.video.home.play.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yoyo.video.app.R;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.home.customview.AnswerItemView;
import com.peltenia.video.home.play.VideoPlayer;
import com.peltenia.video.home.play.entity.VideoItemEntity;
import com.peltenia.video.home.video.JZIjkMediaPlayer;

import stats.PlayInfo;

public class VideoItemHolder extends BaseViewHolder<VideoItemEntity> {

    public TextView titleView;
    public ImageView guideImage1;
    public ImageView guideImage2;
    public AnswerItemView answerItem1;
    public AnswerItemView answerItem2;

    public VideoPlayer videoPlayer;
    public RelativeLayout bottomContentView;


    /**
     * Proxied URL last given to the player; bindItem compares against it to skip a repeat setup.
     */
    public String currentProxyUrl = "";

    public VideoItemHolder(View itemView) {
        super(itemView);
        videoPlayer = itemView.findViewById(R.id.video_layout);
        RelativeLayout rootView = itemView.findViewById(R.id.root_view);

        bottomContentView = itemView.findViewById(R.id.bottom_content_view);
        titleView= itemView.findViewById(R.id.title_tips);
        answerItem1= itemView.findViewById(R.id.item1);
        answerItem2= itemView.findViewById(R.id.item2);

        guideImage1 = itemView.findViewById(R.id.img_guide_item_1);
        guideImage2 = itemView.findViewById(R.id.img_guide_item_2);



    }


    /**
     * bind item view to the adapter data.
     */
    public void bindItem(VideoItemEntity videoItemEntity, Context mActivity) {

        // A missing item or video only logs, leaving the player on its previous video.
        if (videoItemEntity == null
                || videoItemEntity.videoEntity == null) {
            LogUtils.i("VideoItemHolder", "videoEntity is null");
            return;
        }
        String proxyUrl =
                YoYoApplication.instance.getProxy()
                        .getProxyUrl(videoItemEntity.videoEntity.getPlayUrl());

        LogUtils.i("VideoItemHolder", "proxyUrl = " + proxyUrl);

        if(null != videoPlayer && !currentProxyUrl.equals(proxyUrl)) {
            currentProxyUrl = proxyUrl;

            videoPlayer.setUp(
                    proxyUrl,
                    videoItemEntity.videoEntity.getCoverUrl(),
                    0,
                    JZIjkMediaPlayer.class
            );

            if(getAdapterPosition() == 0) {
                videoPlayer.startVideo();
                // Records the video id and the unproxied play URL for the page that started.
                PlayInfo.getInstance().setVideo(videoItemEntity.videoEntity.getVid(), videoItemEntity.videoEntity.getPlayUrl());
            }
        }

    }


}
