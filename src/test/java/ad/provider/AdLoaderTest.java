package ad.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calsavex.ads.TestSdk;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Before
    public void setUp() throws Exception {
        // Every test starts from these two placements, and the ids used below ("b1", "v1") must
        // match them.
        TestSdk.start("b1:banner:html", "v1:interstitial:videoVast");
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp starts its own instance.
        TestSdk.stop();
    }

    @Test
    public void preloadsTheQueueUntilAnAdLoads() throws Exception {
        BaseAd ad = TestSdk.load("b1").getAdResult().getCurrentAd();
        assertTrue(ad.isPreloaded());
        assertEquals("banner", ad.getPlacementType());
    }

    @Test
    public void reportsAQueueThatCannotLoadAndASecondStart() throws Exception {
        // The shadow player fails on this media URL, so the only ad in the "v1" queue cannot load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(TestSdk.server.url() + "/media/v1.mp4"), new IOException("no media"));
        com.calsavex.ads.AdLoader request = com.calsavex.ads.Controller.getInstance().getPlacement("v1").newAdRequest();
        request.loadAds();
        // loadAds finishes asynchronously, and getAdResult stays null until it has.
        TestSdk.waitFor(() -> request.getAdResult() != null);
        List<DIOError> errors = new ArrayList<>();
        AdLoader queue = request.getAdResult();
        // The listener is set before start so the failure reaches it.
        queue.setListener(new AdLoadListener() {
            @Override
            public void onLoaded(BaseAd ad) { fail(); }

            @Override
            public void onFailedToLoad(DIOError error) { errors.add(error); }
        });
        queue.start();
        TestSdk.waitFor(() -> errors.size() == 1);
        assertEquals(DioErrorCode.ErrorNoAds, errors.get(0).code);
        try {
            // A second start both throws and reports to the listener, which is why errors has a
            // second entry.
            queue.start();
            fail();
        } catch (DioSdkException e) {
            assertEquals(DioErrorCode.ErrorLoadingProviderMoreThanOnce, errors.get(1).code);
        }
    }
}
