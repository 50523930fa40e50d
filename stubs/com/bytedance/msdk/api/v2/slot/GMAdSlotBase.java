// Stand-in for the GroMore mediation SDK (not served): what each ad slot carries, and the builder setters the slots share.
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the request fields every slot type shares, and the copy constructor turns one slot type
 * into another. In this stub nothing here reaches an ad network, unlike the real GroMore slots,
 * which pass these settings on to the networks they mediate.
 */
public class GMAdSlotBase {
    final Map<String, Object> params = new HashMap<>();
    int width;
    int height;
    int adCount = 1;
    int adStyleType;
    String rewardName;
    int rewardAmount;

    GMAdSlotBase() {
    }

    /** The same request, as a slot of another type. */
    GMAdSlotBase(GMAdSlotBase from) {
        params.putAll(from.params);
        width = from.width;
        height = from.height;
        adCount = from.adCount;
        adStyleType = from.adStyleType;
        rewardName = from.rewardName;
        rewardAmount = from.rewardAmount;
    }

    /** The extras set with setExtraObject. */
    public Map<String, Object> getParams() {
        return params;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /** Network options, download type, bid notice, user id, orientation, sound and button type are taken and not acted on. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S extends GMAdSlotBase> {
        private final S slot;

        Builder(S slot) {
            this.slot = slot;
        }

        public B setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return (B) this;
        }

        public B setAdCount(int adCount) {
            slot.adCount = adCount;
            return (B) this;
        }

        public B setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return (B) this;
        }

        public B setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return (B) this;
        }

        public B setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return (B) this;
        }

        public B setExtraObject(String key, Object value) {
            slot.params.put(key, value);
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setDownloadType(int downloadType) {
            return (B) this;
        }

        public B setBidNotify(boolean bidNotify) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public B setOrientation(int orientation) {
            return (B) this;
        }

        public B setMuted(boolean muted) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setSplashButtonType(int type) {
            return (B) this;
        }

        public S build() {
            return slot;
        }
    }
}
