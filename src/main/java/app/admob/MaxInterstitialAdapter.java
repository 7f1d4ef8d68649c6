/*
 * Wraps an AppLovin MAX interstitial in the AdSlot lifecycle. The constructor creates the
 * MaxInterstitialAd and registers one ad listener and one revenue listener. performLoad resets
 * per-load state, draws a new random adType and posts the real load. adType is then passed as the
 * first argument to every a_2 health call for that load. MAX callbacks call the base-class state
 * methods (markLoaded, markFailed, markShowing, markIdle, markError, notifyClicked) directly
 * inside the callback. Most reporting is instead posted to TaskScheduler, so it runs after the
 * state change. showAdImpl records the placement that later show, click and hide reports read.
 */
package app.admob;

import json.JsonMap;

import android.app.Activity;

import sql.render.MessageBuilder;
import sql.render.StringCombiner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.R;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;

import java.util.UUID;

import adhealth.AdHealthParamsFactory;

import ads.AdError2;

import util.TaskScheduler;

public final class MaxInterstitialAdapter extends AdSlot {
    public final MaxInterstitialAd interstitialAd;
    /**
     * Set by reportAdHealth when a show is requested and reset to 0 by performLoad. The
     * display-failed and revenue reports subtract it from the current time, and 0 yields -1.
     */
    public long lastEventTimeMillis = 0L;
    /**
     * The ad from the last successful load, cleared at each performLoad. It is read when showing,
     * for the creative ID and the show-request report.
     */
    public MaxAd currentAd;
    /**
     * Set when MAX reports the ad displayed and reset by performLoad. The hidden report measures
     * from it, and 0 yields -1.
     */
    public long displayTimeMillis = 0L;

    public MaxInterstitialAdapter(String adUnitId, Activity activity) {
        super(adUnitId, activity);
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // Runs after interstitialAd is assigned, since the listeners are attached to that
        // instance.
        setupListeners();
    }

    public final void setupListeners() {
        // Disable B2B ad units
        String disabledIds = "null";
        // The literal "null" acts as an off value: if there is no current activity, or the
        // resource itself reads "null" in any case, no extra parameter is set.
        if (MJSDK.currentActivity != null) {
            disabledIds = MJSDK.currentActivity.getApplicationContext().getResources()
                    .getString(R.string.max_inter_disable_b2b_ad_unit_ids);
        }
        if (!disabledIds.equalsIgnoreCase("null")) {
            interstitialAd.setExtraParameter("disable_b2b_ad_unit_ids", disabledIds);
        }

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public final void onAdLoaded(MaxAd maxAd) {
                currentAd = maxAd;

                // State 2 is set by performLoad when amazonResponse was attached to the request. A
                // successful load moves it to 3 and drops the stored response.
                if (2 == loadState) {
                    amazonResponse = null;
                    loadState = 3;
                }
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb(
                        MessageBuilder.of("load inter success ").append(MJSDK.gtAMy()).toString());
                if (MJSDK.getIsUseAdHealth()) {
                    // Load-success health reports are only posted when ad health is on.
                    TaskScheduler.delayed.postDelayed(() -> reportLoadedAd(maxAd), 0);
                }
                // This test-name report is posted whether or not ad health is on, with an empty
                // name when the ad has no waterfall.
                TaskScheduler.delayed.postDelayed(() -> {
                    String name = "";
                    if (maxAd.getWaterfall() != null) {
                        name = maxAd.getWaterfall().getTestName();
                    }
                    com.facebook.m.t.s.a_2.aHlMxLScTest(2, maxAd.getAdUnitId(), name);
                }, 0);
                // The slot is marked loaded right in the callback, not through the scheduler.
                markLoaded();
            }

            private void reportLoadedAd(MaxAd maxAd) {
                // Sends two load-success reports under the same adType: one with the loaded
                // line-item order and elapsed time, one with the MAX waterfall and its latency.
                JsonMap jMap = AdHealthParamsFactory.create("applovinmax", "parent");
                jMap.set(getAdId(), "parentid");
                jMap.set(maxAd.getNetworkName(), "name");
                jMap.set(maxAd.getNetworkPlacement(), "placement");
                String testName = "";
                if (maxAd.getWaterfall() != null) {
                    testName = maxAd.getWaterfall().getTestName();
                }
                com.facebook.m.t.s.a_2.aHlLSc(adType, 2, jMap.toString(), getAdId(),
                        false, getElapsedTime(), MA2MaxAdapter.getWaterFallLoadedLineItemOrder(maxAd),
                        "", "", "");
                com.facebook.m.t.s.a_2.aHlMxLSc(adType, 2, jMap.toString(), getAdId(),
                        MA2MaxAdapter.getMaxWaterFall(maxAd), MA2MaxAdapter.getWaterFallLatencyMs(maxAd),
                        maxAd.getAdUnitId(), testName);
            }


            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError error) {
                if (error != null) {
                    com.facebook.m.t.s.e_2.logEmbraceBreadcrumb(
                            MessageBuilder.of("load inter fail:").append(error.getMessage())
                                    .append(" ").append(MJSDK.gtAMy()).toString());
                } else {
                    com.facebook.m.t.s.e_2.logEmbraceBreadcrumb(
                            MessageBuilder.of("load inter fail:unknown error ").append(MJSDK.gtAMy()).toString());
                }
                if (MJSDK.getIsUseAdHealth()) {
                    if (error != null) {
                        TaskScheduler.getInstance().post(() -> reportLoadError(error));
                    } else {
                        TaskScheduler.getInstance().post(this::reportUnknownError);
                    }
                }
                // A null error is mapped to code 101 for the slot state. The health report for the
                // same case uses -9999.
                if (error != null) {
                    markFailed(new AdError2(error.getCode(), error.getMessage()));
                } else {
                    markFailed(new AdError2(101, "unknown error, MaxError null"));
                }
            }

