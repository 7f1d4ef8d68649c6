/*
 * Loads and shows a Google Mobile Ads rewarded ad for one ad unit, and reports each step of its
 * life through a_2 calls tagged with the current request id. performLoad or requestAd reset the
 * per-request fields and pick a new request id. startLoad then runs on a worker thread, may
 * replace the unit id from remote config, and hands off to loadAd on the main thread, which calls
 * RewardedAd.load with a RewardLoadCallback. On success that callback stores the ad, attaches a
 * RewardContentCallback and a RewardPaidCallback, and calls markLoaded, after which showAdImpl can
 * display it. The nested callbacks reach this object's fields through loadCallback.video, and most
 * of their reports run as later executor tasks.
 */
package ads.rewarded;

import json.JsonMap;

import ads.AdError2;

import ads.max.banner.AdapterInfoLogger;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.UUID;

import adhealth.AdHealthParamsFactory;

import sql.render.JsonParser;
import sql.render.MessageBuilder;

import util.StringUtils;
import util.TaskScheduler;

public final class AdmobRewardVideo extends RewardedAdBase {
    /**
     * Non-null from a successful load until the ad is dismissed, fails to show, or a later load
     * fails; canShow is true exactly while it is set.
     */
    public RewardedAd rewardedAd;
    /**
     * Revenue of the latest paid event, in micros divided by 1,000,000 (for example 2500 micros
     * gives 0.0025). It is reset to 0 for each request, so a click before any paid event reports
     * 0.
     */
    public double revenue = 0;
    /**
     * Wall-clock millis at which the full-screen ad appeared, or 0 if it has not appeared. The
     * dismiss report derives its keep time from this value and sends -1 when it is 0.
     */
    public long shownAt = 0L;
    /**
     * Set only inside reportShowStart, which runs only when ad health is on. Otherwise it stays 0,
     * and the paid and show-failure reports send a keep time of -1.
     */
    public long showStartedAt = 0L;

    public final static int STATE_IDLE = 0;

    public AdmobRewardVideo(String unitId, Activity host) {
        super(unitId, host);
    }

