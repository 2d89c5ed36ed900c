/*
 * Neither method carries data, so a failure's cause never reaches the game.
 */
package com.game.ad.sdk;

/**
 * Reported by init once the remote config has been parsed or could not be had, and by the feed ad
 * when it fails while showNative has asked for it.
 */
public interface AdCallBack {

    void onSuccess();

    void showAdFail();
}
