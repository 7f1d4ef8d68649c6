package com.calsavex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.listeners.AdEventListener;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Before
    public void setUp() throws Exception {
        TestSdk.start("b1:banner:html");
    }

    @After
    public void tearDown() {
        TestSdk.stop();
    }

    /**
     * Returns the ad.provider.AdLoader on success or the DIOError on no ads. If neither callback
     * arrives, waitFor fails the test.
     */
    private Object request(String placementId) throws Exception {
        AdLoader request = Controller.getInstance().getPlacement(placementId).newAdRequest();
        AtomicReference<Object> result = new AtomicReference<>();
        request.setListener(new AdEventListener() {
            @Override
            public void onAdReceived(ad.provider.AdLoader adLoader) { result.set(adLoader); }

            @Override
            public void onNoAds(DIOError error) { result.set(error); }
        });
        request.loadAds();
        TestSdk.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void requestsAdsForAPlacement() throws Exception {
        ad.provider.AdLoader queue = (ad.provider.AdLoader) request("b1");
        assertNotNull(queue);
        // hits() holds the paths the server has answered, so this shows a real request went out.
        assertTrue(TestSdk.server.hits().contains("/ads"));
    }

    @Test
    public void reportsNoAds() throws Exception {
        // an ad of a subtype the SDK does not know is skipped, leaving none
        TestSdk.server.placement("b1", "banner", "image");
        // The server now offers only an image subtype, so the request gets a response that holds
        // no usable ad.
        assertEquals(DioErrorCode.ErrorNoAds, ((DIOError) request("b1")).code);
        // With the server setting empty, the request reaches no server and fails as ErrorMisc, not
        // ErrorNoAds. tearDown clears the property again.
        System.setProperty(AdRequester.SERVER_SETTING, "");
        assertEquals(DioErrorCode.ErrorMisc, ((DIOError) request("b1")).code);
    }
}
