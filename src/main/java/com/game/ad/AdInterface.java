/*
 * A single static entry point in com.game.ad, outside the sdk package, that drives the icon ad
 * through AdManager.
 */
package com.game.ad;

import com.game.ad.sdk.AdManager;

public class AdInterface {

    /**
     * Brings the icon ad back: asks for it to be shown, then loads it again. AdManager posts this
     * 45 s after the icon ad is closed or fails to load.
     */
    public static void showInGameIconAd() {
        AdManager.showIcon();
        AdManager.loadInfeedAd();
    }
}
