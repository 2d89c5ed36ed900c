/*
 * Drives AdManager end to end under Robolectric through ExampleActivity and the HN SDK classes on
 * the test classpath, which draw ads as labelled bars or dialogs that the helpers find by their
 * "TYPE posId" text. Each test sets the remote config in the hn.custom.data system property before
 * launch, may mark posIds as unfilled through hn.nofill, then advances the main looper with idle
 * to reach load delays, the 3 s video throttle and the 45 s icon return. resetModule and
 * clearProperties undo static and JVM-wide state between tests, and assertGameEnds catches
 * System.exit so quitting can be checked without ending the run.
 */
package com.game.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.ad.sdk.AdCallBack;
import com.game.ad.sdk.AdManager;
import com.game.ad.sdk.CustomEvents;
import com.game.ad.sdk.RewardCallback;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The module is instrumented so that its System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.ad.sdk")
public class AdManagerTest {

    /**
     * Labels as HNAd writes them, type then posId; FEED and ICON are both FEED units told apart
     * only by posId.
     */
    private static final String BANNER = "BANNER 1000004356";
    private static final String FEED = "FEED 1000004355";
    private static final String ICON = "FEED 1000004477";

    /**
     * Set by launch; the helpers read its content view, so calling them before launch throws
     * NullPointerException.
     */
    private ExampleActivity activity;

    /** What the game is told through AdCallBack and RewardCallback, in order. */
    private static class Calls implements AdCallBack, RewardCallback {
        /**
         * One Calls can serve as both callback kinds, so a test compares the whole ordered list,
         * such as onFail then onClose(false).
         */
        final List<String> said = new ArrayList<>();

        @Override public void onSuccess() { said.add("onSuccess"); }
        @Override public void showAdFail() { said.add("showAdFail"); }
        @Override public void onClose(boolean reward) { said.add("onClose(" + reward + ")"); }
        @Override public void onFail() { said.add("onFail"); }
    }

