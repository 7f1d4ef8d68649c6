package ad.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.calsavex.ads.AdLoader;
import com.calsavex.ads.DioTranslucentActivity;
import com.calsavex.ads.TestSdk;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.components.MraidBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HtmlAdTest {
    @Before
    public void setUp() throws Exception {
        // Placement i1 serves an HTML interstitial for both tests. stop() in tearDown resets it.
        TestSdk.start("i1:interstitial:html");
    }

    @After
    public void tearDown() {
        TestSdk.stop();
    }

    private static String lastScript(HtmlAd ad) {
        return shadowOf(ad.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void answersTheCreativesMraidCallsUntilItCloses() throws Exception {
        HtmlAd ad = (HtmlAd) TestSdk.load("i1").getAdResult().getCurrentAd();
        // The loaded markup must already carry the injected mraid script.
        assertTrue(shadowOf(ad.getWebView()).getLastLoadDataWithBaseURL().data.contains("window.mraid="));
        ad.showAd(TestSdk.activity);
        // showAd starts the translucent activity. It is built from the intent it started so its
        // lifecycle can be driven.
        ActivityController<DioTranslucentActivity> screen = Robolectric.buildActivity(DioTranslucentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Runs the posted main-thread work before the creative's state is queried.
        shadowOf(Looper.getMainLooper()).idle();
        MraidBridge mraid = (MraidBridge) shadowOf(ad.getWebView()).getJavascriptInterface(MraidBridge.NAME);
        assertEquals("default", mraid.call("getState", ""));
        assertEquals("true", mraid.call("isViewable", ""));

        mraid.call("expand", "");
        mraid.call("setOrientationProperties", "{\"forceOrientation\":\"landscape\"}");
        // expand and the orientation change apply only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("expanded", mraid.call("getState", ""));
        // The creative is told of the new state through the stateChange event.
        assertEquals("if(mraidController) mraidController.triggerEvent(\"stateChange\",[\"expanded\"]);", lastScript(ad));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.get().getRequestedOrientation());

        mraid.call("close", "");
        shadowOf(Looper.getMainLooper()).idle();
        // close from the creative finishes the activity.
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void waitsForAdLoadedUntilTheTimeoutThenFallsBack() throws Exception {
        AdLoader request = TestSdk.load("i1");
        BaseAd served = request.getAdResult().getCurrentAd();
        List<String> calls = new ArrayList<>();
        // Both ads share this data with a 1000 ms adLoaded timeout.
        JSONObject data = new JSONObject().put("markup", "<html/>").put("adLoadTimeoutMS", 1000).put("imp", TestSdk.server.url() + "/imp?p=i1");
        HtmlAd[] ads = new HtmlAd[2];
        for (int i = 0; i < 2; i++) {
            ads[i] = (HtmlAd) BaseAd.createAd(request.getTag(), new JSONObject().put("type", "interstitial").put("subtype", "mraidTag").put("data", data), new JSONObject());
            ads[i].addPreloadCallback(new BaseAd.PreloadCallback() {
                @Override public void onPreloadSuccess() { calls.add("success"); }
                @Override public void onPreloadFailed() { calls.add("failed"); }
                @Override public void onPreloadProgress() { calls.add("fallback"); }
            });
            ads[i].preload();
        }
        MraidBridge mraid = (MraidBridge) shadowOf(ads[0].getWebView()).getJavascriptInterface(MraidBridge.NAME);
        // Only the first ad reports adLoaded, so only the second waits out the timeout.
        mraid.call("adLoaded", "");
        // 1100 ms passes the 1000 ms timeout, so the second ad falls back through
        // onPreloadProgress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(List.of("success", "fallback"), calls);
        assertTrue(ads[0].isPreloaded());
        assertFalse(ads[1].isPreloaded());
        assertTrue(ads[1].isFallbackTriggered());
        // The fallback is reported by hitting the imp URL with metric=fallback appended.
        TestSdk.waitFor(() -> TestSdk.server.hits().contains("/imp?p=i1&metric=fallback"));
        // Making and preloading other ads leaves the ad the request served preloaded.
        assertTrue(served.isPreloaded());
    }
}
