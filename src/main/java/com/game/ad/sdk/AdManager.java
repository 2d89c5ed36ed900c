/*
 * Wraps an ad and account SDK behind static calls. init logs the user in, builds one ad object per
 * placement (two banners, an interstitial, two rewarded videos, a full-screen video, a feed and an
 * icon feed), then fetches remote switch data into CustomEvents and reports back to the caller.
 * All state lives in static fields shared by the SDK listener callbacks and the public show and
 * hide methods, so calls made before initAd find null fields and either do nothing or report
 * failure. Video shows are debounced by timestamps and guarded by a shared playing flag, and the
 * video units reload themselves when dismissed. exitGame reads two remote switches to decide
 * between quitting at once and first showing the second rewarded video.
 */
package com.game.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.ad.AdInterface;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

public class AdManager {

    private static final String TAG = "xNative_CustomEvents";
    private static Activity mActivity;

    /**
     * Bound to the looper of whichever thread loads this class; the staggered first loads, the
     * icon retry after dismissal and the delayed banner show are all posted here.
     */
    private static Handler mHandler = new Handler(Looper.myLooper());

    private static HNAd bannerAd;
    private static HNAd bannerAd2;
    private static HNAd interstitialAd;
    private static HNAd rewardVideoAd;
    private static HNAd rewardVideoAd2;
    private static HNAd fullVideoAd;
    private static HNAd iconfeedAd;
    private static HNAd feedAd;
    /**
     * These flags hold the last visibility requested for each view ad, and they are stored even
     * when the ad object is still null; each onAdReady listener reads its flag and hides a freshly
     * loaded ad unless a show was asked for.
     */
    private static boolean mBannerIsShow = false;
    private static boolean mBannerIsShow2 = false;
    private static boolean mInfeedIsShow = false;
    private static boolean mFeedIsShow = false;

    private static RewardCallback mRewardCallback;
    private static RewardCallback mRewardCallback2;
    /**
     * Set by onAdShow and cleared by onAdDismissed in both rewarded units and the full-screen
     * unit; showFullVideoAd and showInterstitialAd return early while it is true.
     */
    private static boolean rewardAndFullVideoShow = false;//激励视频、全屏视频播放状态
    /**
     * Time of the last accepted show request for each video unit, with 0 meaning none yet;
     * requests within 3000 ms of it are ignored.
     */
    private static long mRewardVideoTime;
    private static long mRewardVideoTime2;
    private static long mFullVideoTime;
    /**
     * Set when the SDK reports a reward, handed to the callback's onClose at dismissal, and reset
     * both before each show and after each close.
     */
    private static boolean canReward;
    private static boolean canReward2;

    private static boolean isInterstitialAdShow;//插屏播放状态
    /**
     * Written when the interstitial actually appears, not when it is requested, so it stays 0
     * until the first interstitial is shown.
     */
    public static long interstitialLastTime = 0; //插屏开始展示的时间
    private static String cur_interstitial_id;

    private static String curBannerId = "";
    private static String curBannerId2 = "";

    private static int eventSwitchTime;
    /**
     * Callback from the latest showNative call; feed failures reach it only while mFeedIsShow is
     * true.
     */
    private static AdCallBack nativeAdCallBack = null;

    private static boolean isPause = false;

