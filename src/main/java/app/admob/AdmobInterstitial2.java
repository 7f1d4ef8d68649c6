/*
 * Loads, shows and reports one full-screen interstitial ad from the Google Mobile Ads SDK for a
 * single ad unit, as a slot driven by the AdSlot base class. performLoad picks the request,
 * startLoad resets the per-load state and issues the load, and the load callback stores the ad and
 * attaches show and paid-event listeners that update revenue, showTime and the slot state.
 * showAdImpl displays the stored ad, and a dismissal or a show failure clears it, so canShow stays
 * false until the next load. Health and revenue reports run later on TaskScheduler, so they read
 * the shared fields as they are at run time unless values are captured first.
 */
package app.admob;

import json.JsonMap;

import android.app.Activity;
import android.os.Bundle;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.UUID;

import ads.AdError2;
import ads.max.banner.AdapterInfoLogger;
import adhealth.AdHealthParamsFactory;
import util.TaskScheduler;
import sql.render.MessageBuilder;

public final class AdmobInterstitial2 extends AdSlot {
    /**
     * Holds the loaded ad from onAdLoaded until a dismissal or show failure; null means there is
     * nothing to show, and canShow checks this field alone.
     */
    public InterstitialAd interstitialAd;
    /**
     * Value in currency units from the latest paid event of the current load, e.g. 1,250,000
     * micros stored as 1.25; startLoad resets it to 0.0, and the click and close reports read it.
     */
    public double revenue = 0.0;
    /**
     * Wall-clock millis when the ad went full screen; 0 means it has not been shown, and the close
     * report turns that into a duration of -1.
     */
    public long showTime = 0;
    /**
     * Set only by reportAdHealthShow, so with ad health off it stays 0 and the show-failure and
     * paid reports send a duration of -1.
     */
    public long lastEventTime = 0; // 上一次展示健康上报时间，用于计算后续展示事件的duration


    public AdmobInterstitial2(String adUnitID, Activity activity) {
        super(adUnitID, activity);
    }


    @Override
    public boolean canShow() {
        // A loaded ad is enough here; there is no expiry or activity check, and showAdImpl checks
        // the activity itself.
        return interstitialAd != null;
    }

    @Override
    public void performLoad() {
        // The pending bid response is cast and used as the request itself, so it must already be
        // an AdRequest.
        if (amazonResponse != null) {
            // State 2 marks a load that carries the Amazon bid; onAdLoaded marks the bid used.
            loadState = 2;
            startLoad((AdRequest) amazonResponse);
        } else {
            startLoad(new AdRequest.Builder().build());
        }
    }


    @Override
    public void showAdImpl(String placement) {
        // Both the ad and a live activity reference are required; if either is missing, error code
        // 101 goes through markError and nothing is shown.
        if ((interstitialAd == null) || activityRef.get() == null) {
            markError(new AdError2(101, "show admob interstitial failed, null interstitialAd"));
            return;
        }

        //展示广告时，重置placement
        this.placement = placement;
        if (MJSDK.getIsUseAdHealth()) {
            // The ad is copied into a local so the posted report still has it after a close or
            // show failure sets the field to null.
            InterstitialAd ad = interstitialAd;
            TaskScheduler.getInstance().post(() -> reportAdHealthShow(placement, ad));
        }

        // The show does not wait for the posted health report, so that report may run after
        // showTime is set or even after dismissal.
        interstitialAd.show(activityRef.get());
    }

    @Override
    public void destroy() {
    }


    /**
     * 开始加载广告
     */
    public void startLoad(AdRequest request) {
        // Clears the per-load values so figures from the previous ad do not reach reports for this
        // one; the fresh requestId links this load's request, load, show, click and close reports.
        revenue = 0.0;
        showTime = 0;
        lastEventTime = 0;
        loadTimeMillis = System.currentTimeMillis();
        requestId = UUID.randomUUID().toString();

        // save ad report,load request event
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().post(() -> reportAdHealthRequest());
        }

