package com.calsavex.ads.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.DioTranslucentActivity;
import com.calsavex.ads.TestSdk;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdEventListener;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AbstractAdTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSdk.start("i1:interstitial:html", "r1:rewardedvideo:videoVast", "b1:banner:html");
    }

    @After
    public void tearDown() {
        TestSdk.stop();
    }

    /**
     * The listener records shown, closed and completed in the order they arrive, for the
     * assertions on events.
     */
    private BaseAd load(String placementId) throws Exception {
        BaseAd ad = TestSdk.load(placementId).getAdResult().getCurrentAd();
        ad.setListener(new AdEventListener() {
            @Override public void onAdReceived(ad.provider.AdLoader adLoader) { }
            @Override public void onNoAds(DIOError error) { }
            @Override public void onShown(BaseAd ad) { events.add("shown"); }
            @Override public void onClosed(BaseAd ad) { events.add("closed"); }
            @Override public void onAdCompleted(BaseAd ad) { events.add("completed"); }
        });
        return ad;
    }

    private Intent shown() {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsAnHtmlInterstitialUntilTheCreativeClosesIt() throws Exception {
        BaseAd ad = load("i1");
        ad.showAd(TestSdk.activity);
        Intent intent = shown();
        assertEquals(DioTranslucentActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric starts no activity from an intent, so the screen is built from the one the
        // ad sent.
        ActivityController<DioTranslucentActivity> screen = Robolectric.buildActivity(DioTranslucentActivity.class, intent).setup();
        // Six seconds of app time let the screen's delayed work run before the events are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("shown"), events);
        TestSdk.waitFor(() -> TestSdk.server.hits().contains("/imp?p=i1"));

        // under the activity's own control: the ad's layout, with the creative's frame, then its close button
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        TextView close = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("X", close.getText().toString());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(close.getBackground() instanceof GradientDrawable);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(List.of("shown", "closed"), events);
        // After closing, the ad lock is free: acquiring succeeds, and it is released so later code
        // does not find it held.
        assertTrue(Controller.getInstance().acquireAdLock());
        Controller.getInstance().releaseAdLock();
    }

    @Test
    public void playsARewardedVideoToItsEnd() throws Exception {
        BaseAd ad = load("r1");
        ad.showAd(TestSdk.activity);
        Intent intent = shown();
        assertEquals(DioActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DioActivity> screen = Robolectric.buildActivity(DioActivity.class, intent).setup();
        // 32 s covers the 30000 ms media duration set in TestSdk.start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals(List.of("shown", "completed"), events);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void preloadsTheEndCardOfAnInterstitialVideoShorterThanThreeSeconds() throws Exception {
        // 2000 ms, under the three seconds that make the end card load early.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
        AdFactory3.VideoAd ad = new AdFactory3.VideoAd("t", new JSONObject().put("mediaUrl", TestSdk.server.url() + "/media/v.mp4")
                .put("endCard", TestSdk.server.url() + "/endcard"), new JSONObject());
        ad.preload();
        ad.prepare(Robolectric.buildActivity(DioActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The end card's webView field is set only once it has been built, so non-null shows the
        // early load.
        assertNotNull(ReflectionHelpers.getField(ad.endCard, "webView"));
    }

    @Test
    public void showsOnlyAPreloadedInterstitialAndOneAtATime() throws Exception {
        // a banner is not a full-screen ad
        load("b1").showAd(TestSdk.activity);
        // A banner is not a full-screen ad, so showing it starts no activity.
        assertNull(shown());

        com.calsavex.ads.AdLoader pending = Controller.getInstance().getPlacement("i1").newAdRequest();
        pending.loadAds();
        TestSdk.waitFor(() -> pending.getAdResult() != null);
        // This ad was started but never waited on until loaded, so showing it is refused.
        pending.getAdResult().start();
        pending.getAdResult().getCurrentAd().showAd(TestSdk.activity);
        assertNull(shown());

        load("i1").showAd(TestSdk.activity);
        BaseAd second = load("i1");
        second.showAd(TestSdk.activity);
        // Only the first interstitial opens a screen. It keeps the ad lock, so the second is
        // refused and leaves no intent.
        assertEquals(DioTranslucentActivity.class.getName(), shown().getComponent().getClassName());
        assertNull(shown());
    }
}
