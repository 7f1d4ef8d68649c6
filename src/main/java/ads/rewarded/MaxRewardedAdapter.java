/*
 * Drives one AppLovin MAX rewarded ad unit through the RewardedAdBase lifecycle and reports each
 * stage. performLoad resets per-load state, creates a fresh request id and queues the MAX load on
 * TaskScheduler. The listener installed by setupListeners stores the loaded MaxAd and moves the
 * base class through markLoaded, markShowing, markPlaying, markClosed, markFailed or markError.
 * showAdImpl passes the request id and the creative id to MAX as custom data. The fields maxAd,
 * displayedAtMs and reportedAtMs are shared by the load, show and callback paths, and most reports
 * run as queued tasks, so they read these fields when the task runs rather than when it was
 * queued.
 */
package ads.rewarded;

import json.JsonMap;

import android.app.Activity;

import sql.render.MessageBuilder;
import sql.render.StringCombiner;

import adhealth.AdHealthParamsFactory;

import ads.AdError2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.R;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import java.util.UUID;

import util.TaskScheduler;

/**
 * 使用 MAX SDK 实现的激励视频广告适配器
 *
 * <p>封装 {@link MaxRewardedAd}。</p>
 */
public final class MaxRewardedAdapter extends RewardedAdBase {
    /**
     * Obtained once from MaxRewardedAd.getInstance in the constructor; every load, show and
     * readiness check in this class goes through it.
     */
    public final MaxRewardedAd rewardedAd;
    /**
     * Holds the ad from the latest onAdLoaded. performLoad sets it back to null, so until a new
     * load succeeds showAdImpl sends the bare request id and reportShow sends empty creative ids
     * and zero revenue.
     */
    public MaxAd maxAd;
    /**
     * Set in onAdDisplayed and copied when the ad closes. A value of 0 means no display was
     * recorded in the current load cycle, which makes the close duration -1.
     */
    public long displayedAtMs = 0L;
    /**
     * Set when reportShow runs. The display-failure and revenue reports measure their duration
     * from it, and a value of 0 (reset by performLoad, or never set because ad health is off)
     * gives them -1.
     */
    public long reportedAtMs = 0L;

    public MaxRewardedAdapter(String adUnitId, Activity activity) {
        super(adUnitId, activity);
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // Listeners are attached in the constructor, so callbacks are in place before the first
        // performLoad.
        setupListeners();
    }

    @Override
    public final void showAdImpl(String adUnitId) {
        // Stored so that the click, display-failure, close and revenue reports send the unit
        // passed to the most recent show.
        this.adUnitId = adUnitId;

        if (MJSDK.getIsUseAdHealth()) {
            // The report is queued rather than run inline, and it reads maxAd and sets
            // reportedAtMs only when it runs.
            TaskScheduler.getInstance().execute(() -> reportShow(adUnitId));
        }

        // Custom data starts as the request id. When an ad is loaded, a comma and its creative id
        // are appended, so request id abc with creative 123 becomes abc,123 before a_2.gMxCsDai is
        // applied.
        String requestIdCustomData = this.requestId;
        if (null != this.maxAd) {
            requestIdCustomData = MessageBuilder.of(StringCombiner.concat(requestIdCustomData, ","))
                    .append(this.maxAd.getCreativeId()).toString();
        }
        requestIdCustomData = a_2.gMxCsDai(requestIdCustomData);

        rewardedAd.showAd("", requestIdCustomData);
    }