            // Sends the generic load-failure report, then a second one carrying the waterfall and
            // latency read from the MaxError.
            private void reportLoadError(MaxError error) {
                JsonMap jMap = new JsonMap();
                jMap.set(error.getCode(), "code");
                jMap.set(error.getMessage(), "msg");
                com.facebook.m.t.s.a_2.aHlLFl(adType, 2, getAdId(),
                        error.getMessage(), getElapsedTime(), "", jMap.toString(), "");
                JsonMap extras = AdHealthParamsFactory.create("applovinmax", "parent");
                extras.set(getAdId(), "parentid");
                com.facebook.m.t.s.a_2.aHlMxLFl(adType, 2, extras.toString(), getAdId(),
                        MA2MaxAdapter.getMaxWaterFall(error), MA2MaxAdapter.getWaterFallLatencyMs(error));
            }

            // Without a MaxError there is no waterfall to read, so only the generic failure report
            // is sent. It reads the adId field directly instead of getAdId().
            private void reportUnknownError() {
                JsonMap jMap = new JsonMap();
                jMap.values.put("code", -9999);
                jMap.values.put("msg", "unknown error, MaxError null");
                com.facebook.m.t.s.a_2.aHlLFl(adType, 2, adId,
                        "unknown error, MaxError null", getElapsedTime(), "", jMap.toJsonString(), "");
            }

            @Override
            public final void onAdDisplayed(MaxAd maxAd) {
                // Wall-clock display time, used by the hidden report to measure how long the ad
                // was on screen.
                displayTimeMillis = System.currentTimeMillis();
                markShowing();
            }

