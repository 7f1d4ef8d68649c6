/*
 * Wraps an Amazon interstitial, with behaviour chosen by the integer amazonAdType. The constructor
 * queues SDK registration on TaskScheduler's executor. For types 1 and 3, loadAd sends an
 * interstitial bid request through DTBAdRequest, and the anonymous callback stores the result in
 * adResponse before reporting success or failure. For types 2 and 7, it wraps the Amazon
 * interstitial extras bundle in an AdMob AdRequest and marks the ad loaded at once. Any other type
 * is ignored. The static helpers give the callback access to canLoad and to the inherited
 * markLoaded and markFailed.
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

public final class AmazonInterstitialAd extends AmazonAdBase {

    // Cleared once a bid for ad type 3 has been received
    public boolean canLoad = true;

    public AmazonInterstitialAd(final String appSign, final String osPath, final Activity activity, final int adType, final boolean isDebug) {
        super(adType, activity, osPath);
        // Registration is handed off to the executor instead of running in the constructor.
        TaskScheduler.getInstance().execute(() -> registerAdNetwork(appSign, activity, isDebug, adType));
    }

    public static void disableLoading(AmazonInterstitialAd ad) {
        ad.canLoad = false;
    }

    public static void notifyFailed(AmazonInterstitialAd ad, AdError2 error) {
        ad.markFailed(error);
    }

    /**
     * Failures are caught and dropped silently. Every type except 1 gets MRAID versions 1.0 to 3.0
     * under the custom policy, and only type 3 also sets the MAX network info.
     */
    private void registerAdNetwork(String appSign, Activity activity, boolean isDebug, int adType) {
        try {
            AdRegistration.getInstance(appSign, activity.getApplicationContext());
            AdRegistration.enableLogging(isDebug);
            AdRegistration.enableTesting(isDebug);
            AdRegistration.useGeoLocation(false);

            if (1 != adType) {

                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                if (3 == adType) {
                    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                }

            }

        } catch (Exception ignored) {
        }
    }

    public static void notifyLoaded(AmazonInterstitialAd ad) {
        ad.markLoaded();
    }

    @Override
    public final void loadAd() {
        int i = this.amazonAdType;
        // Type 1 requests a bid on every call. Type 3 requests only while canLoad is set, and the
        // first non-null bid clears it, so later type 3 calls return without requesting.
        if (1 == i || 3 == i) {
            if (1 == i || this.canLoad) {
                DTBAdRequest request = new DTBAdRequest();
                // The interstitial size object takes only the ad id and no dimensions.
                request.setSizes(new DTBAdSize.DTBInterstitialAdSize(getAdId()));
                request.loadAd(new DTBAdCallback() {
                    @Override
                    public final void onSuccess(DTBAdResponse response) {
                        AmazonInterstitialAd amazonInterstitialAd = AmazonInterstitialAd.this;
                        int i = amazonInterstitialAd.amazonAdType;
                        // For type 1, adResponse becomes the keyword string, or an empty string
                        // when the response is null. Either way it is non-null, so isReady reports
                        // true.
                        if (1 == i) {
                            if (response != null) {
                                amazonInterstitialAd.adResponse = response.getMoPubKeywords();
                            } else {
                                amazonInterstitialAd.adResponse = "";
                            }
                        } else if (3 == i) {
                            // For type 3, the full response is stored and further loads are
                            // disabled. A null response keeps adResponse null, so isReady is false
                            // while loaded is still reported.
                            if (response != null) {
                                AmazonInterstitialAd.disableLoading(amazonInterstitialAd);
                                AmazonInterstitialAd.this.adResponse = response;
                            } else {
                                amazonInterstitialAd.adResponse = null;
                            }
                        } else {
                            amazonInterstitialAd.adResponse = null;
                        }
                        // Success is reported on every branch, including those that left
                        // adResponse null.
                        AmazonInterstitialAd.notifyLoaded(AmazonInterstitialAd.this);
                    }

                    @Override
                    public final void onFailure(AdError adError) {
                        LogUtil.logDebug(MessageBuilder.newBuilder("Amazon Failed to load the interstitial ").append(adError.getMessage()).toString());
                        // The error code enum is converted to its ordinal when building AdError2.
                        AmazonInterstitialAd.notifyFailed(AmazonInterstitialAd.this, new AdError2(adError.getCode().ordinal(), adError.getMessage()));
                    }
                });
                return;
            }
            return;
        }
        // Unknown type values leave adResponse and load state untouched.
        if (2 != i && 7 != i) {
            return;
        }
        // The AdMob request is only built here and nothing is fetched, so loaded is reported
        // synchronously.
        this.adResponse = new AdRequest.Builder().addNetworkExtrasBundle(APSAdMobCustomEvent.class, DTBAdUtil.createAdMobInterstitialRequestBundle(getAdId())).build();
        markLoaded();
    }
}
