/*
 * Wraps a Google Mobile Ads AdView as a banner on top of BannerAdBase. The constructor hands a new
 * AdView to the base, and configure attaches the ad unit, the size and two listeners. loadAd picks
 * a request, and loadAdRequest gives each load a fresh UUID in adType and a start time before it
 * starts. The listener callbacks set the loaded flag, drive the base class through markLoaded,
 * markFailed, markIdle and notifyClicked, and queue reporting on TaskScheduler executors. The
 * adType id, loadedAt and the last revenue are shared between those callbacks, so the reports from
 * one load carry the same id.
 */
package ads.max.banner;

import json.JsonMap;

import ads.AdError2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.UUID;

import org.json.JSONObject;

import adhealth.AdHealthParamsFactory;

import util.TaskScheduler;

public class BannerAd extends BannerAdBase {
    /**
     * Set true by onAdLoaded and false by onAdFailedToLoad; isReady returns it, so it stays true
     * across later reloads until one fails.
     */
    public boolean loaded = false;
    /**
     * Wall-clock millis, stamped only in the load report d, which runs only when ad health is on;
     * zero means not recorded.
     */
    public long loadedAt = 0;
    /**
     * Last paid value in currency units, written directly in onPaidEvent and read by click
     * reports; 0.0 until the first paid event.
     */
    public double revenue = 0.0;

    public BannerAd(String adId, Activity activity) {
        super(adId, activity, new AdView(activity));
        // configure reads the view, ad id and activity reference held by the base, so it must run
        // after super.
        configure();
    }

    /**
     * Passes the per-load id in adType and the ad id to a_2.aHlLRt; it is queued from
     * loadAdRequest after adType has been replaced.
     */
    private void sendHealthCheck() {
        a_2.aHlLRt(adType, 1, adId);
    }

    @Override
    public final boolean isReady() {
        return loaded;
    }

    @Override
    public final void loadAd() {
        // With no pending request a default empty one is built. Otherwise loadState 2 marks the
        // pending one as in use, so onAdLoaded can clear it; pendingAd must then hold an AdRequest
        // or the cast throws.
        if (null == pendingAd) {
            loadAdRequest(new AdRequest.Builder().build());
        } else {
            loadState = 2;
            loadAdRequest((AdRequest) pendingAd);
        }
    }

    @Override
    public final void destroyView(View view) {
        // Any View other than an AdView makes the cast throw, and unlike resume and pause there is
        // no null check.
        AdView typedView = (AdView) view;
        typedView.destroy();
    }

    @Override
    public final void resume() {
        // A null view makes resume, and pause below, do nothing.
        AdView typedView = (AdView) view;
        if (null != typedView) {
            typedView.resume();
        }
    }

    @Override
    public final void pause() {
        AdView typedView = (AdView) view;
        if (null != typedView) {
            typedView.pause();
        }
    }

    public final void loadAdRequest(AdRequest adRequest) {
        AdView typedView = (AdView) view;
        if (null != typedView) {
            // Start time and a new random id are set before the load starts, so every callback of
            // this load sees them; each call replaces the previous load's id.
            loadTimeMillis = System.currentTimeMillis();
            adType = UUID.randomUUID().toString();

            if (MJSDK.getIsUseAdHealth()) {
                // The health report is queued on the shared executor rather than run inline.
                TaskScheduler.getInstance().execute(this::sendHealthCheck);
            }
            typedView.loadAd(adRequest);
        } else {
            // A missing view fails the load through markFailed with code 102 instead of throwing.
            markFailed(new AdError2(102, "null AdView"));
        }
    }