    @Override
    public final void performLoad() {
        // A request prepared by the base class in amazonResponse is reused as is; otherwise a
        // plain empty AdRequest is built.
        if (null != amazonResponse) {
            requestAd((AdRequest)amazonResponse);
        } else {
            requestAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public final void destroy() {
    }

    public final void requestAd(AdRequest request) {
        // These are reset so that timings and revenue from the previous show never leak into the
        // reports of the new request.
        revenue = 0L;
        shownAt = 0L;
        showStartedAt = 0L;
        loadTimeMillis = System.currentTimeMillis();
        // A fresh UUID ties together every report of this load cycle and of the show that follows
        // it.
        requestId = UUID.randomUUID().toString();

        final AdRequest dummy = request;
        // Loading continues off the calling thread. The request is passed through so that
        // startLoad can forward it unchanged to the main thread.
        TaskScheduler.worker.schedule(() -> AdmobRewardVideo.this.startLoad(dummy), 0L);
    }

    private void reportLoadStart() {
        a_2.aHlLRt(requestId, 3, adUnitId);
    }

    private void startLoad(AdRequest request) {
        // The remote config is fetched with a_2.rAobClCI(3) and parsed as JSON; only its "id"
        // entry is read here.
        String rewardConfig = a_2.rAobClCI(3);
        JsonParser configJson = JsonParser.parse(rewardConfig);
        String overrideUnitId = configJson.getString("id");
        // A unit id from the remote config replaces the configured one.
        if (!StringUtils.isEmpty(overrideUnitId)) {
            adUnitId = overrideUnitId;
        }

        // The load-start report is queued only after the unit id override, so reportLoadStart sees
        // the replaced adUnitId.
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.worker.schedule(() -> AdmobRewardVideo.this.reportLoadStart(), 0L);
        }
        TaskScheduler.worker.schedule(() -> a_2.aLdRt(3), 0L);
        // RewardedAd.load is issued from the main thread, while the two report tasks above go to
        // the worker.
        TaskScheduler.runOnMain(() -> AdmobRewardVideo.this.loadAd(request), 0L);
    }

    private void loadAd(AdRequest request) {
        // If the host activity is gone, the load is dropped without any callback, so no loaded or
        // failed state is signalled.
        if (null == activityRef.get())
            return;

        // The application context is used so that the load does not hold the activity.
        RewardedAd.load(
                activityRef.get().getApplicationContext(),
                getAdUnitId(),
                request,
                new RewardLoadCallback(this));
    }

    @Override
    public final boolean canShow() {
        return rewardedAd != null;
    }

    @Override
    public final void showAdImpl(String where) {
        // Both an ad and a live activity are needed. Otherwise the show ends at markError with
        // code 101 and no ad-health report.
        if (rewardedAd != null && activityRef.get() != null) {
            // The placement is kept on the object because the paid, click, dismiss and
            // show-failure reports all read it later.
            placement = where;
            if (MJSDK.getIsUseAdHealth()) {
                // The ad is captured as a local so the background report still has it even if a
                // callback clears rewardedAd meanwhile.
                RewardedAd ad = rewardedAd;
                TaskScheduler.getInstance().execute(() -> reportShowStart(where, ad));
            }

            rewardedAd.show(activityRef.get(), new OnUserEarnedRewardListener() {
                @Override
                public final void onUserEarnedReward(RewardItem rewardItem) {
                    // markPlaying is signalled only when the SDK grants the reward, which can be
                    // before or without a dismiss.
                    markPlaying();
                }
            });
        } else {
            markError(new AdError2(101, "show admob rewardvideo failed, null rewardVideoAd"));
        }
    }

    /**
     * Runs on a background executor, with the ad being shown: a dismiss or show failure may have
     * cleared rewardedAd by then.
     */
    private void reportShowStart(String placementName, RewardedAd rewardedAd) {
        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(getAdUnitId(), "parentid");

        // Loaded-adapter details are optional; when present they are copied into extras under
        // "name" and "placement".
        AdapterResponseInfo adapterInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (null != adapterInfo) {
            AdapterInfoLogger.copyAdapterInfo(adapterInfo, extras, "name", "placement");
        }

        // The timestamp is taken when this task runs, so it may lag the actual show call slightly.
        showStartedAt = System.currentTimeMillis();
        a_2.aHlSwRt(
                requestId,
                3,
                extras.toString(),
                0,
                getAdUnitId(),
                placementName,
                rewardedAd.getResponseInfo().getResponseId(), "");
    }

    /**
     * Holds the owning AdmobRewardVideo explicitly; the two nested callbacks created here reach
     * all shared state through it.
     */
    public final class RewardLoadCallback extends RewardedAdLoadCallback {
        private final AdmobRewardVideo video;

        public RewardLoadCallback(AdmobRewardVideo video) {
            this.video = video;
        }

        @Override
        public final void onAdLoaded(RewardedAd ad) {
            super.onAdLoaded(ad);
            if (MJSDK.getIsUseAdHealth()) {
                // The load-success report runs on the executor and receives the loaded ad directly
                // rather than reading the field.
                TaskScheduler.getInstance().execute(() -> reportLoadSuccess(ad));
            }
            video.rewardedAd = ad;
            // Both callbacks are attached before markLoaded, so any show triggered by the loaded
            // signal already has them in place.
            video.rewardedAd.setFullScreenContentCallback(new RewardContentCallback(this, ad));
            video.rewardedAd.setOnPaidEventListener(new RewardPaidCallback(this, ad));
            video.markLoaded();
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            // Clearing the ad makes canShow false, so an ad kept from an earlier load cannot be
            // shown after a failed reload.
            video.rewardedAd = null;
            if (MJSDK.getIsUseAdHealth()) {
                TaskScheduler.getInstance().execute(() -> reportLoadFailure(error));
            }

            // The SDK error code and message are carried over unchanged into AdError2.
            video.markFailed(new AdError2(error.getCode(), error.getMessage()));
        }

        /**
         * getElapsedTime() is read when this task runs on the executor, not at the moment of the
         * callback.
         */
        private void reportLoadSuccess(RewardedAd ad) {
            JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
            extras.put(video.getAdUnitId(), "parentid");

            AdapterResponseInfo adapterInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (null != adapterInfo) {
                AdapterInfoLogger.copyAdapterInfo(adapterInfo, extras, "name", "placement");
            }

            // The loaded ad's response details are reported with the fixed values false, -1 and
            // three empty strings.
            a_2.aHlLSc(
                    video.requestId,
                    3,
                    extras.toString(),
                    video.getAdUnitId(),
                    false,
                    video.getElapsedTime(),
                    -1, "", "", "");
        }

        private void reportLoadFailure(LoadAdError error) {
            a_2.aHlLFl(this.video.requestId,
                    3,
                    this.video.getAdUnitId(),
                    error.getMessage(),
                    this.video.getElapsedTime(),
                    "",
                    "",
                    "");
        }

        /**
         * Created once per loaded ad, so the ad it reports on is the one whose paid event fired,
         * even if the video has moved on.
         */
        public final class RewardPaidCallback implements OnPaidEventListener {
            private final RewardLoadCallback loadCallback;
            private final RewardedAd rewardedAd;

            public RewardPaidCallback(RewardLoadCallback callback, RewardedAd ad) {
                this.loadCallback = callback;
                this.rewardedAd = ad;
            }

            @Override
            public final void onPaidEvent(AdValue adValue) {
                // The revenue field is updated on the callback thread before the report is queued,
                // so a click right after a paid event already sees it.
                loadCallback.video.revenue = ((double) adValue.getValueMicros() / 1000000.0D);

                // Unlike the other callbacks, this task is queued even when ad health is off,
                // because the analytics sends below do not depend on it.
                TaskScheduler.getInstance().execute(() -> reportPaidEvent(rewardedAd, adValue));
            }

            private void reportPaidEvent(RewardedAd ad, AdValue adValue) {
                JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                extras.put(loadCallback.video.getAdUnitId(), "parentid");

                AdapterResponseInfo adapterInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                if (null != adapterInfo) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, extras, "name", "placement");
                }

                if (MJSDK.getIsUseAdHealth()) {
                    // Keep time is the number of millis since showStartedAt, or -1 if
                    // reportShowStart never ran.
                    int keepTime = 0L != loadCallback.video.showStartedAt
                            ? (int)(System.currentTimeMillis() - loadCallback.video.showStartedAt)
                            : -1;

                    a_2.aHlSwSc(loadCallback.video.requestId,
                            3,
                            extras.toString(),
                            0,
                            loadCallback.video.getAdUnitId(),
                            loadCallback.video.placement,
                            (double) adValue.getValueMicros() / 1000000.0D,
                            ad.getResponseInfo().getResponseId(),
                            "","",
                            -1,
                            keepTime);
                }

                JsonMap meta = new JsonMap();
                // Any exception while filling meta is swallowed, so a partly filled map is still
                // sent with code 7 below.
                try {
                    meta.put("rewardvideo", "adunit_format");
                    meta.put((double) adValue.getValueMicros() / 1000000.0D, "publisher_revenue");
                    if (null != ad.getResponseInfo()) {
                        meta.put(ad.getResponseInfo().getMediationAdapterClassName(), "network_name");
                    }
                    meta.put(String.valueOf(adValue.getPrecisionType()), "precision");
                    meta.put(ad.getAdUnitId(), "adunit_id");
                    meta.put(c_2.getCny(), "country");
                    meta.put(ad.getAdUnitId(), "adgroup_id");
                } catch (Exception e) {
                }
                a_2.getInstance().ckSdRi(meta.toString(), 7);

                // a_2.iCSAInEt turns the micros value into a float. The three sends that follow
                // happen only when the result is positive.
                float revenue = a_2.iCSAInEt((double) adValue.getValueMicros() / 1000000.0D);
                if (revenue > 0.0F) {
                    // The ad_impression event is sent only when a_2.iFiAIpSVD allows it; a build
                    // failure skips the send silently.
                    if (a_2.iFiAIpSVD()) {
                        JsonMap firebaseEvent = new JsonMap();
                        try {
                            firebaseEvent.put("admob", "ad_platform");
                            if (null != ad.getResponseInfo() && null != ad.getResponseInfo().getLoadedAdapterResponseInfo()) {
                                AdapterResponseInfo adapterInfo1 = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                                firebaseEvent.put(adapterInfo1.getAdSourceName(), "ad_source");
                            }
                            firebaseEvent.put("rewardvideo", "ad_format");
                            firebaseEvent.put(ad.getAdUnitId(), "ad_unit_name");
                            firebaseEvent.put(revenue, "value");
                            // The currency is always labelled USD; the SDK's own currency code is
                            // not read.
                            firebaseEvent.put("USD", "currency");

                            e_2.fiE("ad_impression", firebaseEvent.toString());
                        } catch (Exception e) {
                        }
                    }

                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(revenue);
                    }

                    // This needs the Tenjin ROAS switch, a_2.iTjEtSVD, and a current activity.
                    if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                        JsonMap tenjinEvent = new JsonMap();
                        tenjinEvent.put(h_2.getNCMx(), "country");
                        tenjinEvent.put(ad.getAdUnitId(), "ad_unit_id");
                        tenjinEvent.put("rewardvideo", "format");
                        if (null != adapterInfo) {
                            // The ad source id is written both as placement and as
                            // network_placement.
                            tenjinEvent.put(adapterInfo.getAdSourceId(), "placement");
                            tenjinEvent.put(adapterInfo.getAdSourceId(), "network_placement");
                            tenjinEvent.put(adapterInfo.getAdSourceName(), "network_name");
                            tenjinEvent.put(adapterInfo.getAdSourceInstanceId(), "creative_id");
                        }
                        tenjinEvent.put(String.valueOf(adValue.getPrecisionType()), "revenue_precision");
                        tenjinEvent.put(revenue, "revenue");
                        tenjinEvent.put(revenue, "publisher_revenue_decimal");
                        // This scales the converted revenue back up: 0.0025 becomes 2500.0. It is
                        // a float, so large values can lose precision.
                        tenjinEvent.put(revenue * 1000000.0F, "publisher_revenue_micro");
                        tenjinEvent.put("USD", "ad_revenue_currency");

                        e_2.tjAIiEe(tenjinEvent.toString());
                    }
                }

