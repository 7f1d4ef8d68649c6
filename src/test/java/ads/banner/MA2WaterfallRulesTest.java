package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.bidmachine.MA2BidmachineAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.fyber.MA2FyberAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.unity.MA2UnityAdapterBanner;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import io.bidmachine.interstitial.InterstitialRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;

/** The rules an MA2 waterfall round rests on, on an interstitial controller of slot 2. */
@RunWith(RobolectricTestRunner.class)
public class MA2WaterfallRulesTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every controller reports into the shared events list: "loaded", or "failed <adId> <code>".
     */
    private InterstitialAdController controller() {
        InterstitialAdController controller = new InterstitialAdController("inter_ma2_unit", activity);
        controller.setListener(new AdListener2() {
            @Override
            public void onAdLoaded(AdBase ad) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(String adId, AdError2 error) {
                events.add("failed " + adId + " " + error.getCode());
            }
        });
        return controller;
    }

    /**
     * All adapters are BidMachine interstitials, so the ranking rests only on priority and then
     * priority2.
     */
    private MA2BaseAdapter adapter(String network, int priority, int priority2) {
        MA2BaseAdapter.MA2AdapterInfo info = new MA2BaseAdapter.MA2AdapterInfo();
        info.adnetwork = network;
        info.priority = priority;
        info.priority2 = priority2;
        return new MA2BidmachineAdapterInterstitial(activity, info, new AdWaterfallLoader.AdapterEventRelay(null));
    }

    @Test
    public void theHighestPriorityLoadedAdapterIsKeptAndTheRoundEndsOnceNothingIsPending() {
        InterstitialAdController controller = controller();
        // Each adapter below gets the same load index as the controller's loadIndex, so its
        // results count for this round.
        controller.loadIndex = 1;
        MA2BaseAdapter low = adapter("a", 100, 0), high = adapter("b", 900, 0), tie = adapter("c", 900, 5);
        // late ties on priority with high and tie but has priority2 1, below tie's 5. Its request
        // builder turning null shows it was destroyed.
        MA2BidmachineAdapterInterstitial late = (MA2BidmachineAdapterInterstitial) adapter("d", 900, 1);
        late.requestBuilder = new InterstitialRequest.Builder();
        for (MA2BaseAdapter a : new MA2BaseAdapter[]{low, high, tie, late}) {
            a.setLoadIndex((short) 1);
            controller.pendingAdapters.add(a);
        }
        controller.onAdapterReady(low);
        controller.onAdapterReady(high);
        assertSame(high, controller.topAdapter);
        // Within the config's "mc" rounds a loaded adapter waits for the others.
        assertFalse(AdBase.LOADED == controller.state);
        // tie (900, 5) beats high (900, 0), so priority2 breaks a tie in priority.
        controller.onAdapterReady(tie);
        assertSame(tie, controller.topAdapter);
        // A loaded adapter that loses to the top one is destroyed.
        controller.onAdapterReady(late);
        assertSame(tie, controller.topAdapter);
        assertNull(late.requestBuilder);
        // Lets the main looper run what the round posted before it ends.
        MA2WaterfallTest.run(100);
        assertEquals(AdBase.LOADED, controller.state);
        assertEquals(List.of("loaded"), events);
        // A second result for the same adapter changes nothing.
        controller.onAdapterLoadFailed(tie, "late");
        assertEquals(MA2BaseAdapter.MJ_ADS_STATUS_LOAD_SUCCESS, tie.status);
    }

    @Test
    public void aRoundFailsOnceWhenEveryAdapterAndMaxFailed() {
        InterstitialAdController controller = controller();
        controller.loadIndex = 2;
        MA2BaseAdapter first = adapter("a", 100, 0), second = adapter("b", 200, 0);
        for (MA2BaseAdapter a : new MA2BaseAdapter[]{first, second}) {
            a.setLoadIndex((short) 2);
            controller.pendingAdapters.add(a);
        }
        controller.onAdapterLoadFailed(first, "no fill");
        // Nothing is reported while the second adapter is still pending.
        assertTrue(events.isEmpty());
        controller.onAdapterLoadFailed(second, "no fill");
        MA2WaterfallTest.run(100);
        assertEquals(AdBase.FAILED, controller.state);
        // A single failure event arrives for the whole round, carrying the unit id.
        assertEquals(List.of("failed inter_ma2_unit 101"), events);
        assertNull(controller.topAdapter);
        // Each failure is logged as "<network>_<message>" in the order the adapters failed.
        assertEquals("[\"a_no fill\",\"b_no fill\"]", controller.successLog.toJsonString());
    }

    @Test
    public void emptyAdIdsOfAmazonAndMaxFallBackToTheConfiguredWaterfall() {
        InterstitialAdController controller = controller();
        controller.config.put("", "id");
        controller.amazonConfig.put("", "id");
        controller.scheduleNextLoad();
        // Twelve seconds of looper time lets the Amazon and MAX failures and the following
        // waterfall all finish.
        MA2WaterfallTest.run(12000);
        assertEquals(MA2BaseAdapter.MJ_ADS_STATUS_LOAD_FAILED, controller.maxAdapter.status);
        assertEquals("[\"amazon_empty slot id\"]", controller.failureLog.toJsonString());
        assertEquals(AdBase.LOADED, controller.state);
        // The waterfall after a failed MAX (test priority "") built its adapters by reflection and
        // kept the highest priority one.
        assertEquals("bidmachine", controller.topAdapter.getAdNetwork());
        assertEquals(900, controller.topAdapter.getPriority());
        assertTrue(controller.isReady());
        assertEquals(List.of("loaded"), events);
    }

    /** An adapter callback that notes each event by name. */
    private AdEventCallback recorder() {
        return new AdEventCallback() {
            public void onLoadFailed(MA2BaseAdapter a, String m) { events.add("loadFailed"); }
            public void onLoaded(MA2BaseAdapter a) { events.add("loaded"); }
            public void onClosed(MA2BaseAdapter a) { events.add("closed"); }
            public void onRevenue(MA2BaseAdapter a) { events.add("revenue"); }
            public void onDismissed(MA2BaseAdapter a) { events.add("dismissed"); }
            public void onDisplayed(MA2BaseAdapter a) { events.add("clicked"); }
            public void onShowStart(MA2BaseAdapter a) { events.add("showStart"); }
            public void onShowFailed(MA2BaseAdapter a, String m) { events.add("showFailed"); }
            public void onEnd() { events.add("end"); }
        };
    }

    @Test
    public void anInitTimeoutOfANetworkNeverInitializedChangesNothing() {
        MA2BaseAdapter adapter = adapter("never_initialized", 100, 0);
        adapter.initTimeOut();
        assertEquals(MA2BaseAdapter.SDK_INIT_STATUS_NULL, adapter.getInitStatus());
    }

    @Test
    public void aFyberInterstitialIsClosedOnlyWhenDismissed() {
        InneractiveAdManager.initialize(activity, "app", status -> { });
        MA2BaseAdapter.MA2AdapterInfo info = new MA2BaseAdapter.MA2AdapterInfo();
        info.id = "spot";
        // The adapter reports to recorder(), so events holds adapter events here, not controller
        // ones.
        MA2FyberAdapterInterstitial adapter = new MA2FyberAdapterInterstitial(activity, info, recorder());
        adapter.load();
        MA2WaterfallTest.run(100);
        adapter.show();
        MA2WaterfallTest.run(100);
        // The order is fixed, with revenue before showStart, and there is "dismissed" but no
        // "closed" entry.
        assertEquals(List.of("loaded", "revenue", "showStart", "dismissed"), events);
    }

    @Test
    public void aUnityBannerWhoseActivityIsGoneFailsItsLoad() {
        MA2BaseAdapter.MA2AdapterInfo info = new MA2BaseAdapter.MA2AdapterInfo();
        info.id = "banner";
        MA2UnityAdapterBanner adapter = new MA2UnityAdapterBanner(activity, info, recorder());
        // With the activity reference cleared, load reports loadFailed at once, with no looper
        // run.
        adapter.activityRef.clear();
        adapter.load();
        assertEquals(List.of("loadFailed"), events);
    }
}