        // Posted whether or not the ad health flag is on, unlike the request report above.
        TaskScheduler.getInstance().post(() -> a_2.aLdRt(2));

        // With no activity, the load is skipped after the request reports are already queued, and
        // no failure callback or state change follows.
        if (activityRef.get() == null) return;
        InterstitialAd.load(activityRef.get().getApplicationContext(), unitId(), request, new InterstitialAdLoadCallback() {
            private void reportLoadFailed(LoadAdError adError) {
                // Uses the slot's requestId as it stands when the posted task runs, with empty
                // strings for the trailing fields.
                a_2.aHlLFl(requestId, 2, unitId(), adError.getMessage(), getElapsedTime(), "", "", "");
            }

            private void reportLoaded(InterstitialAd ad) {
                JsonMap adReport = AdHealthParamsFactory.create("admob", "parent");
                adReport.put(unitId(), "parentid");
                // The loaded adapter info can be null, so adapter fields are copied into the
                // report only when it is present.
                AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    AdapterInfoLogger.copyAdapterInfo(loadedAdapterResponseInfo, adReport, "name", "placement");
                }
                a_2.aHlLSc(requestId, 2, adReport.toString(), unitId(), false, getElapsedTime(), -1,
                        "", "", "");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Drops any ad left from an earlier load, so canShow is false after a failed
                // reload.
                interstitialAd = null;

                // save ad report,load fail event
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().post(() -> reportLoadFailed(adError));
                }
                // The SDK's error code and message are passed unchanged into the slot's failure
                // path.
                markFailed(new AdError2(adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onAdLoaded(final InterstitialAd ad) {
                super.onAdLoaded(ad);
                // 添加打印responseInfo
                Bundle testExtraBundle = ad.getResponseInfo().getResponseExtras();
                // Test logging only: each response extra is logged with its key and value.
                for (String key : testExtraBundle.keySet()) {
                    LogUtil.logTestFormat("testadmob extra", key, testExtraBundle.get(key));
                }

                // A response without a loaded adapter has no loaded credentials to log.
                Bundle testCredentialBundle = ad.getResponseInfo().getLoadedAdapterResponseInfo() != null
                        ? ad.getResponseInfo().getLoadedAdapterResponseInfo().getCredentials() : new Bundle();
                for (String key : testCredentialBundle.keySet()) {
                    LogUtil.logTestFormat("testadmob loaded credential", key, testCredentialBundle.get(key));
                }
                // Logs the credentials of every adapter in the response, not only the one that
                // filled, tagged by ad source name.
                for (AdapterResponseInfo adapterResponseInfo : ad.getResponseInfo().getAdapterResponses()) {
                    Bundle tempCredentialBundle = adapterResponseInfo.getCredentials();
                    for (String key : tempCredentialBundle.keySet()) {
                        LogUtil.logTestFormat("testadmob one credential", adapterResponseInfo.getAdSourceName(), key, tempCredentialBundle.get(key));
                    }
                }
                // save ad report,load success event
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().post(() -> reportLoaded(ad));
                }
                // The field is set before the listeners are attached and before markLoaded, so
                // callers are told the slot is loaded only after the callbacks are in place.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        JsonMap adReport = AdHealthParamsFactory.create("admob", "parent");
                        adReport.put(unitId(), "parentid");
                        AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                        if (loadedAdapterResponseInfo != null) {
                            AdapterInfoLogger.copyAdapterInfo(loadedAdapterResponseInfo, adReport, "name", "placement");
                        }
                        // Read now, while the ad is still referenced, for the posted close report.
                        String responseId = ad.getResponseInfo().getResponseId();

                        // The breadcrumb is logged on every close, whatever the ad health flag.
                        e_2.logEmbraceBreadcrumb(MessageBuilder.prefix("close inter:").append(adReport.toString()).toString());
                        // 添加关闭事件上报
                        String requestId = AdmobInterstitial2.this.requestId;
                        double revenue = AdmobInterstitial2.this.revenue;
                        long showTime = AdmobInterstitial2.this.showTime;
                        if (MJSDK.getIsUseAdHealth()) {
                            // adReport, responseId and this close's request id, revenue and show
                            // time are captured on the callback thread and passed in, so the
                            // posted task reads neither the cleared ad nor a reload's values.
                            TaskScheduler.getInstance().post(() -> reportClosed(adReport, responseId, requestId, revenue, showTime));
                        }

                        // Clearing before markIdle means canShow is already false when the slot
                        // goes idle, so showing again needs a new load.
                        interstitialAd = null;
                        markIdle();
                    }

                    private void reportClosed(JsonMap adReport, String responseId, String requestId, double revenue, long showTime) {
                        int elapsed;
                        if (0 != showTime) {  // 没有展示时间时，duration置为-1
                            // Example: showTime 10,000 and close at 25,000 gives 15,000 ms; an int
                            // holds durations up to about 24 days.
                            elapsed = (int) (System.currentTimeMillis() - showTime);
                        } else {
                            elapsed = -1;
                        }

                        // Request id, revenue and show time are the captured values, while the
                        // adUnitId and placement fields are read when the task runs.
                        a_2.aHlSwCl(requestId, 2,
                                adReport.getString(),
                                0,
                                adUnitId,
                                placement,
                                revenue,
                                responseId,
                                "", elapsed);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The failed ad is dropped at once, so a new load is needed before the
                        // next show.
                        interstitialAd = null;
                        // 添加错误上报
                        AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                        // Posted whatever the ad health flag; the flag is checked inside the task,
                        // so only the report, not the posting, depends on it.
                        TaskScheduler.getInstance().post(() -> reportShowFailed(loadedAdapterResponseInfo, adError));

                        markError(new AdError2(adError.getCode(), adError.getMessage()));
                    }

                    private void reportShowFailed(AdapterResponseInfo loadInfo, AdError adError) {
                        // save ad report,show fail event
                        JsonMap adReport = AdHealthParamsFactory.create("admob", "parent");
                        adReport.put(unitId(), "parentid");
                        if (loadInfo != null) {
                            AdapterInfoLogger.copyAdapterInfo(loadInfo, adReport, "name", "placement");
                        }
                        if (MJSDK.getIsUseAdHealth()) {
                            int elapsed;
                            // lastEventTime comes from the show report, so the duration runs from
                            // when that report ran; 0 gives -1.
                            if (0 != lastEventTime) {
                                elapsed = (int) (System.currentTimeMillis() - lastEventTime);
                            } else {
                                elapsed = -1;
                            }

                            JsonMap errorInfo = new JsonMap();
                            errorInfo.put(adError.getCode(), "code");
                            errorInfo.put(adError.getMessage(), "msg");

                            // requestId and placement are read from the slot when this task runs,
                            // not captured at failure time.
                            a_2.aHlSwFl(AdmobInterstitial2.this.requestId,
                                    2,
                                    adReport.toString(),
                                    unitId(),
                                    AdmobInterstitial2.this.placement,
                                    elapsed,
                                    errorInfo.toString());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Starts the clock that the close report uses for its duration.
                        AdmobInterstitial2.this.showTime = System.currentTimeMillis();
                        markShowing();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Unlike the other events, the click report is built and sent on the
                        // callback thread, not posted.
                        JsonMap adReport = AdHealthParamsFactory.create("admob", "parent");
                        adReport.put(unitId(), "parentid");
                        AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                        if (loadedAdapterResponseInfo != null) {
                            AdapterInfoLogger.copyAdapterInfo(loadedAdapterResponseInfo, adReport, "name", "placement");
                        }
                        // 添加点击事件上报
                        if (MJSDK.getIsUseAdHealth()) {
                            // Sends whatever revenue the latest paid event stored, or 0.0 if none
                            // has arrived yet.
                            a_2.aHlSwCi(requestId, 2,
                                    adReport.toString(), 0,
                                    unitId(),
                                    placement,
                                    revenue,
                                    ad.getResponseInfo().getResponseId(),
                                    "");
                        }
                        // The click is passed on whether or not reporting is on.
                        notifyClicked();
                    }
                });

                interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(final AdValue adValue) {
                        // Micros to units: 1,250,000 micros becomes 1.25; this is stored before
                        // the report is posted, so later click and close reports see it.
                        revenue = adValue.getValueMicros() / 1000000.0;  // 格式化为实际价值
                        // The ad from this load is passed in, so the report does not depend on the
                        // field, which may be cleared by then.
                        TaskScheduler.getInstance().post(() -> reportPaidEvent(ad, adValue));
                    }

                    private void reportPaidEvent(InterstitialAd ad, AdValue adValue) {
                        JsonMap adReport = AdHealthParamsFactory.create("admob", "parent");
                        adReport.put(unitId(), "parentid");
                        AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                        if (loadedAdapterResponseInfo != null) {
                            AdapterInfoLogger.copyAdapterInfo(loadedAdapterResponseInfo, adReport, "name", "placement");
                        }
                        if (MJSDK.getIsUseAdHealth()) {
                            int elapsed;
                            // Same rule as the show-failure report: lastEventTime 5,000 and report
                            // at 7,500 gives 2,500 ms; 0 gives -1.
                            if (0 != lastEventTime) {
                                elapsed = (int) (System.currentTimeMillis() - lastEventTime);
                            } else {
                                elapsed = -1;
                            }
                            a_2.aHlSwSc(requestId, 2,
                                    adReport.toString(),
                                    0,
                                    unitId(),
                                    placement,
                                    adValue.getValueMicros() / 1000000.0,
                                    ad.getResponseInfo().getResponseId(),
                                    "", "",
                                    -1,
                                    elapsed);
                        }


                        // Exceptions while filling this map are swallowed, and the partly filled
                        // map is still sent below.
                        JsonMap paramsMap = new JsonMap();
                        try {
                            paramsMap.put("interstitial", "adunit_format");
                            paramsMap.put(adValue.getValueMicros() / 1000000.0, "publisher_revenue");
                            // The network name is added only when response info is present.
                            if (ad.getResponseInfo() != null) {
                                paramsMap.put(ad.getResponseInfo().getMediationAdapterClassName(), "network_name");
                            }
                            paramsMap.put(String.valueOf(adValue.getPrecisionType()), "precision");
                            paramsMap.put(ad.getAdUnitId(), "adunit_id");
                            paramsMap.put(c_2.getCny(), "country");
                            paramsMap.put(ad.getAdUnitId(), "adgroup_id");
                        } catch (Exception e) {
                        }
                        a_2.getInstance().ckSdRi(paramsMap.toString(), 2);
                        // ad_impression事件
                        float currencyValue = a_2.iCSAInEt(adValue.getValueMicros() / 1000000.0);
                        if (currencyValue > 0) {
                            if (a_2.iFiAIpSVD()) {
                                // Sent as an ad_impression event with a fixed USD currency; any
                                // exception while building it drops the event.
                                JsonMap firebaseParams = new JsonMap();
                                try {
                                    firebaseParams.put("admob", "ad_platform");
                                    if (ad.getResponseInfo() != null && ad.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                                        firebaseParams.put(ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName(), "ad_source");
                                    }
                                    firebaseParams.put("interstitial", "ad_format");

                                    firebaseParams.put(ad.getAdUnitId(), "ad_unit_name");
                                    firebaseParams.put(currencyValue, "value");
                                    firebaseParams.put("USD", "currency");

                                    e_2.fiE("ad_impression", firebaseParams.toString());
                                } catch (Exception exception) {
                                }
                            }


                            if (a_2.iFoAIpSVD()) {
                                e_2.fEAIsn(currencyValue);
                            }

                            // tenjin事件
                            if (MJSDK.getIsUseTenjinRoas()) {
                                // Also needs a current activity, besides the flag check.
                                if (a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                                    JsonMap tenjinParams = new JsonMap();
                                    tenjinParams.put(h_2.getNCMx(), "country");
                                    tenjinParams.put(ad.getAdUnitId(), "ad_unit_id");
                                    tenjinParams.put("interstitial", "format");

                                    // Uses the adapter info fetched at the top of this method;
                                    // without it the placement, network and creative fields are
                                    // left out.
                                    if (loadedAdapterResponseInfo != null) {
                                        tenjinParams.put(loadedAdapterResponseInfo.getAdSourceId(), "placement");
                                        tenjinParams.put(loadedAdapterResponseInfo.getAdSourceId(), "network_placement");
                                        tenjinParams.put(loadedAdapterResponseInfo.getAdSourceName(), "network_name");
                                        tenjinParams.put(loadedAdapterResponseInfo.getAdSourceInstanceId(), "creative_id");
                                    }

                                    tenjinParams.put(adValue.getPrecisionType() + "", "revenue_precision");
                                    tenjinParams.put(currencyValue, "revenue");
                                    tenjinParams.put(currencyValue, "publisher_revenue_decimal");
                                    // Back to micros, e.g. 1.25 becomes 1,250,000.0.
                                    tenjinParams.put(currencyValue * 1000000, "publisher_revenue_micro");
                                    tenjinParams.put("USD", "ad_revenue_currency");

                                    e_2.tjAIiEe(tenjinParams.toString());
                                }

                            }

                        }
                        // 扩展回调
                        if (MJSDK.callbackExt != null) {
                            // The extension callback gets the unconverted per-impression value as
                            // a string under the ecpm key, and it runs whether or not the check on
                            // the converted value passed.
                            JsonMap cUbDireMap = new JsonMap();
                            cUbDireMap.put(c_2.getCny(), "country");
                            cUbDireMap.put(ad.getAdUnitId(), "adunit");
                            cUbDireMap.put("interstitial", "adtype");
                            if (loadedAdapterResponseInfo != null) {
                                cUbDireMap.put(loadedAdapterResponseInfo.getAdSourceId(), "placement");
                            }
                            cUbDireMap.put(String.valueOf(adValue.getValueMicros() / 1000000.0), "ecpm");
                            MJSDK.callbackExt.onAdShown(cUbDireMap.toString());
                        }
                    }
                });

                // When the load carried the Amazon bid (loadState 2), the bid is now used.
                if (2 == loadState) {
                    // Only a load that carried the bid clears the pending state; a plain load
                    // leaves it alone.
                    clearPending(null);
                }
                // dispatch load success
                markLoaded();
            }
        });
    }


    //region 上报函数
    private void reportAdHealthShow(String placement, InterstitialAd interstitialAd) {
        // Runs on the scheduler, and only when ad health is on; adapter info and the response id
        // come from the ad passed in, not the field.
        JsonMap adReport = AdHealthParamsFactory.create("admob", "parent");
        adReport.put(unitId(), "parentid");
        // Runs on the scheduler after showAd, with the ad being shown: a close or show failure
        // may have cleared the field by then.
        AdapterResponseInfo loadedAdapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo != null) {
            AdapterInfoLogger.copyAdapterInfo(loadedAdapterResponseInfo, adReport, "name", "placement");
        }
        // Recorded here so that later show-failure and paid-event reports can measure their
        // durations from this point.
        lastEventTime = System.currentTimeMillis();
        a_2.aHlSwRt(requestId, 2,
                adReport.toString(),
                0,
                unitId(),
                placement,
                interstitialAd.getResponseInfo().getResponseId(),
                "");
    }

    private void reportAdHealthRequest() {
        // Uses the adUnitId field and the requestId current when the task runs.
        a_2.aHlLRt(requestId, 2, adUnitId);
    }
    //endregion
}