    /** 上报广告show事件 */
    private void reportShow(String adUnitId) {
        JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
        // JsonMap.put takes the value first and the key second, here and throughout this file.
        adHealthInfo.put(this.getAdId(), "parentid");

        String  creativeId = "",
                adReviewCreativeId = "";
        int revenue = 0;

        if (null != this.maxAd) {
            adHealthInfo.put(this.maxAd.getNetworkName(), "name");
            adHealthInfo.put(this.maxAd.getNetworkPlacement(), "placement");

            // Converts revenue to micro-units, truncating toward zero: 0.25 becomes 250000. Java's
            // narrowing cast saturates any value above about 2147.48 at Integer.MAX_VALUE.
            revenue = (int) (this.maxAd.getRevenue() * 1000000.0D);
            creativeId = this.maxAd.getCreativeId();
            adReviewCreativeId = this.maxAd.getAdReviewCreativeId();
        }

        // The timestamp is taken when the queued task runs, just before the report call, not when
        // showAdImpl was called.
        this.reportedAtMs = System.currentTimeMillis();
        a_2.aHlSwRt(requestId, 3, adHealthInfo.toString(), revenue, this.getAdId(), adUnitId,
                creativeId, adReviewCreativeId);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void performLoad() {

        // 如果已经获取到 Amazon 的 response，在此处使用一次
        if (amazonResponse != null) {
            // The stored Amazon response is attached to the ad and then cleared, so it serves
            // exactly one load. loadState 2 records this, and onAdLoaded later moves it to 3.
            rewardedAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
            amazonResponse = null;
            loadState = 2;
        }

        // Reset max info
        this.maxAd = null;
        this.displayedAtMs = 0L;
        this.reportedAtMs = 0L;

        // Update start load time and new request ID
        this.loadTimeMillis = System.currentTimeMillis();
        // Each report of this load cycle carries this UUID. It is assigned before the tasks below
        // are queued because those tasks read the field.
        this.requestId = UUID.randomUUID().toString();
        e_2.logEmbraceBreadcrumb(MessageBuilder.of("load rv ").append(MJSDK.gtAMy()).toString());

        if (MJSDK.getIsUseAdHealth()) {
            // The load-start report, a_2.aLdRt and loadAdNow are handed to TaskScheduler in this
            // order; whether they also run in this order depends on TaskScheduler.
            TaskScheduler.getInstance().execute(this::reportLoadStart);
        }

        TaskScheduler.getInstance().execute(() -> a_2.aLdRt(3));
        TaskScheduler.getInstance().execute(this::loadAdNow);
    }

    /** 上报广告load事件 */
    private void reportLoadStart() {
        a_2.aHlLRt(requestId, 3, adId);
    }

    /** 正式执行广告加载 */
    private void loadAdNow() {
        a_2.sMMNUKW(3);
        rewardedAd.loadAd();
    }

    @Override
    public final boolean canShow() {
        // Readiness comes only from MAX's isReady, not from the base class load state.
        return rewardedAd.isReady();
    }

    public final void setupListeners() {
        String disableAdUnitIds = null;
        if (null != MJSDK.currentActivity) {
            disableAdUnitIds = MJSDK.currentActivity.getApplicationContext().getResources().getString(R.string.max_rv_disable_b2b_ad_unit_ids);
        }
        // The exclusion list comes from a string resource. It is applied only when an activity is
        // available and the value is not the literal "null" in any letter case; otherwise no extra
        // parameter is set.
        if (null != disableAdUnitIds && !disableAdUnitIds.equalsIgnoreCase("null"))
            rewardedAd.setExtraParameter("disable_b2b_ad_unit_ids", disableAdUnitIds);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Stored before markLoaded so that the next showAdImpl and reportShow see this
                // ad's creative id, network and revenue.
                maxAd = ad;

                // State 2 means this load carried the Amazon response; moving it to 3 records that
                // the load completed.
                if (2 == loadState) {
                    amazonResponse = null;
                    loadState = 3;
                }

                e_2.logEmbraceBreadcrumb(MessageBuilder.of("load rv success ").append(MJSDK.gtAMy()).toString());

                if (MJSDK.getIsUseAdHealth()) {
                    // Both reports are posted with zero delay instead of running inside the MAX
                    // callback, and markLoaded below does not wait for them.
                    TaskScheduler.queue.postDelayed(() -> this.reportLoaded(ad), 0L);
                }
                TaskScheduler.queue.postDelayed(() -> {
                    String testName = "";
                    // getWaterfall may return null, in which case an empty test name is sent.
                    if (null != ad.getWaterfall()) {
                        testName = ad.getWaterfall().getTestName();
                    }
                    a_2.aHlMxLScTest(3, ad.getAdUnitId(), testName);
                }, 0L);

                markLoaded();
            }

            /** 上报广告load成功事件 */
            private void reportLoaded(MaxAd ad) {
                JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
                adHealthInfo.put(MaxRewardedAdapter.this.getAdId(), "parentid");
                adHealthInfo.put(ad.getNetworkName(), "name");
                adHealthInfo.put(ad.getNetworkPlacement(), "placement");

                String adTestName = "";
                if (null != ad.getWaterfall()) {
                    adTestName = ad.getWaterfall().getTestName();
                }

                // Two success reports are sent with the same adHealthInfo: aHlLSc with the elapsed
                // time and the loaded line-item order, then aHlMxLSc with the MAX waterfall and
                // its latency.
                a_2.aHlLSc(requestId, 3, adHealthInfo.toString(),
                        MaxRewardedAdapter.this.getAdId(), false,
                        MaxRewardedAdapter.this.getElapsedTime(),
                        MA2MaxAdapter.getWaterFallLoadedLineItemOrder(ad),
                        "", "", "");

                a_2.aHlMxLSc(requestId, 3, adHealthInfo.toString(),
                        MaxRewardedAdapter.this.getAdId(), MA2MaxAdapter.getMaxWaterFall(ad),
                        MA2MaxAdapter.getWaterFallLatencyMs(ad), ad.getAdUnitId(),
                        adTestName);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A null MaxError still ends in markFailed, with code 101 and a fixed message, so
                // every load failure reaches the base class.
                if (null != error) {
                    e_2.logEmbraceBreadcrumb(MessageBuilder.of("load rv fail:").append(error.getMessage())
                            .append(" ").append(MJSDK.gtAMy()).toString());
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.getInstance().execute(() -> this.reportLoadError(error));
                    }
                    MaxRewardedAdapter.this.markFailed(new AdError2(error.getCode(), error.getMessage()));
                } else {
                    // 兼容 MaxError 为 null 的情况
                    e_2.logEmbraceBreadcrumb(MessageBuilder.of("load rv fail:unknown error ")
                            .append(MJSDK.gtAMy()).toString());
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.getInstance().execute(this::handleNullLoadError);
                    }
                    MaxRewardedAdapter.this.markFailed(new AdError2(101, "unknown error, MaxError null"));
                }
            }

            /** 上报广告load错误事件 */
            private void reportLoadError(MaxError error) {
                JsonMap errorInfo = new JsonMap();
                errorInfo.put(error.getCode(), "code");
                errorInfo.put(error.getMessage(), "msg");

                a_2.aHlLFl(requestId, 3,
                        MaxRewardedAdapter.this.getAdId(), error.getMessage(),
                        MaxRewardedAdapter.this.getElapsedTime(),
                        "", errorInfo.toString(), "");

                JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
                adHealthInfo.put(MaxRewardedAdapter.this.getAdId(), "parentid");

                a_2.aHlMxLFl(requestId, 3, adHealthInfo.toString(),
                        MaxRewardedAdapter.this.getAdId(), MA2MaxAdapter.getMaxWaterFall(error), MA2MaxAdapter.getWaterFallLatencyMs(error));
            }

            /** 上报 MaxError 为 null 时的load错误事件 */
            private void handleNullLoadError() {
                JsonMap errorInfo = new JsonMap();
                // The health report for a null error uses code -9999, while markFailed receives
                // 101.
                errorInfo.map.put("code", -9999);
                errorInfo.map.put("msg", "unknown error, MaxError null");

                a_2.aHlLFl(requestId, 3,
                        adId, "unknown error, MaxError null",
                        MaxRewardedAdapter.this.getElapsedTime(),
                        "", errorInfo.toJsonString(), "");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                double maxRevenue = ad.getRevenue();
                // Converts revenue to micro-units as in reportShow. The raw double passed after
                // adUnitId is clamped to at least 0.0.
                int revenue = (int) (maxRevenue * 1000000.0D);

                JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
                adHealthInfo.put(MaxRewardedAdapter.this.getAdId(), "parentid");
                adHealthInfo.put(ad.getNetworkName(), "name");
                adHealthInfo.put(ad.getNetworkPlacement(), "placement");

                // Unlike the other reports, this one runs inline in the callback, and
                // notifyClicked follows whether or not ad health is on.
                if (MJSDK.getIsUseAdHealth()) {
                    a_2.aHlSwCi(requestId, 3, adHealthInfo.toString(), revenue, MaxRewardedAdapter.this.getAdId(),
                            adUnitId, maxRevenue > 0.0D ? maxRevenue : 0.0D, ad.getCreativeId(), ad.getAdReviewCreativeId());
                }
                MaxRewardedAdapter.this.notifyClicked();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // The report is queued unconditionally and reportDisplayError checks the ad health
                // flag itself. markError runs immediately, with code 101 when error is null.
                TaskScheduler.getInstance().execute(() -> this.reportDisplayError(ad, error));

                if (null != error) {
                    MaxRewardedAdapter.this.markError(new AdError2(error.getCode(), error.getMessage()));
                } else {
                    // 兼容 MaxError 为 null 的情况
                    MaxRewardedAdapter.this.markError(new AdError2(101, "unknown error, MaxError null"));
                }
            }

            /** 上报广告show错误事件 */
            private void reportDisplayError(MaxAd ad, MaxError error) {
                JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
                adHealthInfo.put(MaxRewardedAdapter.this.getAdId(), "parentid");
                adHealthInfo.put(ad.getNetworkName(), "name");
                adHealthInfo.put(ad.getNetworkPlacement(), "placement");

                if (MJSDK.getIsUseAdHealth()) {
                    int duration = -1;
                    // Duration runs from the last reportShow: a show reported at 10000 ms and a
                    // failure at 10350 ms give 350. An unset reportedAtMs gives -1.
                    if (0L != MaxRewardedAdapter.this.reportedAtMs) {
                        duration = (int) (System.currentTimeMillis() - MaxRewardedAdapter.this.reportedAtMs);
                    }

                    JsonMap errorInfo = new JsonMap();
                    if (null != error) {
                        errorInfo.put(error.getCode(), "code");
                        errorInfo.put(error.getMessage(), "msg");
                    } else {
                        errorInfo.put(-9999, "code");
                        errorInfo.put("unknown error, MaxError null", "msg");
                    }

                    a_2.aHlSwFl(requestId,
                            3, adHealthInfo.toString(),
                            MaxRewardedAdapter.this.getAdId(), adUnitId, duration,
                            errorInfo.toString());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Recorded before markShowing; the close report measures on-screen time from this
                // value.
                MaxRewardedAdapter.this.displayedAtMs = System.currentTimeMillis();
                MaxRewardedAdapter.this.markShowing();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                int revenue = (int) (ad.getRevenue() * 1000000.0D);
                JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
                adHealthInfo.put(MaxRewardedAdapter.this.getAdId(), "parentid");
                adHealthInfo.put(ad.getNetworkName(), "name");
                adHealthInfo.put(ad.getNetworkPlacement(), "placement");

                // This breadcrumb is logged on every close, whatever the ad health flag.
                e_2.logEmbraceBreadcrumb("close rv:" + adHealthInfo.toString());

                String requestId = MaxRewardedAdapter.this.requestId;
                long displayedAtMs = MaxRewardedAdapter.this.displayedAtMs;
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().execute(() -> this.reportHidden(adHealthInfo, revenue, ad, requestId, displayedAtMs));
                }

                MaxRewardedAdapter.this.markClosed();
            }

            /** 上报广告关闭事件 */
            private void reportHidden(JsonMap adHealthInfo, int revenue, MaxAd ad, String requestId, long displayedAtMs) {
                int duration = -1;
                // Duration counts from onAdDisplayed and stays -1 if no display was recorded. The
                // request id and display time are those at the close, before any reload.
                if (0L != displayedAtMs) {
                    duration = (int) (System.currentTimeMillis() - displayedAtMs);
                }

                a_2.aHlSwCl(requestId,
                        3, adHealthInfo.toString(), revenue, MaxRewardedAdapter.this.getAdId(),
                        adUnitId, ad.getRevenue() > 0.0D ? ad.getRevenue() : 0.0D,
                        ad.getCreativeId(), ad.getAdReviewCreativeId(), duration);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The reward callback maps to markPlaying; onRewardedVideoStarted and
                // onRewardedVideoCompleted do nothing.
                MaxRewardedAdapter.this.markPlaying();
            }
        });

        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (null != ad) {
                    // Null ads are dropped; otherwise the report is posted with zero delay.
                    TaskScheduler.queue.postDelayed(() -> this.reportRevenue(ad), 0L);
                }
            }

            private void reportRevenue(MaxAd ad) {
                int maxImpressionRevenue = (int) (ad.getRevenue() * 1000000.0);

                JsonMap adHealthInfo = AdHealthParamsFactory.create("applovinmax", "parent");
                adHealthInfo.put(MaxRewardedAdapter.this.getAdId(), "parentid");
                adHealthInfo.put(ad.getNetworkName(), "name");
                adHealthInfo.put(ad.getNetworkPlacement(), "placement");

                // Logged as a show success on every revenue callback, independent of the ad health
                // flag.
                e_2.logEmbraceBreadcrumb("show rv success:" + adHealthInfo.toString());

                if (MJSDK.getIsUseAdHealth()) {
                    String adTestName = "";
                    if (null != ad.getWaterfall()) {
                        adTestName = ad.getWaterfall().getTestName();
                    }

                    int duration = -1;
                    // Uses the same rule as the display-failure duration: the time since
                    // reportShow, or -1 if reportedAtMs was never set.
                    if (0L != MaxRewardedAdapter.this.reportedAtMs) {
                        duration = (int) (System.currentTimeMillis() - MaxRewardedAdapter.this.reportedAtMs);
                    }

                    a_2.aHlSwSc(requestId, 3, adHealthInfo.toString(), maxImpressionRevenue, MaxRewardedAdapter.this.getAdId(),
                            adUnitId, ad.getRevenue() > 0.0D ? ad.getRevenue() : 0.0D,
                            ad.getCreativeId(), ad.getAdReviewCreativeId(), adTestName,
                            MA2MaxAdapter.getWaterFallLoadedLineItemOrder(ad), duration);
                }

                JsonMap adjustExtraData = new JsonMap();
                // Any exception while filling the map is swallowed, so ckSdRi still receives
                // whatever fields were set. Revenue that is not positive is sent as 0.0.
                try {
                    adjustExtraData.put("rewardvideo", "adunit_format");
                    adjustExtraData.put(ad.getRevenue() > 0 ? ad.getRevenue() : 0.0d, "publisher_revenue");
                    adjustExtraData.put(ad.getNetworkName(), "network_name");
                    adjustExtraData.put(ad.getAdUnitId(), "adunit_id");
                    adjustExtraData.put(c_2.getCny(), "country");
                    adjustExtraData.put(ad.getAdUnitId(), "adgroup_id");
                } catch (Exception ignored) { }
                a_2.getInstance().ckSdRi(adjustExtraData.toString(), 3);

                // Firbase Revenue事件，广告收益数据上报
                float fireb_revenue = a_2.iCSAInEt(ad.getRevenue());
                if (fireb_revenue > 0) {
                    if (a_2.iFiAIpSVD()) {
                        JsonMap adManagerExtraData = new JsonMap();
                        try {
                            adManagerExtraData.put("appLovin", "ad_platform");
                            adManagerExtraData.put(ad.getNetworkName(), "ad_source");
                            adManagerExtraData.put(ad.getFormat().getLabel(), "ad_format");
                            adManagerExtraData.put(ad.getAdUnitId(), "ad_unit_name");
                            adManagerExtraData.put(fireb_revenue, "value");
                            adManagerExtraData.put("USD", "currency");
                            e_2.fiE("ad_impression", adManagerExtraData.toString());
                        } catch (Exception ignored) {
                        }
                    }

                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(fireb_revenue);
                    }

                    if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                        JsonMap tenjinRevenue = new JsonMap();
                        tenjinRevenue.put(h_2.getNCMx(), "country");
                        tenjinRevenue.put(ad.getAdUnitId(), "ad_unit_id");
                        tenjinRevenue.put(ad.getFormat().getLabel(), "format");
                        tenjinRevenue.put(ad.getPlacement(), "placement");
                        tenjinRevenue.put(ad.getNetworkPlacement(), "network_placement");
                        tenjinRevenue.put(ad.getNetworkName(), "network_name");
                        tenjinRevenue.put(ad.getRevenuePrecision(), "revenue_precision");
                        tenjinRevenue.put(fireb_revenue, "revenue");
                        tenjinRevenue.put(fireb_revenue, "publisher_revenue_decimal");
                        // The micro value is the float revenue times one million: 0.25 gives
                        // 250000.
                        tenjinRevenue.put(fireb_revenue * 1000000F, "publisher_revenue_micro");
                        tenjinRevenue.put("USD", "ad_revenue_currency");
                        tenjinRevenue.put(ad.getCreativeId(), "creative_id");
                        e_2.tjAIiEe(tenjinRevenue.toString());
                    }
                }

                // Send revenue event to 3rd party.
                if (null != MJSDK.callbackExt) {
                    // The external callback receives ecpm as revenue times 1000 in string form:
                    // 0.25 gives "250.0".
                    JsonMap callbackData = new JsonMap();
                    callbackData.put(c_2.getCny(), "country");
                    callbackData.put(ad.getAdUnitId(), "adunit");
                    callbackData.put(ad.getFormat().getLabel(), "adtype");
                    callbackData.put(ad.getNetworkPlacement(), "placement");
                    callbackData.put(String.valueOf(ad.getRevenue() * 1000.0), "ecpm");
                    MJSDK.callbackExt.onAdShown(callbackData.toString());
                }
            }

        });
    }
}
