package com.peltenia.video.home.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media interface the players are set up with. ijkplayer is native, so playback goes through
 * Android's own MediaPlayer as in JZMediaSystem (looping, callbacks on the main thread).
 * Jzvd creates it by reflection through the (Jzvd) constructor.
 */
public class JZIjkMediaPlayer extends JZMediaSystem {

    public JZIjkMediaPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
