/*
 * The flag covers only the playback just closed; an earlier reward is never carried over.
 */
package com.game.ad.sdk;

/**
 * Reported by a reward video: onClose when it is closed, with whether it was watched to its reward,
 * and onFail when it is not ready or fails to load.
 */
public interface RewardCallback {

    void onClose(boolean reward);

    void onFail();
}
