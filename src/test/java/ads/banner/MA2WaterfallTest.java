package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.amazon.device.ads.DTBAdResponse;

import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.calvonia.challenge14.AppActivity;
import com.google.firebase.FirebaseApp;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.f_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import ads.AdManager;
import ads.max.banner.BannerAdBase;
import events.AdData;
import events.AdEventListener;
import app.admob.MediationInterstitialAdapter;

/** The MA2 waterfall as the game engine starts it through MJSDK, in the booted app. */
@RunWith(RobolectricTestRunner.class)
public class MA2WaterfallTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void boot() {
        console = System.out;
        // Calls to the engine are detected in what is printed, so stdout is captured until
        // restore.
        System.setOut(new PrintStream(printed, true));
        // The ad manager is one per process; a test starts with no banner.
        AdManager.instance.bannerVisible = null;
        AdManager.instance.bannerSuppressed = false;
        // What the manifest's FirebaseInitProvider does in the app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        // Three seconds of looper time lets the booted app finish starting.
        run(3000);
    }

    @After
    public void restore() {
        System.setOut(console);
    }

    /**
     * Advances main-looper time in 100 ms steps and sleeps 10 ms of real time each step so
     * background threads can post results. For example, run(10000) is 100 steps and about 1 s of
     * sleep.
     */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Counts every "engine <- " + call in the output. A call given without its arguments, such as
     * "nativeNotFinishReward", matches any arguments.
     */
    private int received(String call) {
        String text = printed.toString();
        int n = 0;
        for (int i = text.indexOf("engine <- " + call); i >= 0; i = text.indexOf("engine <- " + call, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void interstitialGoesThroughAmazonMaxAndTheConfiguredAdaptersAndShowsTheTopOne() {
        MJSDK.iIG(new String[]{"inter_ma2"});
        run(10000);
        // Exactly one fetch success reaches the engine.
        assertEquals(1, received("nativeFetchSuccessdAd()"));
        InterstitialAdController loader = ((MediationInterstitialAdapter) AdManager.instance.interstitialAds.get(0)).loader;
        // The APS bid went to MAX as its keyword; both loaded.
        assertEquals(MA2BaseAdapter.MJ_ADS_STATUS_LOAD_SUCCESS, loader.amazonAdapter.status);
        assertTrue(((MA2MaxAdapter) loader.maxAdapter).keyword instanceof DTBAdResponse);
        assertEquals(MA2BaseAdapter.MJ_ADS_STATUS_LOAD_SUCCESS, loader.maxAdapter.status);
        // The configured adapters (rTtACiIo for MAX's revenue) came by reflection; the highest
        // priority loaded one is kept.
        assertEquals("[\"admob_success\",\"bidmachine_success\",\"fyber_success\",\"unity_success\"]",
                sorted(loader.successLog.items));
        assertEquals("bidmachine", loader.topAdapter.getAdNetwork());

        List<AdData> paid = new ArrayList<>();
        // The listener is set after loading and before the show, so only the shown ad's revenue is
        // captured.
        loader.setLoadListener(new AdEventListener() {
            @Override
            public void onAdRevenuePaid(AdData ad) {
                paid.add(ad);
            }
        });
        // shIG returns the unit id of the interstitial it shows.
        assertEquals("inter_ma2_unit", MJSDK.shIG("level"));
        run(4000);
        assertEquals("bidmachine", loader.currentAdapter.getAdNetwork());
        assertEquals(1, received("nativeShowAd()"));
        assertEquals(1, received("nativeHideAd()"));
        // The shown ad's revenue (BidMachine's price, 900 per mille of a cent) reached the unit.
        assertEquals(List.of(loader), paid);
        assertEquals(0.0009, loader.getAdPriceValue(), 1e-9);
    }

    @Test
    public void rewardedThroughTheWaterfallRewardsTheGame() {
        MJSDK.iRVG(new String[]{"reward_ma2"});
        run(10000);
        assertEquals(1, received("nativeFetchSuccessdAd()"));
        assertEquals("unity", RewardVideoController.getInstance("reward_ma2_unit", null).topAdapter.getAdNetwork());
        MJSDK.shRVG("level");
        run(3000);
        // The reward is finished exactly once, and never reported as not finished.
        assertEquals(1, received("nativeFinishReward(reward_ma2_unit)"));
        assertEquals(0, received("nativeNotFinishReward"));
    }

    @Test
    public void bannerRotatorShowsOneBannerAndRotatesAtTheGamesInterval() {
        // The 30 s interval is set before the banner is created, and the rotator takes it.
        MJSDK.sBrRsSc(30);
        MJSDK.iB(new String[]{"banner_ma2"}, 1, 1, 1);
        run(8000);
        assertTrue(received("nativeShowBanner()") >= 1);
        MA2BannerViewKeepOne view = (MA2BannerViewKeepOne) ((BannerAdBase) AdManager.instance.bannerAds.get(0)).getView();
        BannerRotator rotator = view.bannerManager;
        assertEquals(30, rotator.refreshSeconds);
        assertTrue(view.isReady() || rotator.shownIndex >= 0);
        assertEquals(1, view.getChildCount());
        View first = view.getChildAt(0);
        int firstSlot = rotator.shownIndex;

        // At 23 s in, less than one interval, the same banner view is still shown.
        run(15000);
        assertSame(first, view.getChildAt(0));
        run(20000);
        assertEquals(1, view.getChildCount());
        // After 43 s the other of the two slots is shown, 0 becoming 1 or 1 becoming 0.
        assertNotSame(first, view.getChildAt(0));
        assertEquals(1 - firstSlot, rotator.shownIndex);

        // Once destroyed, the armed refresh timer arms no other.
        rotator.requestDestroy();
        // 31 s is longer than one interval, so a timer still armed would have fired by now.
        run(31000);
        assertEquals(0, view.getChildCount());
        assertFalse(rotator.refreshArmed);
    }

    @Test
    public void anMa2StartCopiesTheDefaultConfigAndOpensTheAds() {
        // As the engine starts MA2 (mediation type 5) in an app that has not asked for ads yet.
        a_2 manager = a_2.getInstance();
        // These are per-process flags that other tests may already have set. They are cleared so
        // this start behaves as the first one.
        manager.fetchRequested = false;
        manager.gdprChecked = false;
        AdAssetLoader.instance.initialized = false;
        a_2.mjitMan(Config.MEDIATION_SOLBEVIO2, "", false, "");
        run(3000);
        // The start must leave a non-empty default config file in this directory.
        assertTrue(new File(f_2.fiStDdRtDy() + "test_1_android.dat").length() > 0);
        assertTrue(manager.gdprChecked);
    }

    /**
     * Sorts a copy, so the list it is given is left as it was.
     */
    private static String sorted(List<String> items) {
        List<String> copy = new ArrayList<>(items);
        Collections.sort(copy);
        return new JSONArray(copy).toString();
    }
}
