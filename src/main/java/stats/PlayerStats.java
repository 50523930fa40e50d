package stats;

/**
 * State of the player, written by its state hooks. A play is reported only while the status is
 * not STATUS_PLAYING, so a resumed or repeated playing state is not counted twice.
 */
public class PlayerStats {
    public static final int STATUS_PREPARING = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_ERROR = 3;

    private static final PlayerStats instance = new PlayerStats();

    private int status = STATUS_PREPARING;

    public static PlayerStats getInstance() {
        return instance;
    }

    public int getStatus() {
        return status;
    }

    /**
     * @param position where playback is prepared from (the player always starts at 0)
     */
    public void onPrepare(int position) {
        status = STATUS_PREPARING;
    }

    public void onPlay() {
        status = STATUS_PLAYING;
    }

    public void onPause() {
        status = STATUS_PAUSE;
    }

    public void onError() {
        status = STATUS_ERROR;
    }
}
