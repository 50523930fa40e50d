/*
 * Pairs a VideoEntity with a view type, which the adapter reports from getItemViewType.
 */
package com.peltenia.video.home.play.entity;

import java.io.Serializable;

public class VideoItemEntity implements Serializable {

    public static int sequence;

    public VideoItemEntity(VideoEntity videoEntity,int type) {
        this.videoEntity = videoEntity;
        this.type = type;
    }
    public VideoEntity videoEntity;
    public int type;

}
