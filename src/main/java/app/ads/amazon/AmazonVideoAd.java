/*
 * Wraps an Amazon video ad whose request size depends on the screen orientation, with behaviour
 * chosen by amazonAdType. The constructor queues SDK registration on TaskScheduler's executor, and
 * that same task records the orientation in isLand. For types 1 and 3, loadAd sends a video bid
 * request sized from isLand, and the callback stores the result in adResponse before reporting.
 * For types 2 and 7, it wraps the Amazon interstitial extras bundle in an AdMob AdRequest and
 * marks the ad loaded right away. Other type values do nothing.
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

public final class AmazonVideoAd extends AmazonAdBase {

    // Cleared once a bid for ad type 3 has been received
    public boolean canLoad = true;

    /**
     * Stays at its default of true until the registration task reads the orientation.
     */
    public boolean isLand = true;

    public AmazonVideoAd(final String appSign, final String osPath, final Activity activity, final int adType, final boolean isDebug) {
        super(adType, activity, osPath);
        // Registration, including the orientation read, runs as an executor task rather than in
        // the constructor.
        TaskScheduler.getInstance().execute(() -> registerAdNetwork(appSign, activity, isDebug, adType));
    }

    public static void disableLoading(AmazonVideoAd ad) {
        ad.canLoad = false;
    }

    public static void notifyFailed(AmazonVideoAd ad, AdError2 error) {
        ad.markFailed(error);
    }

    /**
     * Any exception ends the task silently. If it happens before the orientation check, isLand
     * keeps its previous value.
     */
    private void registerAdNetwork(String appSign, Activity activity, boolean isDebug, int adType) {
        try {
            AdRegistration.getInstance(appSign, activity.getApplicationContext());
            AdRegistration.enableLogging(isDebug);
            AdRegistration.enableTesting(isDebug);
            AdRegistration.useGeoLocation(false);

            // Type 1 skips the MRAID setup. All other types get versions 1.0 to 3.0 with the
            // custom policy, plus the MAX network info for type 3.
            if (1 != adType) {

                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

                if (3 == adType) {
                    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                }

            }

            // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT, so isLand becomes true in
            // portrait and false in every other orientation.
            if (activity.getResources().getConfiguration().orientation == 1) {
                this.isLand = true;
            } else {
                this.isLand = false;
            }

        } catch (Exception ignored) {
        }
    }

    public static void notifyLoaded(AmazonVideoAd ad) {
        ad.markLoaded();
    }

    @Override
    public final void loadAd() {
        int i = this.amazonAdType;
        if (1 == i || 3 == i) {
            // Type 1 requests on every call. Type 3 requests only until a non-null bid clears
            // canLoad.
            if (1 == i || this.canLoad) {
                DTBAdRequest request = new DTBAdRequest();
                // With isLand true the slot is 320 wide by 480 tall; otherwise the two dimensions
                // are swapped to 480 by 320.
                if (this.isLand) {
                    request.setSizes(new DTBAdSize.DTBVideo(320, 480, getAdId()));
                } else {
                    request.setSizes(new DTBAdSize.DTBVideo(480, 320, getAdId()));
                }
                request.loadAd(new DTBAdCallback() {
                    @Override
                    public final void onSuccess(DTBAdResponse response) {
                        AmazonVideoAd ad = AmazonVideoAd.this;
                        int i = ad.amazonAdType;
                        // For type 1, a null response becomes an empty string, so isReady is still
                        // true afterwards.
                        if (1 == i) {
                            if (response != null) {
                                ad.adResponse = response.getMoPubKeywords();
                            } else {
                                ad.adResponse = "";
                            }
                        } else if (3 == i) {
                            // For type 3, the full response is kept and loading stops. A null
                            // response leaves adResponse null, so isReady is false despite the
                            // success report.
                            if (response != null) {
                                AmazonVideoAd.disableLoading(ad);
                                AmazonVideoAd.this.adResponse = response;
                            } else {
                                ad.adResponse = null;
                            }
                        } else {
                            ad.adResponse = null;
                        }
                        // This is reached on all three branches, so success is reported even when
                        // adResponse is null.
                        AmazonVideoAd.notifyLoaded(AmazonVideoAd.this);
                    }

                    @Override
                    public final void onFailure(AdError adError) {
                        LogUtil.logDebug(MessageBuilder.newBuilder("Amazon Failed to load the interstitial ").append(adError.getMessage()).toString());
                        // The Amazon error code is turned into its enum ordinal.
                        AmazonVideoAd.notifyFailed(AmazonVideoAd.this, new AdError2(adError.getCode().ordinal(), adError.getMessage()));
                    }
                });
                return;
            }
            return;
        }
        // Types outside 1, 2, 3 and 7 return silently.
        if (2 != i && 7 != i) {
            return;
        }
        // Types 2 and 7 reuse the interstitial request bundle, with no size tied to orientation.
        // Nothing is fetched, so the ad is marked loaded immediately.
        this.adResponse = new AdRequest.Builder().addNetworkExtrasBundle(APSAdMobCustomEvent.class, DTBAdUtil.createAdMobInterstitialRequestBundle(getAdId())).build();
        markLoaded();
    }
}
