package stats;

/**
 * The video being played: its id and play URL, set when a page starts playing and sent with the
 * player's error events, and its play state.
 */
public class PlayInfo {
    private static final PlayInfo instance = new PlayInfo();

    private String videoId;
    private String playUrl;
    private int status = PlayerStats.STATUS_PREPARING;

    public static PlayInfo getInstance() {
        return instance;
    }

    public void setVideo(String videoId, String playUrl) {
        this.videoId = videoId;
        this.playUrl = playUrl;
        status = PlayerStats.STATUS_PREPARING;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void onPlay() {
        status = PlayerStats.STATUS_PLAYING;
    }

    public void onPause() {
        status = PlayerStats.STATUS_PAUSE;
    }

    public void onError() {
        status = PlayerStats.STATUS_ERROR;
    }
}