    /**
     * 初始化
     * @param activity 页面
     * @param adCallBack 初始化完成回调
     *
     * 初始化完成adCallBack.onSuccess();
     * 初始化失败adCallBack.showAdFail();
     */
    public static void init(final Activity activity, final AdCallBack adCallBack) {

        // Stored first because getPackageChannel and autoShowBanner read it.
        mActivity = activity;
        // Login runs in the background; its result is only logged and does not gate ad setup.
        login(activity);

        // Ad objects are created before the remote data is requested, so their loads start whether
        // or not that request succeeds.
        initAd(mActivity);
        requestCustomData(mActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "requestCustomData onSuccess: " + data);
                // Switch values are parsed here; exitGame later reads AD_9 and AD_10 from
                // CustomEvents.
                CustomEvents.initCustomEvents(data);
                Log.i(TAG, "requestCustomData onSuccess AD_1 mSwitch: " + CustomEvents.getEventSwitch("AD_1"));
                adCallBack.onSuccess();
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, "requestCustomData onFail: " + errMsg);
                // Failure is reported through showAdFail, but the ad objects created above keep
                // loading.
                adCallBack.showAdFail();
            }
        });

    }
    /**
     * Returns the last segment of the package name including its leading dot, e.g. a package
     * "com.example.game" yields ".game"; before init has stored an activity, the fixed default is
     * returned.
     */
    public static String getPackageChannel() {
        String channel = "ylyu";

        if(mActivity != null) {
            String packageName = mActivity.getPackageName();
            channel = packageName.substring(packageName.lastIndexOf("."));
        }
        return channel;
    }

    /**
     * Pass-through; the SDK answers the given listener with either onSuccess or onFail.
     */
    public static void requestCustomData(final Activity activity, IHNCustomListener iHNCustomListener) {
        HNCUnionSDK.requestCustomData(activity, iHNCustomListener);
    }

    /**
     * Each unit is created only while its field is null, so a second call keeps the existing
     * objects and listeners. First loads are staggered: banners at once, icon feed after 500 ms,
     * feed after 1000 ms, the three videos after 2000 ms.
     */
    public static void initAd(Activity activity) {
        if (bannerAd == null) {
            bannerAd = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " +  hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");

                    // Because mBannerIsShow is false unless showBanner ran, this calls
                    // setBannerShow(false) and the banner arrives hidden; it becomes visible only
                    // through showBanner.
                    if(!mBannerIsShow) {
                        setBannerShow(mBannerIsShow);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Resetting the flag means the next onAdReady hides the banner again.
                    mBannerIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");

                }
            }, HNAdType.BANNER);

            loadBanner();
        }


        if (bannerAd2 == null) {

            bannerAd2 = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner2 onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner2 onAdFailed: " +  hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner2 onAdReady");

                    // Same rule as the first banner: hidden on arrival unless showBanner2 asked
                    // for it.
                    if(!mBannerIsShow2) {
                        setBannerShow2(mBannerIsShow2);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner2 onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner2 onAdDismissed");

                    mBannerIsShow2 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner2 onAdReward");

                }
            }, HNAdType.BANNER);

            loadBanner2();
        }

        if (interstitialAd == null) {
            interstitialAd = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // Set together with the timestamp when the interstitial appears; cleared on
                    // failure or dismissal, and showInterstitialAd refuses while it is true.
                    isInterstitialAdShow = true;
                    interstitialLastTime = System.currentTimeMillis();

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " +  hnAdError.toString());
                    isInterstitialAdShow = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    isInterstitialAdShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");

                }
            }, HNAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");

                    // Clearing canReward here keeps a grant from an earlier showing from carrying
                    // into this one.
                    rewardAndFullVideoShow = true;
                    canReward = false;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " +  hnAdError.toString());

                    // The callback is told of the failure but stays stored, so a later dismissal
                    // of this unit can still reach it.
                    if(mRewardCallback != null)
                        mRewardCallback.onFail();
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    rewardAndFullVideoShow = false;

                    // The reward flag is handed to the callback before it is reset. The callback is
                    // released first, so a failed reload does not reach it. The unit is then
                    // reloaded with its fixed id so the next show finds it ready.
                    RewardCallback rewardCallback = mRewardCallback;
                    mRewardCallback = null;
                    if(rewardCallback != null)
                        rewardCallback.onClose(canReward);
                    canReward = false;

                    if(rewardVideoAd != null ) {
                        rewardVideoAd.loadAd("1000004359");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Read only at dismissal, where it is passed to onClose.
                    canReward = true;
                }
            }, HNAdType.REWARDVIDEO);

            // First load waits 2 s after the object is created.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideoAd();
                }
            }, 2000);
        }

        if (rewardVideoAd2 == null) {
            rewardVideoAd2 = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo2 onAdShow");

                    rewardAndFullVideoShow = true;
                    // The second unit keeps its own reward flag and callback but shares
                    // rewardAndFullVideoShow with the first.
                    canReward2 = false;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo2 onAdFailed: " +  hnAdError.toString());

                    if(mRewardCallback2 != null)
                        mRewardCallback2.onFail();

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo2 onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo2 onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo2 onAdDismissed");
                    rewardAndFullVideoShow = false;

                    // Same order as the first unit: the callback is taken and the field cleared
                    // before onClose runs, so exitGame's callback, which ends the process, runs
                    // with mRewardCallback2 already empty.
                    RewardCallback rewardCallback = mRewardCallback2;
                    mRewardCallback2 = null;
                    if(rewardCallback != null)
                        rewardCallback.onClose(canReward2);
                    canReward2 = false;

                    if(rewardVideoAd2 != null) {
                        // Reloads with the id exitGame passes, so the next exit finds the unit
                        // ready.
                        rewardVideoAd2.loadAd("1000004474");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Only the second unit's flag is set here.
                    canReward2 = true;
                }
            }, HNAdType.REWARDVIDEO);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideoAd2();
                }
            }, 2000);
        }

        if(fullVideoAd == null) {
            fullVideoAd = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                    // Blocks interstitials and other full-screen shows while playing; this unit
                    // has no reward tracking or callback.
                    rewardAndFullVideoShow = true;

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " +  hnAdError.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Clearing the flag and reloading on dismissal keeps a ready ad for the next
                    // showFullVideoAd.
                    rewardAndFullVideoShow = false;
                    if(fullVideoAd != null )
                        fullVideoAd.loadAd("1000004354");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                }
            }, HNAdType.FULLVIDEO);

            // The runnable reads the static field when it fires, 2 s after creation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullVideoAd.loadAd("1000004354");
                }
            }, 2000);
        }

        if(feedAd == null ) {
            feedAd = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " +  hnAdError.toString());
                    // Failures while no show is wanted, such as the background load started by
                    // loadFeedAd, are only logged.
                    if(nativeAdCallBack != null && mFeedIsShow)
                        nativeAdCallBack.showAdFail();
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady mFeedIsShow: " + mFeedIsShow);

                    // Hides the freshly loaded feed unless showNative already set mFeedIsShow.
                    if(!mFeedIsShow) {
                        setFeedShow(mFeedIsShow);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");

                }
            }, HNAdType.FEED);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFeedAd();
                }
            }, 1000);
        }

        if(iconfeedAd == null ) {
            iconfeedAd = new HNAd(activity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "infeed onAdFailed: " +  hnAdError.toString());

                    // After a failure the icon is requested again after 45 s through AdInterface;
                    // this uses a new Handler on the callback thread's looper rather than
                    // mHandler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdInterface.showInGameIconAd();
                        }
                    }, 45 * 1000);

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");

                    // Hidden on arrival unless showIcon set mInfeedIsShow first.
                    if(!mInfeedIsShow) {
                        setInfeedShow(mInfeedIsShow);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                    mInfeedIsShow = false;

                    // The icon is requested again 45 s after each dismissal.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdInterface.showInGameIconAd();
                        }
                    }, 45 * 1000);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");

                }
            }, HNAdType.FEED);

            // The icon feed loads first, 500 ms after creation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInfeedAd();
                }
            }, 500);
        }
    }

    /**
     * Loads and shows in one step; whatever visibility the SDK gives the view, onAdReady then
     * hides it unless mFeedIsShow is true.
     */
    public static void loadFeedAd() {
        String adId = "1000004355";
        Log.i(TAG, "加载并展示feed广告----> " + adId);
        if(feedAd != null) {
            feedAd.loadAd(adId);
            feedAd.showAd(adId);
        }
    }

    /**
     * The callback is stored before the flag so a failure reported after this call reaches this
     * caller.
     */
    public static void showNative(AdCallBack adCallBack) {
        nativeAdCallBack = adCallBack;
        setFeedShow(true);
    }

    /**
     * If this runs before the feed exists, the flag still becomes true, so when the feed later
     * loads onAdReady leaves it visible.
     */
    public static void setFeedShow(boolean show) {
        mFeedIsShow = show;

        if(feedAd != null) {

            Log.i(TAG, "设置feed广告Visibility：" + show);

            feedAd.setVisibility(show);
        }
    }

    /**
     * Unlike setFeedShow(false), this leaves mFeedIsShow unchanged, so later feed failures still
     * go to nativeAdCallBack and a later onAdReady does not re-hide the feed.
     */
    public static void hideNative() {
        if(feedAd != null)
            feedAd.setVisibility(false);
    }

    /**
     * Only requests a load; it does not change any flag or timestamp.
     */
    public static void loadFullVideoAd() {
        String adId = "1000004354";
        if(fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(adId);
        }
    }

    /**
     * Ignored while any video is playing. Example: a call at t=10000 is accepted and stored; a
     * call at t=12000 differs by 2000, not above 3000, and is dropped; a call at t=13001 is
     * accepted.
     */
    public static void showFullVideoAd() {

        if(rewardAndFullVideoShow)
            return;

        long currentTimeMillis = System.currentTimeMillis();
        boolean timeOver = (0 == mFullVideoTime) || (currentTimeMillis - mFullVideoTime) > 3000;
        if(timeOver) {
            // The timestamp is updated even when the ad is not ready, so a call that only starts a
            // load also opens the 3 s window.
            mFullVideoTime = currentTimeMillis;
            String adId = "1000004354";
            if(fullVideoAd != null) {

                if(fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    fullVideoAd.showAd(adId);
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // Not ready only triggers a load; there is no callback, so the caller must ask
                    // again later.
                    fullVideoAd.loadAd(adId);
                }
            }

        }
    }

    /**
     * Uses the same fixed id that the dismissal listener reloads with.
     */
    public static void loadRewardVideoAd() {
        String adId = "1000004359";
        if(rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(adId);
        }
    }

    public static void loadRewardVideoAd2() {
        String adId = "1000004474";
        if(rewardVideoAd2 != null) {
            Log.i(TAG, "加载激励视频2广告---->");
            rewardVideoAd2.loadAd(adId);
        }
    }

    /**
     * The callback is stored before the debounce check, so a call inside the 3 s window shows
     * nothing and gets no onFail; its callback replaces the earlier one and will receive that
     * earlier show's onClose. Unlike showFullVideoAd, this does not check rewardAndFullVideoShow.
     */
    public static void showRewardVideoAd(String posId, RewardCallback rewardCallback) {

        mRewardCallback = rewardCallback;
        long currentTimeMillis = System.currentTimeMillis();
        boolean timeOver = (0 == mRewardVideoTime) || (currentTimeMillis - mRewardVideoTime) > 3000;
        if(timeOver) {
            mRewardVideoTime = currentTimeMillis;

            if(rewardVideoAd != null) {

                if(rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    // Reset before showing so only a reward granted during this showing counts.
                    canReward = false;
                    rewardVideoAd.showAd(posId);
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    // The caller hears of the failure at once; the load uses the caller's posId
                    // rather than the fixed id.
                    if(mRewardCallback != null)
                        mRewardCallback.onFail();

                    rewardVideoAd.loadAd(posId);
                }
            } else {
                // Reached when initAd has not run; the caller still gets a failure.
                if(mRewardCallback != null)
                    mRewardCallback.onFail();
            }

        }
    }

    /**
     * Same steps as showRewardVideoAd, but with its own callback, timestamp and reward flag, so
     * the two 3 s windows are independent.
     */
    public static void showRewardVideoAd2(String posId, RewardCallback rewardCallback) {

        mRewardCallback2 = rewardCallback;
        long currentTimeMillis = System.currentTimeMillis();
        boolean timeOver = (0 == mRewardVideoTime2) || (currentTimeMillis - mRewardVideoTime2) > 3000;
        if(timeOver) {
            mRewardVideoTime2 = currentTimeMillis;

            if(rewardVideoAd2 != null) {

                if(rewardVideoAd2.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    canReward2 = false;
                    rewardVideoAd2.showAd(posId);
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    if(mRewardCallback2 != null)
                        mRewardCallback2.onFail();
                    rewardVideoAd2.loadAd(posId);
                }
            } else {
                if(mRewardCallback2 != null)
                    mRewardCallback2.onFail();
            }
        }
    }

    /**
     * Skipped while a video or another interstitial is showing; no time gap is enforced here and
     * readiness is not checked, so showAd is asked directly with the caller's posId.
     */
    public static void showInterstitialAd(String posId) {

        if(rewardAndFullVideoShow)
            return;

        if(isInterstitialAdShow)
            return;

        if(interstitialAd != null) {
            cur_interstitial_id = posId;
            Log.i(TAG, "加载插屏---->");
            interstitialAd.showAd(posId);
        }
    }

    /**
     * Switches to the activity's UI thread, then schedules showBanner 30 s later on mHandler.
     */
    private static void autoShowBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBanner();
                    }
                }, 30 * 1000);
            }
        });
    }

    public static void hideBanner() {
        setBannerShow(false);
    }

    public static void showBanner() {
        setBannerShow(true);
    }

    /**
     * Despite the name this calls showAd; the flag is reset first so onAdReady hides the banner
     * when it arrives.
     */
    private static void loadBanner() {
        String adId = "1000004356";
        if(bannerAd != null) {
            mBannerIsShow = false;
            Log.i(TAG, "展示banner---->");
            bannerAd.showAd(adId);
        }
    }

    /**
     * The flag is stored even when bannerAd is null, so it governs onAdReady once the banner
     * exists.
     */
    public static void setBannerShow(boolean show) {
        mBannerIsShow = show;

        if(bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + show);

            bannerAd.setVisibility(show);
        }
    }

    public static void hideBanner2() {
        setBannerShow2(false);
    }

    public static void showBanner2() {
        setBannerShow2(true);
    }

    private static void loadBanner2() {
        // Both banner units request the same ad id.
        String adId = "1000004356";
        if(bannerAd2 != null) {
            mBannerIsShow2 = false;
            Log.i(TAG, "展示banner---->");
            bannerAd2.showAd(adId);

        }
    }

    public static void setBannerShow2(boolean show) {
        mBannerIsShow2 = show;

        if(bannerAd2 != null) {
            Log.i(TAG, "设置banner2广告Visibility：" + show);

            bannerAd2.setVisibility(show);
        }
    }

    /**
     * Like hideNative, this hides the view without clearing mInfeedIsShow.
     */
    public static void hideIcon() {
        if(iconfeedAd != null)
            iconfeedAd.setVisibility(false);
    }

    public static void showIcon() {
        setInfeedShow(true);
    }

    /**
     * Loads and shows in one step; onAdReady then hides the icon unless showIcon asked for it.
     */
    public static void loadInfeedAd() {
        String adId = "1000004477";
        if(iconfeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");

            iconfeedAd.loadAd(adId);
            iconfeedAd.showAd(adId);
        }
    }

    /**
     * Stores the request even before the icon feed exists, so a later onAdReady respects it.
     */
    public static void setInfeedShow(boolean show) {
        mInfeedIsShow = show;

        if(iconfeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + show);

            iconfeedAd.setVisibility(show);
        }
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * 登陆
     * @param activity 页面
     */
    public static void login(Activity activity) {

        // Nothing waits on the login result; both outcomes are only logged.
        HNCUnionSDK.login(activity, new IHNELoginResultListener() {

            @Override
            public void onSuccess(UserInfo userinfo) {
                Log.i(TAG, "login onSuccess ");
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * 退出游戏
     * @param activity 页面
     */
    public static void exitGame(final Activity activity) {

        // The quit request is made on the given activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                HNCUnionSDK.quit(activity, new IHNQuitResultListener() {
                    @Override
                    public void onQuit() {

                        // An AD_10 value of 1 skips every ad and ends the game at once.
                        int mSwitch_10 = CustomEvents.getEventSwitch("AD_10");
                        Log.i(TAG, "--CustomEvents exitGame AD_10: " + mSwitch_10 + " AD_10值为1时，直接退出游戏");
                        if(mSwitch_10 == 1) {

                            Log.e(TAG, "--CustomEvents 游戏退出");
                            // The activity is finished before the process is killed; System.exit
                            // follows the kill call.
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);

                        } else {
                            Log.i(TAG, "--CustomEvents exitGame AD_9退出游戏展示激励视频");

                            // AD_9 acts as a percentage: random lies in [0, 100), and the video is
                            // shown when random is at most AD_9. Example: AD_9 = 30 shows it on
                            // about 30% of exits, 0 or less never, 100 or more always.
                            int mSwitch_9 = CustomEvents.getEventSwitch("AD_9");
                            Log.i(TAG, "--CustomEvents AD_9: " + mSwitch_9 + "AD_9值为0时，直接退出游戏");
                            double random =  Math.random() * 100;
                            Log.i(TAG, "--CustomEvents AD_9: " + mSwitch_9 + " 随机值：" + random);

                            if(mSwitch_9 > 0 && random <= mSwitch_9) {

                                Log.i(TAG, "--CustomEvents 随机值 <= AD_9 展示退出游戏激励视频");
                                // onClose and onFail both end the game, so exit completes whether
                                // or not the video plays. If this lands within 3 s of an earlier
                                // showRewardVideoAd2 call, no video is shown and exit waits for
                                // the earlier video's close, if any.
                                AdManager.showRewardVideoAd2("1000004474", new RewardCallback() {
                                    @Override
                                    public void onClose(boolean reward) {
                                        activity.finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }

                                    @Override
                                    public void onFail() {
                                        activity.finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                });

                            } else {
                                Log.e(TAG, "--CustomEvents 游戏退出");
                                activity.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
            }
        });


    }

}
