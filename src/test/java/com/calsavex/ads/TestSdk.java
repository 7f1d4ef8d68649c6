package com.calsavex.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;

import ad.html.HtmlAd;
import adserver.AdServer;

import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.SdkInitListener;
import com.calsavex.ads.listeners.AdLoadListener;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The publisher's side for the tests: the stand-in ad server with the given placements
 * ("id:type:subtype"), an activity, an initialised SDK, and loading one ad of a placement.
 */
public final class TestSdk {
    public static AdServer server;
    public static Activity activity;

    /**
     * Each placement is "id:type:subtype". A string with fewer than three fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void start(String... placements) throws Exception {
        server = new AdServer();
        for (String placement : placements) {
            String[] fields = placement.split(":");
            server.placement(fields[0], fields[1], fields[2]);
        }
        // Set before init, so every SDK request from here on goes to this server. stop() clears
        // it.
        System.setProperty(AdRequester.SERVER_SETTING, server.start());
        // Every media file reports 30000 ms. Tests that play a video to its end idle a little
        // longer than 30 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 10));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        // Controller is a singleton that outlives each test, and a test may end with the ad lock
        // still held, as the one-at-a-time test does.
        Controller.getInstance().releaseAdLock();
        AtomicReference<Boolean> ready = new AtomicReference<>();
        Controller.getInstance().init(activity, "app1", new SdkInitListener() {
            @Override
            public void onInit() { ready.set(true); }

            @Override
            public void onInitError(DIOError error) { ready.set(false); }
        });
        // ready stays null until either callback runs. onInitError sets false, which fails the
        // assertion below.
        waitFor(() -> ready.get() != null);
        assertTrue(ready.get());
    }

    public static void stop() {
        // The ad's pings run in turn on AsyncTask's serial executor, with no timeout: let those the
        // test started end before their server goes, as one cut off mid-connect waits for good.
        CountDownLatch pinged = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(pinged::countDown);
        try {
            pinged.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (server != null) server.stop();
        System.clearProperty(AdRequester.SERVER_SETTING);
    }

    /** Runs the main looper until the condition holds (worker threads answer meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms looper time plus 10 ms real sleep, about 10 s of wall time,
        // before "timed out".
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs work posted in the last round, even when the condition already held
        // before the loop.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Plays the web view's part: the ad's page has loaded. */
    public static void finishPage(HtmlAd ad) {
        // Robolectric's WebView loads nothing by itself, so page-finished is called by hand.
        shadowOf(ad.getWebView()).getWebViewClient().onPageFinished(ad.getWebView(), null);
    }

    /** Requests ads for the placement and preloads the queue; returns the request once an ad loaded. */
    public static AdLoader load(String placementId) throws Exception {
        // onNoAds is ignored here, so a placement with no ad ends in waitFor's "timed out".
        AdLoader request = Controller.getInstance().getPlacement(placementId).newAdRequest();
        AtomicReference<ad.provider.AdLoader> received = new AtomicReference<>();
        request.setListener(new AdEventListener() {
            @Override
            public void onAdReceived(ad.provider.AdLoader adLoader) { received.set(adLoader); }

            @Override
            public void onNoAds(DIOError error) { }
        });
        request.loadAds();
        waitFor(() -> received.get() != null);
        AtomicReference<BaseAd> loaded = new AtomicReference<>();
        // The listener is set before start() so the onLoaded call is not missed.
        received.get().setListener(new AdLoadListener() {
            @Override
            public void onLoaded(BaseAd ad) { loaded.set(ad); }

            @Override
            public void onFailedToLoad(DIOError error) { }
        });
        received.get().start();
        BaseAd ad = received.get().getCurrentAd();
        // Only HTML ads wait for a page to finish; other ads report loaded on their own.
        if (ad instanceof HtmlAd) {
            finishPage((HtmlAd) ad);
        }
        waitFor(() -> loaded.get() != null);
        return request;
    }
}
