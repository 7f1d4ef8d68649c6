package com.calsavex.ads.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.html.ViewProvider;
import ad.provider.AdHost;
import ad.provider.BannerAd;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.AdLoader;
import com.calsavex.ads.AdProvider;
import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.R;
import com.calsavex.ads.TestSdk;
import com.calsavex.ads.ads.BaseAd;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
    @Before
    public void setUp() throws Exception {
        // Each container type with an HTML ad, and the video-capable ones also with a videoVast
        // ad.
        TestSdk.start("b1:banner:html", "m1:mediumrectangle:html", "n1:infeed:html", "h1:headline:html", "s1:interscroller:html",
                "n2:infeed:videoVast", "h2:headline:videoVast", "s2:interscroller:videoVast");
    }

    @After
    public void tearDown() {
        TestSdk.stop();
    }

    private static AdProvider placement(String id) throws Exception {
        return Controller.getInstance().getPlacement(id);
    }

    /** Puts the view on screen and lets the SDK measure it. */
    private static void show(View view) {
        TestSdk.activity.setContentView(view);
        // One second of app time is enough for layout and the SDK's visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int px(int dp) {
        // Layout sizes are in pixels, so expected dp sizes go through the same conversion the SDK
        // uses.
        return BaseAd.dpToPx(dp);
    }

    @Test
    public void bannerShowsItsAd() throws Exception {
        AdLoader request = TestSdk.load("b1");
        View banner = ((BannerAd) placement("b1")).createView(TestSdk.activity, request.getTag());
        View adView = ((ViewGroup) banner).getChildAt(0);
        // A banner's ad view is 320 by 50 dp.
        assertEquals(px(320), adView.getLayoutParams().width);
        assertEquals(px(50), adView.getLayoutParams().height);
        show(banner);
        assertTrue(request.getAdResult().getCurrentAd().isShown());
    }

    @Test
    public void mediumRectangleShowsItsAd() throws Exception {
        AdLoader request = TestSdk.load("m1");
        View rectangle = new MediumRectangleContainer(TestSdk.activity, placement("m1"), request.getTag()).getContainer();
        assertEquals(px(250), ((ViewGroup) rectangle).getChildAt(0).getLayoutParams().height);
        show(rectangle);
        assertTrue(request.getAdResult().getCurrentAd().isShown());
    }

    @Test
    public void infeedShowsItsAdInTheHostLayout() throws Exception {
        AdLoader request = TestSdk.load("n1");
        RelativeLayout host = InfeedContainer.createLayout(TestSdk.activity);
        new InfeedContainer(TestSdk.activity, placement("n1"), request.getTag()).bind(host);
        // bind adds exactly one child, the ad, to the host layout.
        assertEquals(1, host.getChildCount());
        assertEquals(px(300), host.getChildAt(0).getLayoutParams().width);
        show(host);
        assertTrue(request.getAdResult().getCurrentAd().isShown());
    }

    @Test
    public void headlineShowsItsAdUnderTheTitleAndOpensTheLinkOfItsButton() throws Exception {
        AdLoader request = TestSdk.load("h1");
        BaseAd ad = request.getAdResult().getCurrentAd();
        // prepare builds the headline cover, which holds the title and one slot for the ad.
        ad.prepare(TestSdk.activity);
        HeadlineCoverLayout cover = (HeadlineCoverLayout) ((ViewProvider) ad).getView();
        assertEquals("Sponsored", ((TextView) cover.findViewById(R.id.title_headline_text)).getText().toString());
        assertEquals(1, ((ViewGroup) cover.findViewById(R.id.reserved_for_ad)).getChildCount());
        FrameLayout screen = new FrameLayout(TestSdk.activity);
        screen.addView(cover);
        show(screen);
        assertTrue(ad.isShown());

        cover.headlineButton.performClick();
        Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DioActivity.class.getName(), redirect.getComponent().getClassName());
        // The button's link goes through DioActivity in the "clk" extra, the same way an ad click
        // does.
        assertEquals(TestSdk.server.url() + "/landing?p=h1", redirect.getStringExtra("clk"));
    }

    /** A list of three items on screen with the placement's ad bound into the second. */
    private static RecyclerView listWithAd(String placementId, AdLoader request) throws Exception {
        // Three items, each holding a 400 px tall text view, are added straight to the list. The
        // ad is bound into the one at index 1.
        RecyclerView list = new RecyclerView(TestSdk.activity);
        for (int i = 0; i < 3; i++) {
            RelativeLayout item = InterscrollerContainer.createLayout(TestSdk.activity);
            item.addView(new TextView(TestSdk.activity), new RelativeLayout.LayoutParams(100, 400));
            list.addView(item);
        }
        show(list);
        AdHost placement = (AdHost) placement(placementId);
        // The placement gets the list before the container binds to one of its items.
        placement.setParentRecyclerView(list);
        new InterscrollerContainer(TestSdk.activity, placement, request.getTag(), 1).bind((ViewGroup) list.getChildAt(1));
        return list;
    }

    @Test
    public void interscrollerShowsItsAdInTheListItem() throws Exception {
        AdLoader request = TestSdk.load("s1");
        RecyclerView list = listWithAd("s1", request);
        ViewGroup item = (ViewGroup) list.getChildAt(1);
        View adView = item.getChildAt(0);
        assertSame(item.findViewById(R.string.dioAdContainerLayout), adView);
        // The interscroller's ad view is as tall as the list itself.
        assertEquals(list.getHeight(), adView.getLayoutParams().height);
        // Scroll 200 px, then idle one second, before checking that the ad counts as shown.
        list.scrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(request.getAdResult().getCurrentAd().isShown());
    }

    @Test
    public void rebindingAnInterscrollerBeforeItsRevealKeepsOneScrollListener() throws Exception {
        AdLoader request = TestSdk.load("s1");
        RecyclerView list = listWithAd("s1", request);
        // This is RecyclerView's own listener list, read live, so later sizes include every
        // listener added since.
        List<?> listeners = ReflectionHelpers.getField(list, "scrollListeners");
        InterscrollerContainer container = new InterscrollerContainer(TestSdk.activity, (AdHost) placement("s1"), request.getTag(), 1);
        container.bind((ViewGroup) list.getChildAt(1));
        int once = listeners.size();
        // A second bind before the reveal must not add another scroll listener.
        container.bind((ViewGroup) list.getChildAt(1));
        assertEquals(once, listeners.size());
    }

    @Test
    public void videoAdsPlayInTheInfeedHeadlineAndInterscrollerContainers() throws Exception {
        AdLoader infeed = TestSdk.load("n2");
        RelativeLayout host = InfeedContainer.createLayout(TestSdk.activity);
        new InfeedContainer(TestSdk.activity, placement("n2"), infeed.getTag()).bind(host);
        show(host);
        assertTrue(infeed.getAdResult().getCurrentAd().isShown());

        BaseAd headline = TestSdk.load("h2").getAdResult().getCurrentAd();
        headline.prepare(TestSdk.activity);
        FrameLayout screen = new FrameLayout(TestSdk.activity);
        screen.addView(((ViewProvider) headline).getView());
        show(screen);
        assertTrue(headline.isShown());

        AdLoader interscroller = TestSdk.load("s2");
        // 300 px of scroll, then one second of app time, before the video interscroller is
        // checked.
        listWithAd("s2", interscroller).scrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(interscroller.getAdResult().getCurrentAd().isShown());
    }
}