                // The host app's callback gets the raw micros over 1,000,000, unconverted by a_2,
                // as a string under "ecpm"; 2500 micros gives "0.0025".
                if (null != MJSDK.callbackExt) {
                    JsonMap callbackEvent = new JsonMap();
                    callbackEvent.put(c_2.getCny(), "country");
                    callbackEvent.put(ad.getAdUnitId(), "adunit");
                    callbackEvent.put("rewardvideo", "adtype");

                    if (null != adapterInfo) {
                        callbackEvent.put(adapterInfo.getAdSourceId(), "placement");
                    }

                    callbackEvent.put(String.valueOf((double)adValue.getValueMicros() / 1000000.0D), "ecpm");
                    MJSDK.callbackExt.onAdShown(callbackEvent.toString());
                }
            }
        }

        /**
         * It reads the shared video state through the load callback, but response details always
         * come from the ad captured at load time.
         */
        public final class RewardContentCallback extends FullScreenContentCallback {
            private final RewardLoadCallback loadCallback;
            private final RewardedAd rewardedAd;

            public RewardContentCallback(RewardLoadCallback callback, RewardedAd ad) {
                this.loadCallback = callback;
                this.rewardedAd = ad;
            }

            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                // The click report runs synchronously on the callback thread, unlike the executor
                // tasks used elsewhere, and only when ad health is on.
                JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                extras.put(loadCallback.video.getAdUnitId(), "parentid");

                AdapterResponseInfo adapterInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                if (null != adapterInfo) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, extras, "name", "placement");
                }

                if (MJSDK.getIsUseAdHealth()) {
                    a_2.aHlSwCi(loadCallback.video.requestId,
                            3,
                            extras.toString(),
                            0,
                            loadCallback.video.getAdUnitId(),
                            loadCallback.video.placement,
                            loadCallback.video.revenue,
                            rewardedAd.getResponseInfo().getResponseId(),
                            "");
                }

                // The click is passed to the base class after the report, whatever the ad-health
                // setting.
                loadCallback.video.notifyClicked();
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                extras.put(loadCallback.video.getAdUnitId(), "parentid");

                AdapterResponseInfo adapterInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                if (null != adapterInfo) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, extras, "name", "placement");
                }

                // The response id and the fields below are read now because a new requestAd can
                // reset them before the queued report runs.
                String responseId = rewardedAd.getResponseInfo().getResponseId();

                // A "close rv:" breadcrumb with the adapter extras is logged on every dismiss,
                // whatever the ad-health setting.
                e_2.logEmbraceBreadcrumb(
                        MessageBuilder.builder("close rv:")
                        .append(extras.toString())
                        .toString());
                AdmobRewardVideo video = loadCallback.video;
                String requestId = video.requestId;
                double revenue = video.revenue;
                long shownAt = video.shownAt;
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().execute(() -> reportDismiss(extras, responseId, requestId, revenue, shownAt));
                }

                // The ad is cleared before markClosed, so canShow is already false for anything
                // reacting to the close.
                loadCallback.video.rewardedAd = null;
                loadCallback.video.markClosed();
            }

            private void reportDismiss(JsonMap extras, String responseId, String requestId, double revenue, long shownAt) {
                AdmobRewardVideo video = loadCallback.video;
                // This uses shownAt, set by onAdShowedFullScreenContent, as it was at the dismiss;
                // a load started since then resets it. It differs from the paid and show-failure
                // reports, which time from showStartedAt.
                int keepTime =  0L != shownAt
                        ? (int)(System.currentTimeMillis() - shownAt)
                        : -1;

                a_2.aHlSwCl(
                        requestId,
                        3,
                        extras.toJson(),
                        0,
                        video.adUnitId,
                        video.placement,
                        revenue,
                        responseId,
                        "",
                        keepTime);
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                // Adapter info is read on the callback thread, but the queued task reads
                // requestId, placement and showStartedAt only when it runs.
                AdapterResponseInfo adapterInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                TaskScheduler.getInstance().execute(() -> reportShowFailure(adapterInfo, adError));

                // The failed ad is dropped so that it cannot be shown again; a new load is needed
                // before canShow is true.
                this.loadCallback.video.rewardedAd = null;
                this.loadCallback.video.markError(new AdError2(adError.getCode(), adError.getMessage()));
            }

            private void reportShowFailure(AdapterResponseInfo adapterInfo, AdError adError) {
                JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                extras.put(loadCallback.video.getAdUnitId(), "parentid");
                if (null != adapterInfo) {
                    AdapterInfoLogger.copyAdapterInfo(adapterInfo, extras, "name", "placement");
                }

                if (MJSDK.getIsUseAdHealth()) {
                    int keepTime = 0L != loadCallback.video.showStartedAt
                            ? (int)(System.currentTimeMillis() - loadCallback.video.showStartedAt)
                            : -1;
                    JsonMap failExtra = new JsonMap();
                    // The SDK error's code and message go into a separate JSON string rather than
                    // into extras.
                    failExtra.put(adError.getCode(), "code");
                    failExtra.put(adError.getMessage(), "msg");

                    a_2.aHlSwFl(
                            loadCallback.video.requestId,
                            3,
                            extras.toString(),
                            this.loadCallback.video.getAdUnitId(),
                            loadCallback.video.placement,
                            keepTime,
                            failExtra.toString());
                }
            }

            @Override
            public final void onAdImpression() {
                // No work is done on impression; revenue arrives through the paid event listener
                // instead.
                super.onAdImpression();
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // shownAt is set before markShowing, so the dismiss path always has the appearance
                // time for its keep time.
                loadCallback.video.shownAt = System.currentTimeMillis();
                loadCallback.video.markShowing();
            }
        }
    }
}
