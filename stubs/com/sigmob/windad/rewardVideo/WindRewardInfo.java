// Stand-in for the Sigmob ad SDK (not served): the reward of a watched video.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
