package com.calsavex.ads.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ad.html.HtmlAd;
import ad.provider.BannerAd;

import com.calsavex.ads.AdLoader;
import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.DioTranslucentActivity;
import com.calsavex.ads.TestSdk;
import com.calsavex.ads.ads.components.MraidBridge;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseAdTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSdk.start("b1:banner:html", "i1:interstitial:html");
    }

    @After
    public void tearDown() {
        TestSdk.stop();
    }

    private BaseAd listen(BaseAd ad) {
        ad.setListener(new AdEventListener() {
            @Override public void onAdReceived(ad.provider.AdLoader adLoader) { }
            @Override public void onNoAds(DIOError error) { }
            @Override public void onShown(BaseAd ad) { events.add("shown"); }
            @Override public void onClicked(BaseAd ad) { events.add("clicked"); }
            @Override public void onClosed(BaseAd ad) { events.add("closed"); }
        });
        return ad;
    }

    @Test
    public void tracksImpressionViewabilityClickAndClose() throws Exception {
        AdLoader request = TestSdk.load("b1");
        BaseAd banner = listen(request.getAdResult().getCurrentAd());
        // The view is created for the request's tag, so it shows that request's ad.
        View view = ((BannerAd) Controller.getInstance().getPlacement("b1")).createView(TestSdk.activity, request.getTag());
        TestSdk.activity.setContentView(view);
        // One second of app time lets the SDK measure the view before the impression is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSdk.waitFor(() -> TestSdk.server.hits().contains("/imp?p=b1"));
        assertEquals(List.of("shown"), events);

        HtmlAd ad = (HtmlAd) listen(TestSdk.load("i1").getAdResult().getCurrentAd());
        ad.showAd(TestSdk.activity);
        ActivityController<DioTranslucentActivity> screen = Robolectric.buildActivity(DioTranslucentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((MraidBridge) shadowOf(ad.getWebView()).getJavascriptInterface(MraidBridge.NAME)).call("open", "https://example.org/offer");
        shadowOf(Looper.getMainLooper()).idle();
        // The creative's open call first pings /clk, then redirects through DioActivity with the
        // target URL in the "clk" extra.
        TestSdk.waitFor(() -> TestSdk.server.hits().contains("/clk?p=i1"));
        Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DioActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals("https://example.org/offer", redirect.getStringExtra("clk"));
        screen.pause().stop().destroy();
        // Both ads share this list: the banner's and the interstitial's "shown", then the click,
        // then "closed" when the screen is destroyed.
        assertEquals(List.of("shown", "shown", "clicked", "closed"), events);
    }
}