            @Override
            public final void onAdHidden(MaxAd maxAd) {
                // Revenue in micro units, truncated to int, so 0.0042 gives 4200. Java's
                // double-to-int cast clamps very large values to Integer.MAX_VALUE.
                int earnings = (int) ((maxAd.getRevenue() * 1e6));
                JsonMap jMap = AdHealthParamsFactory.create("applovinmax", "parent");
                jMap.set(getAdId(), "parentid");
                jMap.set(maxAd.getNetworkName(), "name");
                jMap.set(maxAd.getNetworkPlacement(), "placement");
                // This breadcrumb is logged whether or not ad health is on.
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb("close inter:" + jMap.toString());
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().post(() -> reportHiddenAd(jMap, earnings, maxAd));
                }
                // The slot goes idle immediately. The posted report uses the jMap and earnings
                // captured here.
                markIdle();
            }

            private void reportHiddenAd(JsonMap jMap, int earnings, MaxAd maxAd) {
                // Milliseconds from display to when this posted task runs, or -1 if no display
                // time was recorded for this load.
                int showTime = (int) ((0 != displayTimeMillis) ? (System.currentTimeMillis() - displayTimeMillis) : -1);
                com.facebook.m.t.s.a_2.aHlSwCl(adType, 2, jMap.toString(), earnings,
                        getAdId(), placement, maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0,
                        maxAd.getCreativeId(), maxAd.getAdReviewCreativeId(), showTime);
            }

            @Override
            public final void onAdClicked(MaxAd maxAd) {
                // Same micro-unit truncation as in the hidden callback, for example 0.0042 gives
                // 4200.
                int earnings = (int) ((maxAd.getRevenue() * 1e6));
                JsonMap jMap = AdHealthParamsFactory.create("applovinmax", "parent");
                jMap.set(getAdId(), "parentid");
                jMap.set(maxAd.getNetworkName(), "name");
                jMap.set(maxAd.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    com.facebook.m.t.s.a_2.aHlSwCi(adType, 2, jMap.toString(), earnings,
                            getAdId(), placement, maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0,
                            maxAd.getCreativeId(), maxAd.getAdReviewCreativeId());
                }
                // notifyClicked is called on click, not in onAdDisplayed. onAdDisplayed only
                // calls markShowing.
                notifyClicked();
            }

            @Override
            public final void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                // Posted unconditionally; the ad-health flag is checked inside reportDisplayFailed
                // rather than here.
                TaskScheduler.getInstance().post(() -> reportDisplayFailed(maxAd, error));
                if (error != null) {
                    markError(new AdError2(error.getCode(), error.getMessage()));
                } else {
                    markError(new AdError2(101, "unknown error, MaxError null"));
                }
            }

            private void reportDisplayFailed(MaxAd maxAd, MaxError error) {
                JsonMap jMap = AdHealthParamsFactory.create("applovinmax", "parent");
                jMap.set(getAdId(), "parentid");
                jMap.set(maxAd.getNetworkName(), "name");
                jMap.set(maxAd.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    // Elapsed time since the show-request report, or -1 when none was recorded.
                    // That report only runs with ad health on, so the value is -1 whenever ad
                    // health was off at show time.
                    int showTime = (int) ((0 != lastEventTimeMillis) ? (System.currentTimeMillis() - lastEventTimeMillis) : -1);
                    JsonMap errJMap = new JsonMap();
                    if (error != null) {
                        errJMap.set(error.getCode(), "code");
                        errJMap.set(error.getMessage(), "msg");
                    } else {
                        errJMap.set(-9999, "code");
                        errJMap.set("unknown error, MaxError null", "msg");
                    }

                    com.facebook.m.t.s.a_2.aHlSwFl(adType, 2, jMap.toString(),
                            getAdId(), placement, showTime, errJMap.toString());
                }
            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public final void onAdRevenuePaid(MaxAd maxAd) {
                // A null ad is ignored, so none of the revenue reports run for it.
                if (maxAd != null) {
                    TaskScheduler.delayed.postDelayed(() -> reportShowRevenue(maxAd), 0);
                }
            }

            private void reportShowRevenue(MaxAd maxAd) {
                int earnings = (int) (maxAd.getRevenue() * 1e6);
                JsonMap jMap = AdHealthParamsFactory.create("applovinmax", "parent");
                jMap.set(getAdId(), "parentid");
                jMap.set(maxAd.getNetworkName(), "name");
                jMap.set(maxAd.getNetworkPlacement(), "placement");
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb("show inter success:" + jMap.toString());
                if (MJSDK.getIsUseAdHealth()) {
                    String testName = "";
                    if (maxAd.getWaterfall() != null) {
                        testName = maxAd.getWaterfall().getTestName();
                    }
                    // Measured from the show-request report, giving -1 if it never ran for this
                    // load.
                    int showTime = (int) ((0 != lastEventTimeMillis) ? (System.currentTimeMillis() - lastEventTimeMillis) : -1);
                    com.facebook.m.t.s.a_2.aHlSwSc(adType, 2, jMap.toString(),
                            earnings, getAdId(), placement,
                            maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0, maxAd.getCreativeId(),
                            maxAd.getAdReviewCreativeId(), testName,
                            MA2MaxAdapter.getWaterFallLoadedLineItemOrder(maxAd),
                            showTime);
                }

                // Revenue summary for the a_2 instance. adgroup_id repeats the ad unit ID here,
                // and the call passes a fixed 3 where AdRevenueReporter passes a_2.getManT().
                JsonMap jsonRtFilter = new JsonMap();
                try {
                    jsonRtFilter.set("interstitial", "adunit_format");
                    jsonRtFilter.set(maxAd.getRevenue() > 0 ? maxAd.getRevenue() : 0, "publisher_revenue");
                    jsonRtFilter.set(maxAd.getNetworkName(), "network_name");
                    jsonRtFilter.set(maxAd.getAdUnitId(), "adunit_id");
                    jsonRtFilter.set(c_2.getCny(), "country");
                    jsonRtFilter.set(maxAd.getAdUnitId(), "adgroup_id");
                } catch (Exception ignore) {}
                com.facebook.m.t.s.a_2.getInstance().ckSdRi(jsonRtFilter.toString(), 3);

                // As in AdRevenueReporter, only a positive converted value unlocks the three gated
                // reports below.
                float revenue = com.facebook.m.t.s.a_2.iCSAInEt(maxAd.getRevenue());
                if (revenue > 0) {
                    if (com.facebook.m.t.s.a_2.iFiAIpSVD()) {
                        JsonMap revJMap = new JsonMap();
                        try {
                            revJMap.set("appLovin", "ad_platform");
                            revJMap.set(maxAd.getNetworkName(), "ad_source");
                            revJMap.set(maxAd.getFormat().getLabel(), "ad_format");
                            revJMap.set(maxAd.getAdUnitId(), "ad_unit_name");
                            revJMap.set(revenue, "value");
                            revJMap.set("USD", "currency");
                            com.facebook.m.t.s.e_2.fiE("ad_impression", revJMap.toString());
                        } catch (Exception ignore) {}
                    }
                    if (com.facebook.m.t.s.a_2.iFoAIpSVD()) {
                        com.facebook.m.t.s.e_2.fEAIsn(revenue);
                    }
                    boolean tenjinReportRoas = MJSDK.getIsUseTenjinRoas();
                    if (tenjinReportRoas && com.facebook.m.t.s.a_2.iTjEtSVD()) {
                        if (MJSDK.currentActivity != null) {
                            JsonMap revJMap = new JsonMap();
                            revJMap.set(h_2.getNCMx(), "country");
                            revJMap.set(maxAd.getAdUnitId(), "ad_unit_id");
                            revJMap.set(maxAd.getFormat().getLabel(), "format");
                            revJMap.set(maxAd.getPlacement(), "placement");
                            revJMap.set(maxAd.getNetworkPlacement(), "network_placement");
                            revJMap.set(maxAd.getNetworkName(), "network_name");
                            revJMap.set(maxAd.getRevenuePrecision(), "revenue_precision");
                            revJMap.set(revenue, "revenue");
                            revJMap.set(revenue, "publisher_revenue_decimal");
                            // Micro units, so a converted revenue of 0.0025 becomes 2500.0.
                            revJMap.set(revenue * 1_000_000, "publisher_revenue_micro");
                            revJMap.set("USD", "ad_revenue_currency");
                            revJMap.set(maxAd.getCreativeId(), "creative_id");
                            com.facebook.m.t.s.e_2.tjAIiEe(revJMap.toString());
                        }
                    }
                }

                // The external callback is optional. ecpm is revenue times 1000 written as a
                // decimal string, so 0.002 gives about "2.0".
                if (MJSDK.callbackExt != null) {
                    JsonMap eventMap = new JsonMap();
                    eventMap.set(c_2.getCny(), "country");
                    eventMap.set(maxAd.getAdUnitId(), "adunit");
                    eventMap.set(maxAd.getFormat().getLabel(), "adtype");
                    eventMap.set(maxAd.getNetworkPlacement(), "placement");
                    eventMap.set(String.valueOf(maxAd.getRevenue() * 1000), "ecpm");
                    MJSDK.callbackExt.onAdShown(eventMap.toString());
                }
            }
        });
    }

    @Override
    public final void performLoad() {
        // amazonResponse is used once: it is attached as a local extra, cleared, and loadState 2
        // tells onAdLoaded to advance it to 3.
        if (amazonResponse != null) {
            interstitialAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
            amazonResponse = null;
            loadState = 2;
        }
        // Clears per-load values so readings from a previous load do not leak into this load's
        // timings and reports.
        currentAd = null;
        displayTimeMillis = 0L;
        lastEventTimeMillis = 0L;
        loadTimeMillis = System.currentTimeMillis();
        // A new random UUID for each load, shared by every health report until the next load.
        adType = UUID.randomUUID().toString();

        com.facebook.m.t.s.e_2.logEmbraceBreadcrumb(
                MessageBuilder.of("load inter ").append(MJSDK.gtAMy()).toString());
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().post(() ->
                    com.facebook.m.t.s.a_2.aHlLRt(adType, 2, adId));
        }
        // These three tasks are posted in order: the load-request report, then aLdRt, then the
        // actual load.
        TaskScheduler.getInstance().post(() -> com.facebook.m.t.s.a_2.aLdRt(2));
        TaskScheduler.getInstance().post(this::loadAdNow);
    }

    private void loadAdNow() {
        com.facebook.m.t.s.a_2.sMMNUKW(2);
        // The load is issued from the posted task, not from performLoad itself.
        interstitialAd.loadAd();
    }

    @Override
    public final boolean canShow() {
        // Readiness comes straight from the MAX object.
        return interstitialAd.isReady();
    }

    @Override
    public final void showAdImpl(String placementId) {
        // Stored so the click, hide and revenue reports can include the placement.
        this.placement = placementId;
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().post(() -> reportAdHealth(placementId));
        }
        // Custom data is adType alone, or adType combined with "," and the creative ID when a
        // loaded ad exists. It is then passed through a_2.gMxCsDai.
        String extraCombined = adType;
        if (currentAd != null) {
            extraCombined = MessageBuilder.of(StringCombiner.combine(adType, ","))
                    .append(currentAd.getCreativeId()).toString();
        }
        interstitialAd.showAd("", com.facebook.m.t.s.a_2.gMxCsDai(extraCombined));
    }

    private void reportAdHealth(String placementId) {
        JsonMap jMap = AdHealthParamsFactory.create("applovinmax", "parent");
        jMap.set(getAdId(), "parentid");
        // With no current ad, the report goes out with zero earnings and empty creative IDs.
        int earnings = 0;
        String creativeId = "";
        String adReviewCreativeId = "";
        if (currentAd != null) {
            jMap.set(currentAd.getNetworkName(), "name");
            jMap.set(currentAd.getNetworkPlacement(), "placement");
            earnings = (int) (currentAd.getRevenue() * 1e6);
            creativeId = currentAd.getCreativeId();
            adReviewCreativeId = currentAd.getAdReviewCreativeId();
        }
        // Only set inside this posted health task, so with ad health off the timer stays 0.
        lastEventTimeMillis = System.currentTimeMillis();
        com.facebook.m.t.s.a_2.aHlSwRt(adType, 2, jMap.toString(), earnings,
                getAdId(), placementId, creativeId, adReviewCreativeId);
    }

    @Override
    public final void destroy() {
    }
}
