// Stand-in for the HN union SDK, which no registry serves: the ad types that AdManager creates.
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
