package com.facebook.m.t.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.calratec.sdk.base.MJSDK;
import com.calvonia.challenge14.AppActivity;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdBase;
import ads.AdManager;
import ads.AdUnit;
import ads.max.banner.BannerAdBase;
import ads.rewarded.RewardedAdBase;
import app.admob.AdSlot;
import app.ads.amazon.AmazonInterstitialAd;

/**
 * The ad jobs as the game engine starts them through MJSDK, in the booted app (AppActivity, Cocos
 * callbacks): what the game receives is read from the engine-callback prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * The engine callbacks are printed to System.out. received() counts them in this buffer.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;
    private ActivityController<AppActivity> controller;
    private Activity activity;

    /** The ad manager and the rewarded units are one per process: a test starts and ends with none. */
    private static void forgetAds() {
        // Suspended schedulers stop reloading their units.
        if (null != AdManager.instance.interstitialLoader) {
            AdManager.instance.interstitialLoader.suspended = true;
        }
        if (null != AdManager.instance.rewardLoader) {
            AdManager.instance.rewardLoader.suspended = true;
        }
        AdManager.instance.bannerVisible = null;
        AdManager.instance.bannerSuppressed = false;
        RewardedAdBase.instances.clear();
    }

    @Before
    public void boot() {
        console = System.out;
        // With autoflush on, each callback is in the buffer as soon as it is printed.
        System.setOut(new PrintStream(printed, true));
        forgetAds();
        // A device in a country outside the consent list, so ads wait for the SDK start only.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        // What the manifest's FirebaseInitProvider does in the app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // 3 s of looper time lets the boot's delayed work finish before a test starts.
        run(3000);
    }

    @After
    public void restore() {
        System.setOut(console);
        forgetAds();
    }

    /**
     * The main looper advances 100 ms per step. The 2 ms real sleep lets background threads post
     * their results, which run on a later step.
     */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int received(String call) {
        String text = printed.toString();
        int n = 0;
        // The search restarts one character after each hit. It matches a prefix, so "nativeFetch"
        // counts both success and failure calls.
        for (int i = text.indexOf("engine <- " + call); i >= 0; i = text.indexOf("engine <- " + call, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void bannersOfEachMediationTypeArePlacedShownHiddenAndRemoved() {
        View view = null;
        for (String placement : new String[]{"banner_admob", "banner", "banner_admob7"}) {
            printed.reset();
            MJSDK.iB(new String[]{placement}, 1, 1, 1);
            run(2000);
            assertEquals(placement, 1, received("nativeShowBanner()"));
            // The first banner unit is checked for each placement. The view left after the loop
            // belongs to the last placement.
            view = ((BannerAdBase) AdManager.instance.bannerAds.get(0)).getView();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
            assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
            assertEquals(MJSDK.gBHPx(), params.height);
            assertTrue(MJSDK.gBHPx() > 0);
        }
        // The argument is in seconds and is stored in milliseconds for both show and reload: 40
        // gives 40000.
        MJSDK.sBrRsSc(40);
        run(200);
        assertEquals(40000, AdManager.instance.bannerShowInterval);
        assertEquals(40000, AdManager.instance.bannerLoaderInterval);

        MJSDK.hdB();
        run(500);
        assertFalse(view.isShown());
        MJSDK.shB();
        run(500);
        assertTrue(view.isShown());
        MJSDK.rvB();
        run(500);
        // Removing the banner drops its loader and every banner unit, not just the view.
        assertNull(AdManager.instance.bannerLoader);
        assertTrue(AdManager.instance.bannerAds.isEmpty());
    }

    @Test
    public void interstitialsOfEachMediationTypeLoadShowAndKeepTheirInterval() {
        String[][] cases = {{"inter_admob", "ca-app-pub-1000000000000001/2000000001"},
                {"inter", "1123456789abcdef"}, {"inter_admob7", "ca-app-pub-1000000000000001/2000000002"}};
        for (String[] c : cases) {
            printed.reset();
            MJSDK.iIG(new String[]{c[0]});
            run(2000);
            assertEquals(c[0], 1, received("nativeFetchSuccessdAd()"));
            // iCSIG gives 1 when an interstitial can be shown. shIG gives the shown unit's id, or
            // "" when nothing was shown.
            assertEquals(1, MJSDK.iCSIG("level"));
            assertEquals(c[1], MJSDK.shIG("level"));
            run(2000);
            assertEquals(c[0], 1, received("nativeShowAd()"));
            assertEquals(c[0], 1, received("nativeHideAd()"));
            // Shown a moment ago: not again within 60 s, though the next one has loaded.
            assertEquals(0, MJSDK.iCSIGI("level", 60));
            assertEquals(1, MJSDK.iCSIG("level"));
        }
        // A placement the game's config does not know loads nothing and shows nothing.
        printed.reset();
        MJSDK.iIG(new String[]{"nothing"});
        run(2000);
        assertEquals(0, received("nativeFetch"));
        assertEquals(0, MJSDK.iCSIG("level"));
        assertEquals("", MJSDK.shIG("level"));
    }

    @Test
    public void rewardedOfEachMediationTypeRewardsTheGame() {
        String[][] cases = {{"reward_admob", "ca-app-pub-1000000000000001/3000000001"},
                {"reward", "2123456789abcdef"}, {"reward_admob7", "ca-app-pub-1000000000000001/3000000002"}};
        for (String[] c : cases) {
            printed.reset();
            MJSDK.iRVG(new String[]{c[0]});
            run(2000);
            assertEquals(c[0], 1, received("nativeFetchSuccessdAd()"));
            assertEquals(1, MJSDK.iCSRVG());
            MJSDK.shRVG("level");
            run(2000);
            assertEquals(c[0], 1, received("nativeStartAudio()"));
            assertEquals(c[0], 1, received("nativeFinishReward(" + c[1] + ")"));
            assertEquals(c[0], 1, received("nativeFinishAudio()"));
            // A finished reward sends exactly one finish and no not-finish.
            assertEquals(c[0], 0, received("nativeNotFinishReward"));
        }
        // Loading a placement again whose unit is loaded already is refused once, not retried.
        printed.reset();
        MJSDK.iRVG(new String[]{"reward_admob7"});
        run(10000);
        assertEquals(1, received("nativeFetchFailedAd()"));
        assertEquals(1, MJSDK.iCSRVG());
    }

    @Test
    public void amazonBidGoesWithTheNextInterstitialLoadAndIsFetchedAgain() {
        MJSDK.iIG(new String[]{"inter_admob"});
        run(2000);
        // What a_2.loadInterstitialNow hands on for the configured APS slot.
        AdManager center = AdManager.instance;
        // Clearing first leaves this slot as the only fallback to merge.
        center.interstitialFallbacks.clear();
        center.interstitialFallbacks.add(new AmazonInterstitialAd("aps-app-key",
                "0b1c2d3e-4f50-6172-8394-a5b6c7d8e9f0", activity, 2, false));
        center.mergeInterstitialLoaders();
        run(2000);
        AdUnit unit = center.interstitialAds.get(0);
        Object bid = unit.amazonResponse;
        assertNotNull(bid);

        MJSDK.shIG("level");
        run(3000);
        // The reload after the show sent the bid; the merger then fetched a fresh one.
        assertEquals(0, unit.loadState);
        assertNotNull(unit.amazonResponse);
        // The reload after the show received a different bid object from the one that was sent.
        assertNotSame(bid, unit.amazonResponse);
        assertTrue(unit.isReady());
    }

    @Test
    public void revenueOfAShownAdReachesTheGame() {
        List<String> shown = new ArrayList<>();
        // The listener gets one string per shown ad, holding the unit id and ecpm. It is unset
        // afterwards so later shows do not reach this list.
        MJSDK.setExtListener(shown::add);
        MJSDK.iIG(new String[]{"inter"});
        run(2000);
        MJSDK.shIG("level");
        run(2000);
        MJSDK.setExtListener(null);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("1123456789abcdef"));
        assertTrue(shown.get(0), shown.get(0).contains("ecpm"));
    }

    @Test
    public void pauseHoldsTheAdStackAndResumeReleasesIt() {
        MJSDK.iIG(new String[]{"inter"});
        MJSDK.iRVG(new String[]{"reward"});
        run(2000);
        controller.pause();
        run(200);
        assertTrue(AdManager.instance.interstitialLoader.suspended);
        assertTrue(AdManager.instance.rewardLoader.suspended);
        // A show that never came back leaves its unit showing.
        AdSlot unit = AdManager.instance.interstitialAds.get(0);
        // No real show happens here, so the stuck state is set by hand. After resume the unit must
        // be back to IDLE.
        unit.state = AdBase.SHOWING;

        controller.resume();
        run(3000);
        assertFalse(AdManager.instance.interstitialLoader.suspended);
        assertFalse(AdManager.instance.rewardLoader.suspended);
        assertEquals(AdBase.IDLE, unit.state);
    }

    @Test
    public void consentFlowAsksTheGameAndTheFormSettlesIt() {
        // Booting asked UMP: consent is required, so the game shows its own GDPR dialog.
        assertEquals(1, received("nativeShowGDPRDialog(1, , )"));
        assertNotNull(a_2.getInstance().consentForm);

        // The game's dialog leads to the UMP form; once it is dismissed the game hears the result.
        a_2.getInstance().showCF();
        run(1000);
        assertEquals(1, received("nativeShowGDPRDialog(0, , )"));
        // Showing the form uses up the stored consent form.
        assertNull(a_2.getInstance().consentForm);
    }

    @Test
    public void aRewardNeedsTheRewardEventOrThirtyFiveSecondsOnScreen() {
        MJSDK.iRVG(new String[]{"reward"});
        run(2000);
        RewardedAdBase unit = AdManager.instance.rewardAds.get(0);
        printed.reset();
        unit.markShowing();
        // 1 s on screen is under the 35 s limit, and no reward event came, so closing reports not
        // finished.
        run(1000);
        unit.markClosed();
        run(500);
        assertEquals(1, received("nativeNotFinishReward(2123456789abcdef)"));

        unit.markShowing();
        // 36 s passes the 35 s limit, so closing counts as a reward even without the reward event.
        run(36000);
        unit.markClosed();
        run(500);
        assertEquals(1, received("nativeFinishReward(2123456789abcdef)"));

        // An error while showing counts as not finished. The two closes and the error each send
        // nativeHideAd, which gives three.
        unit.markError(new ads.AdError2(101, "show failed"));
        run(500);
        assertEquals(2, received("nativeNotFinishReward(2123456789abcdef)"));
        assertEquals(3, received("nativeHideAd()"));
    }

    @Test
    public void aBannerPlacedAgainWhileARetryIsPendingIsLeftToTheNewLoader() {
        printed.reset();
        MJSDK.iB(new String[]{"banner_bad"}, 1, 1, 1);
        run(3000);
        // Retries may fire more than once within 3 s, so only a lower bound is checked.
        assertTrue(received("nativeFailedBanner()") >= 1);
        int failures = received("nativeFailedBanner()");
        MJSDK.iB(new String[]{"banner"}, 1, 0, 0);
        MJSDK.shB();
        run(20000);
        assertEquals(1, received("nativeShowBanner()"));
        // The failure count stays the same for 20 s, so the old placement's pending retry never
        // fires.
        assertEquals(failures, received("nativeFailedBanner()"));
    }

    @Test
    public void loadFailuresReachTheGameAndAreRetried() {
        printed.reset();
        MJSDK.iB(new String[]{"banner_bad"}, 1, 0, 1);
        MJSDK.iIG(new String[]{"inter_bad"});
        run(2000);
        assertTrue(received("nativeFailedBanner()") >= 1);
        assertEquals(0, received("nativeShowBanner()"));
        int failures = received("nativeFetchFailedAd()");
        assertTrue(failures >= 1);
        // The 10 s wait gives the retry time to run and fail again.
        run(10000);
        assertTrue(received("nativeFetchFailedAd()") > failures);
        assertEquals(0, MJSDK.iCSIG("level"));
    }

    @Test
    public void amazonLoadsWhileNoActivityIsCurrentAreSkipped() {
        printed.reset();
        // The Activity is restored in finally so a failure here does not leave later calls without
        // one.
        MJSDK.currentActivity = null;
        try {
            a_2.getInstance().iAzn("app", "banner", "inter");
            a_2.getInstance().iAznVo("app", "banner", "inter", "video");
            run(500);
        } finally {
            MJSDK.currentActivity = activity;
        }
        assertEquals(0, received("nativeFetch"));
    }
}
