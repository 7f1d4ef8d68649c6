package com.facebook.m.t.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tenjin.android.TenjinSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import tracker.Tracker;
import tracker.TrackerRegistry;
import util.LocalKeyValueStore;

/**
 * The analytics jobs of e_2, each from its MJSDK call. The hidden names and separators of e_2 read
 * as "" here: both MJ trackers are the one named "", and the counter and key lists split into
 * characters, so those tests use one-character names.
 */
@RunWith(RobolectricTestRunner.class)
public class E2Test {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh instance per test keeps queues and flags from leaking between tests.
        e_2.instance = new e_2();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MJSDK.currentActivity = activity;
        // As the app's FirebaseInitProvider does at its start.
        FirebaseApp.initializeApp(activity);
        LocalKeyValueStore.getInstance().init(activity);
        // The hidden store names all read "": the counters share a_2's file and key.
        LocalKeyValueStore.getInstance().clear("");
        // Firebase starts out not ready, so events are queued until start().
        f_2.getInstance().fiReady = false;
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("", ""));
        FirebaseAnalytics.logged.clear();
        ThinkingAnalyticsSDK.logged.clear();
        AppEventsLogger.logged.clear();
        TenjinSDK.logged.clear();
        ShadowE2.received.clear();
        tracker().pending.clear();
    }

    private static Tracker tracker() {
        return TrackerRegistry.get("");
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The start as the host makes it; Firebase and the MJ trackers come up as h_2.ia leaves them. */
    private void start() {
        MJSDK.initSDK(activity, Config.CALLTYPE_CALLBYCOCOS2DX, "tg1", "mj1");
        f_2.getInstance().init();
        e_2.setAaKIit(true);
    }

    @Test
    public void firebaseEventsWaitForFirebaseAndCountersFlushLater() {
        MJSDK.fiE("level_up");
        MJSDK.fiEV("level_end", "{\"score\":3}");
        MJSDK.fiSUP("tier", "gold");
        run(5000);
        assertTrue(FirebaseAnalytics.logged.isEmpty());
        start();
        // After start, the queued events reach Firebase in call order.
        run(2100);
        assertEquals(List.of("event level_up Bundle[{}]", "event level_end Bundle[{score=3}]",
                "userProperty tier=gold"), FirebaseAnalytics.logged);

        FirebaseAnalytics.logged.clear();
        // fiEBt counts instead of sending: two calls store {"a":2}. About three minutes later the
        // count is sent and the store is emptied.
        MJSDK.fiEBt("a", "");
        MJSDK.fiEBt("a", "");
        run(100);
        assertEquals("{\"a\":2}", LocalKeyValueStore.getInstance().getString("", "", ""));
        run(180_000);
        assertEquals(List.of("event a Bundle[{=2}]"), FirebaseAnalytics.logged);
        assertEquals("", LocalKeyValueStore.getInstance().getString("", "", ""));
    }

    @Test
    public void countersKeptOverARestartAreFlushedByTheNextStart() {
        // A counter left in the store from an earlier run is sent by the first flush after start.
        LocalKeyValueStore.getInstance().putString("", "", "{\"b\":4}");
        start();
        run(181_000);
        assertEquals(List.of("event b Bundle[{=4}]"), FirebaseAnalytics.logged);
    }

    @Test
    public void thinkingDataEventsPropertiesAndAccountsGoToTheirAppIds() {
        start();
        // The second app id only shares login, identify and logout. Events and user properties go
        // to tg1 alone.
        e_2.setTgRAId("tg2");
        MJSDK.setTGEPP("{\"channel\":\"store\"}");
        run(10);
        MJSDK.TGE("level_up", "{\"lv\":3}");
        MJSDK.setTGUP("{\"vip\":1}");
        MJSDK.setTGUPO("{\"first\":\"a\"}");
        // Calling setUserOnce twice with the same value is logged once.
        MJSDK.setTGUPO("{\"first\":\"a\"}");
        MJSDK.addTGUP("{\"coins\":5}");
        run(10);
        // After the clear, level_end goes out as {} without the channel property.
        MJSDK.clearTGEPP("");
        run(10);
        MJSDK.TGE("level_end", "");
        MJSDK.lgiMjTG("u1");
        MJSDK.stTGDID("d1");
        run(10);
        MJSDK.lgoMjTG();
        MJSDK.TGFlu();
        run(10);
        assertEquals(List.of("tg1 user_set {\"vip\":1}", "tg1 user_setOnce {\"first\":\"a\"}",
                "tg1 user_add {\"coins\":5}", "tg1 track level_up {\"channel\":\"store\",\"lv\":3}",
                "tg1 login u1", "tg2 login u1", "tg1 identify d1", "tg2 identify d1", "tg1 track level_end {}",
                "tg1 logout", "tg2 logout", "tg1 flush"), ThinkingAnalyticsSDK.logged);
        assertTrue(ShadowE2.received.contains("nlgiMjTG(u1)"));
    }

    @Test
    public void thinkingDataDropsEventsOutsideTheAllowedListWhenTheConfigSaysSo() {
        start();
        // With the flag at 0, only events named in tgEventList are tracked.
        e_2.getInstance().tgCacheFlag = 0;
        e_2.getInstance().tgEventList = List.of("level_up");
        MJSDK.TGE("level_up", "");
        MJSDK.TGE("shop_open", "");
        run(10);
        assertEquals(List.of("tg1 track level_up {}"), ThinkingAnalyticsSDK.logged);
    }

    @Test
    public void mjTrackersTrackWithTheirPropertiesInTheListedCountries() throws Exception {
        MJSDK.AoDE("early", "");
        start();
        MJSDK.AoDPEPr("{\"m\":\"hard\",\"n\":1}");
        MJSDK.AoDUPr("{\"vip\":2}");
        run(10);
        // Removing n leaves m, so level_up carries m together with its own lv.
        MJSDK.AoDCrPEPr("n");
        run(10);
        MJSDK.AoDE("level_up", "{\"lv\":3}");
        run(10);
        // "early" was sent before start and is not among the pending events.
        assertEquals(1, tracker().pending.size());
        JSONObject event = tracker().pending.get(0);
        assertEquals("level_up", event.getString("event"));
        assertEquals("{\"m\":\"hard\",\"lv\":3}", event.getJSONObject("properties").toString());
        assertEquals(2, tracker().userProperties.getInt("vip"));
        MJSDK.TGFlu();
        run(10);
        // Flushing sends the pending events and empties the list.
        assertTrue(tracker().pending.isEmpty());

        // Outside the config's country list (the user here is in US), nothing is tracked.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("", "CA,GB"));
        MJSDK.AoDE("level_up", "");
        run(10);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("", "CA,US"));
        MJSDK.AoDE("level_end", "");
        run(10);
        assertEquals(1, tracker().pending.size());
        assertEquals("level_end", tracker().pending.get(0).getString("event"));
    }

    @Test
    public void facebookAndTenjinWaitForTheirSdks() {
        MJSDK.fE("tutorial_done");
        MJSDK.tjE("level_up");
        MJSDK.tjEWV("coins", 5);
        run(5000);
        assertTrue(AppEventsLogger.logged.isEmpty() && TenjinSDK.logged.isEmpty());
        start();
        // fLP after start goes out at once. The queued event follows when the queue flushes.
        e_2.fLP(1.5, "EUR");
        run(2100);
        assertEquals(List.of("purchase 1.5 EUR", "event tutorial_done"), AppEventsLogger.logged);
        assertTrue(TenjinSDK.logged.containsAll(List.of(" event level_up", " event coins 5")));
    }

    @Test
    public void revenueEventsOfTheAdStackReachFirebaseFacebookAndTenjin() {
        start();
        String impression = "{\"revenue\":0.01,\"format\":\"INTER\"}";
        // As the ad stack's revenue reporters call them.
        e_2.fiE("ad_impression", "{\"value\":0.01}");
        e_2.fEAIsn(0.01);
        e_2.tjAIiEe(impression);
        run(10);
        assertEquals(List.of("event ad_impression Bundle[{value=0.01}]"), FirebaseAnalytics.logged);
        assertEquals(List.of("event  0.01 Bundle[{=}]"), AppEventsLogger.logged);
        assertTrue(TenjinSDK.logged.contains(" adImpressionAppLovin " + impression));
        assertTrue(ShadowE2.received.contains("nSAInEn(" + impression + ")"));
    }

    @Test
    public void levelLogsReachTheEngine() throws Exception {
        MJSDK.nStLl(3);
        MJSDK.nFhLl(3);
        MJSDK.aDStLl();
        MJSDK.aDClLl();
        MJSDK.SPLl();
        MJSDK.gLFi();
        MJSDK.saAp();
        // The engine callbacks arrive from another thread, so the test polls for up to 1 s until
        // all seven have come.
        for (int i = 0; i < 50 && ShadowE2.received.size() < 7; i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("nStLl(3)", "nFhLl(3)", "aDStLl()", "aDClLl()", "nSPLl()", "gLFi()", "saAp()"),
                ShadowE2.received);
    }

    @Test
    public void anEmptyEventNameIsDropped() {
        start();
        MJSDK.fiE("");
        MJSDK.fE("");
        MJSDK.AoDE("", "");
        run(3000);
        assertTrue(FirebaseAnalytics.logged.isEmpty());
        assertFalse(AppEventsLogger.logged.stream().anyMatch(line -> line.startsWith("event")));
        // An empty name is dropped by all three trackers, even after the queues flush.
        assertTrue(tracker().pending.isEmpty());
    }
}