    public final void configure() {
        AdView typedView = (AdView) view;
        // With a null view nothing is configured and no listeners are attached.
        if (null == typedView) {
            return;
        }
        typedView.setAdUnitId(getAdId());

        // The size is set only while the activity is still referenced, using its application
        // context.
        if (null != activityRef.get()) {
            Context context = activityRef.get().getApplicationContext();
            AdSize adSize = a_2.getInstance().getAdSize(context);
            typedView.setAdSize(adSize);
        }

        typedView.setAdListener(new AdListener() {
            // Builds the load payload: fixed admob/parent entries, the ad id as parentid, and the
            // loaded adapter's fields when the response has them. JsonMap.put takes the value
            // first and the key second. Both reports use the same per-load id.
            private void d(AdView adView) {
                JsonMap health = AdHealthParamsFactory.create("admob", "parent");
                health.put(getAdId(), "parentid");
                AdapterResponseInfo adapterInfo = null;
                if (adView.getResponseInfo() != null) {
                    adapterInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
                }
                if (adapterInfo != null) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, health, "name", "placement");
                }
                String responseID = null;
                if (adView.getResponseInfo() != null) {
                    responseID = adView.getResponseInfo().getResponseId();
                }
                // Stamped here so that a later paid event can measure the time since load.
                loadedAt = System.currentTimeMillis();
                a_2.aHlLSc(requestIdOfImpression(BannerAd.this), 1, health.toString(), getAdId(), false, getElapsedTime(), -1, "", "", "");
                a_2.aHlSwRt(requestIdOfShow(BannerAd.this), 1, health.toString(), 0, getAdId(), placement,
                        responseID, "");
            }

            // Sends the per-load id, the ad id, the error message and getElapsedTime.
            private void e(LoadAdError error) {
                a_2.aHlLFl(requestIdOfError(BannerAd.this), 1, getAdId(), error.getMessage(), getElapsedTime(), "", "", "");
            }

            // Impressions and opens do no work.
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // The click payload is built even with ad health off but is sent only when it is
                // on; its revenue is the latest paid value, or 0.0 if none has arrived.
                JsonMap health = AdHealthParamsFactory.create("admob", "parent");
                health.put(getAdId(), "parentid");
                AdapterResponseInfo adapterInfo = null;
                if (typedView.getResponseInfo() != null) {
                    adapterInfo = typedView.getResponseInfo().getLoadedAdapterResponseInfo();
                }
                if (adapterInfo != null) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, health, "name", "placement");
                }
                if (MJSDK.getIsUseAdHealth()) {
                    String responseID = null;
                    if (typedView.getResponseInfo() != null) {
                        responseID = typedView.getResponseInfo().getResponseId();
                    }
                    a_2.aHlSwCi(requestIdOfClick(BannerAd.this), 1, health.toString(), 0, getAdId(), placement,
                            getRevenue(BannerAd.this), responseID, "");
                }
                // A click triggers notifyClicked. This happens whether or not ad health is
                // enabled.
                handleClickEnd(BannerAd.this);
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                // The pending request is cleared only if loadAd marked it in use; a load started
                // through loadAdRequest directly leaves pendingAd and loadState unchanged.
                if (2 == loadState) {
                    pendingAd = null;
                    loadState = 3;
                }
                e_2.logEmbraceBreadcrumb("load banner success, will load next " + MJSDK.gtAMy());
                if (MJSDK.getIsUseAdHealth()) {
                    // Both reports are posted to the main executor with zero delay instead of
                    // running inline, so with callbacks on the main thread markLoaded below runs
                    // first.
                    TaskScheduler.mainExecutor.postDelayed(() -> d(typedView), 0L);
                }
                TaskScheduler.mainExecutor.postDelayed(() -> a_2.aLdRt(1), 0L);
                markLoaded();
            }

            @Override
            public void onAdFailedToLoad(final LoadAdError adError) {
                // This also clears a flag left by an earlier successful load, so isReady turns
                // false.
                loaded = false;
                e_2.logEmbraceBreadcrumb("load banner failed, will load next," + adError.getMessage() + " " + MJSDK.gtAMy());
                if (MJSDK.getIsUseAdHealth()) {
                    // On failure the reports go to the background executor, not to the main
                    // executor as on success.
                    TaskScheduler.getInstance().execute(() -> e(adError));
                }
                TaskScheduler.getInstance().execute(() -> a_2.aLdRt(1));
                // The SDK's code and message are copied into an AdError2 for the base class.
                notifyFailure(BannerAd.this, new AdError2(adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onAdClosed() {
                // Closing the ad returns the base class to idle through markIdle.
                markIdle();
            }
        });

        typedView.setOnPaidEventListener(new OnPaidEventListener() {
            // Runs on the background executor with the view and value captured when the callback
            // fired.
            private void b(AdView adView, AdValue adValue) {
                JsonMap health = AdHealthParamsFactory.create("admob", "parent");
                health.put(getAdId(), "parentid");
                AdapterResponseInfo adapterInfo = null;
                if (adView.getResponseInfo() != null) {
                    adapterInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
                }
                if (adapterInfo != null) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, health, "name", "placement");
                }
                if (MJSDK.getIsUseAdHealth()) {
                    String responseID = null;
                    if (adView.getResponseInfo() != null) {
                        responseID = adView.getResponseInfo().getResponseId();
                    }
                    // Time since the ad was shown, or -1 if that time is not known
                    long ours = 0L != getLoadedAt(BannerAd.this) ? System.currentTimeMillis() - getLoadedAt(BannerAd.this) : -1;
                    // Micros are divided by 1,000,000, so 2500 micros becomes 0.0025. The time
                    // value is cast to int: loaded at 10,000 and paid at 13,500 gives 3500.
                    a_2.aHlSwSc(requestIdOfPaid(BannerAd.this), 1, health.toString(), 0, getAdId(), placement,
                            adValue.getValueMicros() / 1000000.0, responseID, "", "", -1, (int) ours);
                }
                // Any exception while filling the object is swallowed, so a partly filled object
                // is still sent; network_name is left out when there is no response info.
                JSONObject eventData = new JSONObject();
                try {
                    eventData.put("adunit_format", "banner");
                    eventData.put("publisher_revenue", adValue.getValueMicros() / 1000000.0);
                    if (adView.getResponseInfo() != null) {
                        eventData.put("network_name", adView.getResponseInfo().getMediationAdapterClassName());
                    }
                    eventData.put("precision", String.valueOf(adValue.getPrecisionType()));
                    eventData.put("adunit_id", adView.getAdUnitId());
                    eventData.put("country", c_2.getCny());
                    eventData.put("adgroup_id", adView.getAdUnitId());
                } catch (Exception exception) {}
                a_2.getInstance().ckSdRi(eventData.toString(), 2);

                // Only a positive result from a_2.iCSAInEt leads to the three reports below; zero
                // or less skips them all.
                float revenue = a_2.iCSAInEt(adValue.getValueMicros() / 1000000.0);
                if (revenue > 0) {
                    if (a_2.iFiAIpSVD()) {
                        JsonMap params = new JsonMap();
                        try {
                            params.put("admob", "ad_platform");
                            // ad_source is added only when both the response info and the loaded
                            // adapter info exist.
                            if (adView.getResponseInfo() != null && adView.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                                params.put(adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName(), "ad_source");
                            }
                            params.put("banner", "ad_format");
                            params.put(adView.getAdUnitId(), "ad_unit_name");
                            params.put(revenue, "value");
                            params.put("USD", "currency");
                            e_2.fiE("ad_impression", params.toString());
                        } catch (Exception e) {
                        }
                    }
                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(revenue);
                    }
                    // Report the revenue to Tenjin
                    if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD()) {
                        // This report also needs a current activity; the adapter fields are added
                        // only when adapterInfo was found above.
                        if (MJSDK.currentActivity != null) {
                            JsonMap params = new JsonMap();
                            params.put(h_2.getNCMx(), "country");
                            params.put(adView.getAdUnitId(), "ad_unit_id");
                            params.put("banner", "format");
                            if (adapterInfo != null) {
                                params.put(adapterInfo.getAdSourceId(), "placement");
                                params.put(adapterInfo.getAdSourceId(), "network_placement");
                                params.put(adapterInfo.getAdSourceName(), "network_name");
                                params.put(adapterInfo.getAdSourceInstanceId(), "creative_id");
                            }
                            params.put(String.valueOf(adValue.getPrecisionType()), "revenue_precision");
                            params.put(revenue, "revenue");
                            params.put(revenue, "publisher_revenue_decimal");
                            // The micro amount is recomputed from the float, so 0.0025 gives about
                            // 2500.
                            params.put(revenue * 1000000, "publisher_revenue_micro");
                            params.put("USD", "ad_revenue_currency");
                            e_2.tjAIiEe(params.toString());
                        }
                    }
                }

                // The external callback runs whenever one is set, whatever the revenue check
                // found, and gets the raw value as a string under ecpm.
                if (MJSDK.callbackExt != null) {
                    JsonMap showData = new JsonMap();
                    showData.put(c_2.getCny(), "country");
                    showData.put(adView.getAdUnitId(), "adunit");
                    showData.put("banner", "adtype");
                    if (adapterInfo != null) {
                        showData.put(adapterInfo.getAdSourceId(), "placement");
                    }
                    showData.put(String.valueOf(adValue.getValueMicros() / 1000000.0), "ecpm");
                    MJSDK.callbackExt.onAdShown(showData.toString());
                }

            }

            @Override
            public void onPaidEvent(AdValue adValue) {
                // The revenue field is updated on the callback thread at once, while the full
                // report runs later on the shared executor.
                revenue = adValue.getValueMicros() / 1000000.0;
                TaskScheduler.getInstance().execute(() -> b(typedView, adValue));
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach this instance; handleClickEnd simply
     * forwards to notifyClicked.
     */
    public static void handleClickEnd(BannerAd ad) {
        ad.notifyClicked();
    }

    public static double getRevenue(BannerAd bannerAd) {
        return bannerAd.revenue;
    }

    public static long getLoadedAt(BannerAd bannerAd) {
        return bannerAd.loadedAt;
    }

    /**
     * Every requestIdOf method returns adType, so the click, paid, show, impression and error
     * reports of one load share one id.
     */
    public static String requestIdOfClick(BannerAd bannerAd) {
        return bannerAd.adType;
    }

    public static String requestIdOfPaid(BannerAd bannerAd) {
        return bannerAd.adType;
    }

    public static String requestIdOfShow(BannerAd bannerAd) {
        return bannerAd.adType;
    }

    public static String requestIdOfImpression(BannerAd bannerAd) {
        return bannerAd.adType;
    }

    public static void notifyFailure(BannerAd bannerAd, AdError2 error) {
        bannerAd.markFailed(error);
    }

    /**
     * These setters change fields with none of the load bookkeeping; setting loaded to true makes
     * isReady true even without a loaded ad.
     */
    public static void setLoaded(BannerAd bannerAd, boolean loaded) {
        bannerAd.loaded = loaded;
    }

    public static void setLoadedAt(BannerAd bannerAd, long loadedAt) {
        bannerAd.loadedAt = loadedAt;
    }

    public static String requestIdOfError(BannerAd bannerAd) {
        return bannerAd.adType;
    }


    public static void setRevenue(BannerAd bannerAd, double revenue) {
        bannerAd.revenue = revenue;
    }
}
