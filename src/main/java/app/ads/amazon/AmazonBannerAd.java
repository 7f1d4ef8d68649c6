/*
 * Wraps an Amazon 320x50 banner, with behaviour chosen by the integer amazonAdType. The
 * constructor hands SDK registration to TaskScheduler's executor. For types 1 and 3, loadAd sends
 * an Amazon bid request, and the callback fills adResponse and reports success or failure. For
 * types 2 and 7, it builds an AdMob AdRequest that carries the Amazon banner extras and marks the
 * ad loaded at once. Any other type value does nothing. The static helpers let the anonymous
 * callback reach canLoad, markLoaded and markFailed on the enclosing instance.
 */
package app.ads.amazon;

import android.app.Activity;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;

import ads.AdError2;
import util.TaskScheduler;
import sql.render.MessageBuilder;

public final class AmazonBannerAd extends AmazonAdBase {

    // Cleared once a bid for ad type 3 has been received
    public boolean canLoad = true;

    public AmazonBannerAd(final String appSign, final String osPath, final Activity activity, final int adType, final boolean isDebug) {
        super(adType, activity, osPath);
        // Registration is queued on the executor rather than run inside the constructor.
        TaskScheduler.getInstance().execute(() -> registerAdNetwork(appSign, activity, isDebug, adType));
    }

    public static void disableLoading(AmazonBannerAd ad) {
        ad.canLoad = false;
    }

    public static void notifyFailed(AmazonBannerAd ad, AdError2 error) {
        ad.markFailed(error);
    }

    /**
     * Any exception is swallowed, so a failed registration leaves no trace here. Type 1 gets only
     * the base setup. Every other type also gets MRAID versions 1.0 to 3.0 with the custom policy,
     * and type 3 also declares the MAX network.
     */
    private void registerAdNetwork(String appSign, Activity activity, boolean isDebug, int adType) {
        try {
            AdRegistration.getInstance(appSign, activity.getApplicationContext());
            AdRegistration.enableLogging(isDebug);
            AdRegistration.enableTesting(isDebug);
            AdRegistration.useGeoLocation(false);

            if(1!=adType) {

                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                if (3 == adType) {
                    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                }
            }

        } catch (Exception ignored) {
        }
    }

    public static void notifyLoaded(AmazonBannerAd ad) {
        ad.markLoaded();
    }

    @Override
    public final void loadAd() {
        int i = this.amazonAdType;
        // Type 1 always sends a request. Type 3 sends one only while canLoad is true, so after a
        // bid has arrived, later calls return without a request.
        if (1 == i || 3 == i) {
            if (1 == i || this.canLoad) {
                DTBAdRequest request = new DTBAdRequest();
                // One 320x50 slot keyed by the subclass's ad id.
                request.setSizes(new DTBAdSize(320, 50, getAdId()));
                request.loadAd(new DTBAdCallback() {
                    @Override
                    public final void onSuccess(DTBAdResponse response) {
                        AmazonBannerAd ad = AmazonBannerAd.this;
                        int i = ad.amazonAdType;
                        // For type 1 only the keyword string is kept. A null response stores an
                        // empty string, which still makes isReady true.
                        if (1 == i) {
                            if (response != null) {
                                ad.adResponse = response.getMoPubKeywords();
                            } else {
                                ad.adResponse = "";
                            }
                        } else if (3 == i) {
                            // For type 3 the whole response object is kept, and loading is
                            // switched off. A null response leaves adResponse null, so isReady
                            // stays false even though success is reported below.
                            if (response != null) {
                                AmazonBannerAd.disableLoading(ad);
                                AmazonBannerAd.this.adResponse = response;
                            } else {
                                ad.adResponse = null;
                            }
                        } else {
                            ad.adResponse = null;
                        }
                        // This runs on every success path, whatever adResponse ended up holding.
                        AmazonBannerAd.notifyLoaded(AmazonBannerAd.this);
                    }

                    @Override
                    public final void onFailure(AdError adError) {
                        LogUtil.logDebug(MessageBuilder.newBuilder("Amazon Failed to load the banner ").append(adError.getMessage()).toString());
                        // The SDK's error code enum is reduced to its ordinal for AdError2.
                        AmazonBannerAd.notifyFailed(AmazonBannerAd.this, new AdError2(adError.getCode().ordinal(), adError.getMessage()));
                    }
                });
                return;
            }
            return;
        }
        // Types other than 1, 2, 3 and 7 return without changing state or reporting anything.
        if (2 != i && 7 != i) {
            return;
        }
        // No network call happens here; the request is only built, so the ad is marked loaded
        // immediately.
        this.adResponse = new AdRequest.Builder().addNetworkExtrasBundle(APSAdMobCustomEvent.class, DTBAdUtil.createAdMobBannerRequestBundle(getAdId(), 320, 50)).build();
        markLoaded();
    }
}