    /** AdManager's and CustomEvents' fields are static and would outlive a test in the sandbox. */
    @Before
    public void resetModule() throws IllegalAccessException {
        for (Class<?> owner : new Class<?>[] {AdManager.class, CustomEvents.class}) {
            for (Field field : owner.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields are skipped because Field.set throws IllegalAccessException on a
                // static final field even after setAccessible; Handler fields keep their value.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() != Handler.class) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    // Only boolean, long and int get their zero; every other type gets null, which
                    // for a field of another primitive type such as float would make set throw
                    // IllegalArgumentException.
                    field.set(null, type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : null);
                }
            }
        }
        // The config every test starts with, AD_1 on and AD_9 and AD_10 at 0; a test needing
        // another config or none sets or clears it before launch, since init asks for it while the
        // Activity is created.
        System.setProperty("hn.custom.data", "{\"AD_1\":1,\"AD_9\":0,\"AD_10\":0}");
    }

    @After
    public void clearProperties() {
        // System properties are JVM-wide and outlive the Robolectric sandbox, so a leftover
        // hn.nofill would make a later test's loads fail.
        System.clearProperty("hn.custom.data");
        System.clearProperty("hn.nofill");
    }

    private void launch() {
        // setup takes the Activity through create, start and resume, so AdManager.init and the
        // SDK's synchronous config callback have run before this returns.
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; with the
        // module's clock following it, delays posted by AdManager fall due exactly, which lets
        // tests tell 44 999 ms from 45 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ad bars in the Activity that name this type and posId. */
    private List<View> bars(String name) {
        List<View> bars = new ArrayList<>();
        // Expects every child of content to be a stack the SDK added and every stack child to be a
        // bar whose first child is its label; any other view there makes these casts throw
        // ClassCastException.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup stack = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < stack.getChildCount(); j++) {
                ViewGroup bar = (ViewGroup) stack.getChildAt(j);
                if (name.equals(((TextView) bar.getChildAt(0)).getText().toString())) {
                    bars.add(bar);
                }
            }
        }
        return bars;
    }

    private View bar(String name) {
        List<View> bars = bars(name);
        // Null when no bar of that name exists, as after the icon's close mark removes it.
        return bars.isEmpty() ? null : bars.get(0);
    }

    private long shownBars(String name) {
        // Counts only VISIBLE bars, so a bar loaded but set to GONE counts as 0 while bar still
        // finds it.
        return bars(name).stream().filter(bar -> bar.getVisibility() == View.VISIBLE).count();
    }

    /** The text of the ad or quit dialog on screen, or null. */
    private static String dialogShown() {
        // Robolectric keeps the latest AlertDialog, whether an ad or the quit dialog, even after
        // dismissal, so isShowing is what turns a closed one into null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    private static void closeDialog() {
        // Dialog delivers its dismiss listener as a looper message, so idle(0) is needed for
        // onAdReward, onAdDismissed and any reload to run before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(0);
    }

    private static void press(int button) {
        // AlertDialog button listeners are also delivered as looper messages, so the click takes
        // effect only after idle(0).
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    /** Runs what ends the game, with System.exit turned into an exception. */
    private static void assertGameEnds(Runnable ending) {
        // The empty checkPermission allows everything else, including the setSecurityManager(null)
        // in finally, while checkExit turns System.exit into an exception that unwinds out of the
        // click or dismiss task; on Java 18 and later installing a manager needs
        // java.security.manager=allow or it throws UnsupportedOperationException.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // Passes only for exit status 0; since the exception stops the caller at System.exit,
            // the later finishing and kill checks can pass only if those steps come before it.
            assertEquals("exit 0", assertThrows(SecurityException.class, ending::run).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void initSignsInLoadsUnitsAndReportsSwitches() {
        launch();
        assertEquals(1, CustomEvents.getEventSwitch("AD_1"));
        assertEquals(1, shownBars(BANNER));  // the example shows the banner from onSuccess
        // Two seconds covers the icon, feed and full video loads, so their bars exist and the full
        // video is ready.
        idle(2000);
        assertTrue(bar(ICON) != null && bar(FEED) != null);
        AdManager.showFullVideoAd();
        assertEquals("FULLVIDEO 1000004354", dialogShown());

        // With the property gone requestCustomData fails synchronously, and init, run a second
        // time on the same Activity, is expected to report exactly one showAdFail.
        System.clearProperty("hn.custom.data");
        Calls calls = new Calls();
        AdManager.init(activity, calls);
        assertEquals(List.of("showAdFail"), calls.said);
    }

    @Test
    public void packageChannelIsFixedBeforeInitThenFromThePackageName() {
        assertEquals("ylyu", AdManager.getPackageChannel());
        launch();
        String packageName = activity.getPackageName();
        // Expects the tail from the last dot, dot included: a package a.b.game gives ".game".
        assertEquals(packageName.substring(packageName.lastIndexOf('.')), AdManager.getPackageChannel());
    }

    @Test
    public void bannerLoadsHiddenAndShowsOnlyWhenAsked() {
        // With no config onSuccess never fires, so ExampleActivity does not show the banner and
        // its bar stays GONE until the calls below.
        System.clearProperty("hn.custom.data");
        launch();
        assertEquals(View.GONE, bar(BANNER).getVisibility());
        AdManager.showBanner();
        assertEquals(1, shownBars(BANNER));
        AdManager.hideBanner();
        assertEquals(0, shownBars(BANNER));
        // setBannerShow(true) is expected to act like showBanner.
        AdManager.setBannerShow(true);
        assertEquals(1, shownBars(BANNER));
    }

    @Test
    public void secondBannerIsShownAndHiddenOnItsOwn() {
        // No config keeps the first banner hidden, so the one visible BANNER bar counted below can
        // only come from the second banner, which hideBanner must leave alone.
        System.clearProperty("hn.custom.data");
        launch();
        AdManager.showBanner2();
        AdManager.hideBanner();
        assertEquals(1, shownBars(BANNER));
        AdManager.hideBanner2();
        assertEquals(0, shownBars(BANNER));
        AdManager.setBannerShow2(true);
        assertEquals(1, shownBars(BANNER));
    }

    @Test
    public void interstitialShowsOneAtATime() {
        launch();
        // Needs no idle, as HNAd's showAd loads an unready unit itself.
        AdManager.showInterstitialAd("1000004357");
        assertEquals("INTERSTITIAL 1000004357", dialogShown());
        // Refused while the first is on screen, not queued: the dialog keeps the first posId.
        AdManager.showInterstitialAd("1000004358");
        assertEquals("INTERSTITIAL 1000004357", dialogShown());
        closeDialog();
        // Comes at the same clock as the refused call and still shows, so interstitials are held
        // back only while one is on screen, not by time.
        AdManager.showInterstitialAd("1000004358");
        assertEquals("INTERSTITIAL 1000004358", dialogShown());
    }

    @Test
    public void rewardVideoReportsTheWatchedVideoAndReloads() {
        launch();
        // Lets the reward units finish their 2 s load.
        idle(2000);
        Calls calls = new Calls();
        AdManager.showRewardVideoAd("1000004359", calls);
        assertEquals("REWARDVIDEO 1000004359", dialogShown());
        closeDialog();
        assertEquals(List.of("onClose(true)"), calls.said);
        // One ms past the 3 s throttle; as HNAd clears ready on show, the second show works only
        // if closing reloaded the unit.
        idle(3001);
        AdManager.showRewardVideoAd("1000004359", calls);
        assertEquals("REWARDVIDEO 1000004359", dialogShown());
    }

    @Test
    public void secondRewardVideoReportsTheWatchedVideoAndReloads() {
        launch();
        // An explicit load readies the second unit at once, so unlike the first it needs no 2 s
        // idle.
        AdManager.loadRewardVideoAd2();
        Calls calls = new Calls();
        AdManager.showRewardVideoAd2("1000004474", calls);
        assertEquals("REWARDVIDEO 1000004474", dialogShown());
        closeDialog();
        assertEquals(List.of("onClose(true)"), calls.said);
        idle(3001);
        AdManager.showRewardVideoAd2("1000004474", calls);
        assertEquals("REWARDVIDEO 1000004474", dialogShown());
    }

    @Test
    public void fullVideoLoadsWhenNotReadyAndReloadsAfterClosing() {
        System.setProperty("hn.nofill", "1000004354");
        launch();
        // The posId is cleared from hn.nofill next, so this failure was the unit's only load.
        idle(2000);  // its first load fails
        System.clearProperty("hn.nofill");
        // Not ready, so nothing shows, but the call is expected to start a load; after 3001 ms,
        // past the throttle, the next call finds it ready.
        AdManager.showFullVideoAd();
        assertNull(dialogShown());
        idle(3001);
        AdManager.showFullVideoAd();
        assertEquals("FULLVIDEO 1000004354", dialogShown());
        closeDialog();
        // Again past the throttle; the show succeeds only if closing reloaded the unit.
        idle(3001);
        AdManager.showFullVideoAd();
        assertEquals("FULLVIDEO 1000004354", dialogShown());
    }

    @Test
    public void nativeFeedIsHiddenUntilAskedAndReportsFailureWhileAsked() {
        launch();
        // By 1 s the feed unit has loaded and its bar is drawn, hidden.
        idle(1000);
        assertEquals(View.GONE, bar(FEED).getVisibility());
        Calls calls = new Calls();
        AdManager.showNative(calls);
        assertEquals(1, shownBars(FEED));
        AdManager.hideNative();
        assertEquals(0, shownBars(FEED));

        // An unfilled feed posId makes the next load fail, and the failure is still reported after
        // hideNative, so hiding does not withdraw the showNative request.
        System.setProperty("hn.nofill", "1000004355");
        AdManager.loadFeedAd();
        assertEquals(List.of("showAdFail"), calls.said);
        // setFeedShow(false) does withdraw it: the second failure adds nothing and the list stays
        // at one entry.
        AdManager.setFeedShow(false);
        AdManager.loadFeedAd();
        assertEquals(List.of("showAdFail"), calls.said);
    }

    @Test
    public void iconIsHiddenUntilAskedAndComesBack45sAfterClosing() {
        launch();
        // Within 500 ms the icon unit is loaded and drawn hidden.
        idle(500);
        assertEquals(View.GONE, bar(ICON).getVisibility());
        AdManager.showIcon();
        assertEquals(1, shownBars(ICON));
        AdManager.hideIcon();
        assertEquals(0, shownBars(ICON));
        // Still one visible bar afterwards, as HNAd removes a unit's old bar before adding a new
        // one.
        AdInterface.showInGameIconAd();
        assertEquals(1, shownBars(ICON));

        ((ViewGroup) bar(ICON)).getChildAt(1).performClick();  // its close mark
        // The close mark removes the bar and reports onAdDismissed, which is expected to schedule
        // the return.
        assertNull(bar(ICON));
        // 44 999 ms after the close nothing is back; one more ms makes 45 000 and a visible bar
        // appears, so the delay is exactly 45 s.
        idle(44_999);
        assertNull(bar(ICON));
        idle(1);
        assertEquals(1, shownBars(ICON));
    }

    @Test
    public void iconComesBack45sAfterAFailedLoad() {
        System.setProperty("hn.nofill", "1000004477");
        launch();
        idle(500);
        // The icon load failed within the first 500 ms, so no bar was drawn.
        assertNull(bar(ICON));
        System.clearProperty("hn.nofill");
        // 45 000 more ms reaches 45 500 ms, at least 45 s after a failure that came by 500 ms, and
        // the cleared hn.nofill lets the retry fill.
        idle(45_000);
        assertEquals(1, shownBars(ICON));
    }

    @Test
    public void switchesReadTheConfigByNameAndZeroOtherwise() {
        // resetModule nulled the parsed config, so even a listed switch reads 0 before launch.
        assertEquals(0, CustomEvents.getEventSwitch("AD_9"));
        System.setProperty("hn.custom.data", "{\"AD_9\":30,\"AD_10\":1}");
        launch();
        assertEquals(30, CustomEvents.getEventSwitch("AD_9"));
        assertEquals(1, CustomEvents.getEventSwitch("AD_10"));
        // AD_1 is missing from this config and reads 0, not its value in the default property.
        assertEquals(0, CustomEvents.getEventSwitch("AD_1"));
        // A malformed config drops the earlier switches as well: AD_9 goes from 30 to 0.
        CustomEvents.initCustomEvents("{\"AD_9\":");
        assertEquals(0, CustomEvents.getEventSwitch("AD_9"));
    }

    @Test
    public void loginSignsInAndLogsTheResult() {
        launch();
        // Clears the init-time logs so the match can come only from this call; the expected
        // message ends in a space.
        ShadowLog.clear();
        AdManager.login(activity);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("login onSuccess ")));
    }

    @Test
    public void quitCancelKeepsTheGameAndAD10EndsItAtOnce() {
        // AD_9 at 100 would bring the exit video, but AD_10 at 1 is expected to skip it and end
        // the game straight away.
        System.setProperty("hn.custom.data", "{\"AD_9\":100,\"AD_10\":1}");
        launch();
        idle(2000);
        // ExampleActivity hands Back to AdManager.exitGame, which opens the SDK's quit dialog.
        activity.onBackPressed();
        assertEquals("Quit the game?", dialogShown());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertGameEnds(() -> press(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        // Both were recorded before System.exit threw, so AdManager finishes and kills the process
        // ahead of exiting.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The latest dialog is still the quit dialog, so no exit video was shown.
        assertEquals("Quit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void quitWithAD9ZeroEndsWithoutTheExitVideo() {
        // The default config has AD_9 and AD_10 at 0.
        launch();
        idle(2000);
        activity.onBackPressed();
        assertGameEnds(() -> press(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertEquals("Quit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void quitWithAD9AtHundredShowsTheExitVideoThenEnds() {
        // AD_10 is absent and reads 0, so AD_9 at 100 decides and Quit first plays the second
        // reward unit's video.
        System.setProperty("hn.custom.data", "{\"AD_9\":100}");
        launch();
        idle(2000);
        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("REWARDVIDEO 1000004474", dialogShown());
        // The game waits for the video; closing it is what calls System.exit(0).
        assertFalse(activity.isFinishing());
        assertGameEnds(AdManagerTest::closeDialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videosFailWhenNotReadyAndAreThrottledFor3s() {
        launch();  // the units load only after 2 s
        Calls first = new Calls();
        Calls second = new Calls();
        AdManager.showRewardVideoAd("1000004359", first);
        AdManager.showRewardVideoAd2("1000004474", second);
        AdManager.showFullVideoAd();
        // At 0 ms no unit is ready, so each reward call reports onFail at once and the full video
        // shows nothing.
        assertEquals(List.of("onFail"), first.said);
        assertEquals(List.of("onFail"), second.said);
        assertNull(dialogShown());

        // At exactly 3000 ms the calls are dropped, neither shown nor reported, so the window
        // lasts over 3000 ms.
        idle(3000);
        AdManager.showRewardVideoAd("1000004359", first);
        AdManager.showRewardVideoAd2("1000004474", second);
        AdManager.showFullVideoAd();
        assertNull(dialogShown());
        assertEquals(List.of("onFail"), first.said);

        // At 3001 ms the calls go through, so the dropped calls at 3000 ms, only 1 ms earlier, did
        // not restart the window.
        idle(1);
        AdManager.showRewardVideoAd("1000004359", first);
        assertEquals("REWARDVIDEO 1000004359", dialogShown());
        closeDialog();
        // Shows at the same clock as the first reward video, so each unit keeps its own throttle.
        AdManager.showRewardVideoAd2("1000004474", second);
        assertEquals("REWARDVIDEO 1000004474", dialogShown());
        closeDialog();
        AdManager.showFullVideoAd();
        assertEquals("FULLVIDEO 1000004354", dialogShown());
    }

    @Test
    public void noInterstitialOrFullVideoDuringAVideo() {
        launch();
        idle(2000);
        AdManager.showRewardVideoAd("1000004359", new Calls());
        // Both requests come while the reward video plays and are dropped.
        AdManager.showInterstitialAd("1000004357");
        AdManager.showFullVideoAd();
        assertEquals("REWARDVIDEO 1000004359", dialogShown());
        closeDialog();
        // Same clock as the full video dropped during the reward video, yet it shows, so a call
        // dropped for a running video starts no throttle; the interstitial asked meanwhile is
        // dropped too.
        AdManager.showFullVideoAd();
        AdManager.showInterstitialAd("1000004357");
        assertEquals("FULLVIDEO 1000004354", dialogShown());
        closeDialog();
        AdManager.showInterstitialAd("1000004357");
        assertEquals("INTERSTITIAL 1000004357", dialogShown());
    }

    /**
     * The SDK's calls to a reward unit, made here as the SDK would, to close a video early. Each
     * playback's callback comes from a call within the 3 s throttle, which stores it and shows nothing.
     */
    @Test
    public void rewardIsReportedOnlyAfterOnAdRewardAndNotCarriedOver() throws ReflectiveOperationException {
        launch();
        Calls first = new Calls();
        Calls second = new Calls();
        for (String unit : new String[] {"rewardVideoAd", "rewardVideoAd2"}) {
            Runnable ask = unit.equals("rewardVideoAd") ? () -> AdManager.showRewardVideoAd("1000004359", first)
                    : () -> AdManager.showRewardVideoAd2("1000004474", second);
            // The listener AdManager gave this unit, so the test can play the SDK's part and
            // dismiss without onAdReward, which a dialog close never does.
            IHNAdListener sdk = listenerOf(unit);
            ask.run();
            sdk.onAdShow();
            sdk.onAdDismissed();
            ask.run();
            sdk.onAdShow();
            sdk.onAdReward();
            sdk.onAdDismissed();
            ask.run();
            sdk.onAdShow();
            sdk.onAdDismissed();
        }
        // Trace: onFail from the first ask at 0 ms, when the unit is unready, false for the first
        // playback, true for the second with onAdReward, and false for the third, so the reward
        // does not carry into the next playback.
        List<String> expected = List.of("onFail", "onClose(false)", "onClose(true)", "onClose(false)");
        assertEquals(expected, first.said);
        // Each unit reports the same list to its own Calls, so the two keep separate callbacks and
        // reward flags.
        assertEquals(expected, second.said);
    }

    private static IHNAdListener listenerOf(String unit) throws ReflectiveOperationException {
        // Reads AdManager's static unit field by the given name, then HNAd's private listener
        // field; renaming either makes getDeclaredField throw NoSuchFieldException.
        Field unitField = AdManager.class.getDeclaredField(unit);
        unitField.setAccessible(true);
        Field listenerField = HNAd.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        return (IHNAdListener) listenerField.get(unitField.get(null));
    }
}
