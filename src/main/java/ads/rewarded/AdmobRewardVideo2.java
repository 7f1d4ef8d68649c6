/*
 * Wraps a Google Mobile Ads rewarded ad in the RewardedAdBase lifecycle. performLoad picks a
 * request for loadAd, which resets the per-load state and calls RewardedAd.load; on success it
 * stores the ad and attaches full-screen and paid-event listeners before markLoaded. showAdImpl
 * shows the stored ad, and the listeners turn SDK events into markShowing, notifyClicked,
 * markClosed and markError, clearing rewardedAd on dismiss or show failure so canShow is false
 * until the next load. requestId, revenue, shownTime and showRequestTime are shared by the show
 * path, the listeners and report tasks posted to TaskScheduler; every a_2 call whose name starts
 * with aHl runs only when MJSDK.getIsUseAdHealth() is true.
 */
package ads.rewarded;

import json.JsonMap;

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

import ads.AdError2;

import adhealth.AdHealthParamsFactory;

import sql.render.MessageBuilder;

import util.TaskScheduler;

import ads.max.banner.AdapterInfoLogger;

/**
 * 利用admob的激励视频广告
 */
public final class AdmobRewardVideo2 extends RewardedAdBase {
    public static final int INIT_VALUE;
    /**
     * The currently loaded ad. It is set in onAdLoaded and set back to null on load failure,
     * dismissal or show failure, so a non-null value means one unshown ad is ready.
     */
    public RewardedAd rewardedAd;
    /**
     * Value of the last paid event, converted from micros by onPaidEvent (2500 micros gives
     * 0.0025). It is reset to 0 on each load, so click and dismiss reports carry 0 until a paid
     * event arrives.
     */
    public double revenue = 0;
    /**
     * Wall-clock millis when the ad's content appeared; 0 means it has not appeared since the last
     * load.
     */
    public long shownTime = 0;
    /**
     * Set inside reportShow, which is only posted when ad health is on, so with ad health off it
     * stays 0 and the durations derived from it are -1.
     */
    public long showRequestTime = 0;

    static {
        INIT_VALUE = 0;
    }

    public AdmobRewardVideo2(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /**
     * Builds the extras map from the network label and parent ad unit, adds the loaded adapter's
     * details when the SDK reports one, stamps showRequestTime and sends the show-request report
     * with the ad's response id.
     */
    private void reportShow(String placement, RewardedAd rewardedAd) {
        JsonMap extra = AdHealthParamsFactory.create("admob", "parent");
        extra.put(getAdUnitId(), "parentid");
        AdapterResponseInfo info = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (info != null) {
            AdapterInfoLogger.copyAdapterInfo(info, extra, "name", "placement");
        }
        showRequestTime = System.currentTimeMillis();
        a_2.aHlSwRt(requestId, 3, extra.toString(), 0, getAdUnitId(), placement, rewardedAd.getResponseInfo().getResponseId(), "");
    }

    private void reportRequestStart() {
        a_2.aHlLRt(requestId, 3, adId);
    }

    @Override
    public final void showAdImpl(String placement) {
        // Showing needs both a loaded ad and a live activity. If either is missing, the failure is
        // reported through markError with code 101 instead of throwing.
        if (rewardedAd != null && activityRef.get() != null) {
            // Kept in a field so the click, dismiss, show-failure and paid-event reports that fire
            // later are tagged with this placement.
            this.placement = placement;
            if (MJSDK.getIsUseAdHealth()) {
                // The ad is copied to a local so the posted task reports this ad even if
                // rewardedAd is cleared or replaced before the task runs.
                RewardedAd ad = rewardedAd;
                TaskScheduler.getInstance().post(() -> this.reportShow(placement, ad));
            }
            // markPlaying is wired to the earned-reward callback, so it fires when the user earns
            // the reward rather than when playback starts.
            rewardedAd.show(activityRef.get(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    markPlaying();
                }
            });
        } else {
            markError(new AdError2(101, "show admob rewardvideo failed, null rewardVideoAd"));
        }
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final boolean canShow() {
        // Only checks for a loaded ad; the activity may still be gone, in which case showAdImpl
        // ends in markError with code 101.
        return rewardedAd != null;
    }

    @Override
    public final void performLoad() {
        // An amazonResponse, when one is set, is cast to AdRequest, so it must be an AdRequest.
        // Otherwise a default request is built.
        if (amazonResponse != null) loadAd((AdRequest) amazonResponse);
        else loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads one ad for the given request. Revenue and both timestamps are zeroed and a fresh
     * requestId is drawn first, so every report of this load/show cycle shares one id and nothing
     * from the previous ad carries over.
     */
    public final void loadAd(AdRequest adRequest) {
        revenue = 0;
        shownTime = 0;
        showRequestTime = 0;
        loadTimeMillis = System.currentTimeMillis();
        requestId = UUID.randomUUID().toString();
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().post(() -> this.reportRequestStart());
        }
        // This report is posted on every load, whatever the ad health setting.
        TaskScheduler.getInstance().post(() -> a_2.aLdRt(3));
        // With no activity the method returns after the start reports have been posted, and no SDK
        // callback will follow, so neither markLoaded nor markFailed is called for this load.
        if (activityRef.get() == null) return;
        // The application context is passed to the load rather than the activity itself.
        RewardedAd.load(activityRef.get().getApplicationContext(), getAdUnitId(), adRequest, new RewardedAdLoadCallback() {
            private void reportLoadFailed(LoadAdError loadAdError) {
                a_2.aHlLFl(requestId, 3, getAdUnitId(), loadAdError.getMessage(), getElapsedTime(), "", "", "");
            }

            private void reportLoadSuccess(RewardedAd ad) {
                JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                extras.put(getAdUnitId(), "parentid");
                AdapterResponseInfo info = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                if (info != null) {
                    AdapterInfoLogger.copyAdapterInfo(info, extras, "name", "placement");
                }
                a_2.aHlLSc(requestId, 3, extras.toString(), getAdUnitId(), false, getElapsedTime(), -1, "", "", "");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clears any earlier ad so canShow returns false after a failed load, then reports
                // the SDK's error code and message through markFailed.
                rewardedAd = null;
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().post(() -> this.reportLoadFailed(loadAdError));
                }
                markFailed(new AdError2(loadAdError.getCode(), loadAdError.getMessage()));
            }

            @Override
            public void onAdLoaded(final RewardedAd loadedAd) {
                super.onAdLoaded(loadedAd);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.getInstance().post(() -> this.reportLoadSuccess(loadedAd));
                }
                // The ad is stored and both listeners are attached before markLoaded runs at the
                // end, so anything reacting to markLoaded gets a fully wired ad.
                rewardedAd = loadedAd;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Stamped before markShowing; reportDismissed measures the on-screen
                        // duration from this value.
                        shownTime = System.currentTimeMillis();
                        markShowing();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // The extras are built for every click, but only sent when ad health is
                        // on; notifyClicked runs either way.
                        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                        extras.put(getAdUnitId(), "parentid");
                        AdapterResponseInfo info = loadedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                        if (info != null) {
                            AdapterInfoLogger.copyAdapterInfo(info, extras, "name", "placement");
                        }
                        if (MJSDK.getIsUseAdHealth()) {
                            a_2.aHlSwCi(requestId, 3, extras.toString(), 0, getAdUnitId(), placement, revenue, loadedAd.getResponseInfo().getResponseId(), "");
                        }
                        notifyClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                        extras.put(getAdUnitId(), "parentid");
                        AdapterResponseInfo info = loadedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                        if (info != null) {
                            AdapterInfoLogger.copyAdapterInfo(info, extras, "name", "placement");
                        }
                        String responseId = loadedAd.getResponseInfo().getResponseId();
                        e_2.logEmbraceBreadcrumb(MessageBuilder.begin("close rv:").append(extras.toString()).toString());
                        // These locals shadow the fields of the same name, so the lambda below
                        // captures the copies taken here.
                        String requestId = AdmobRewardVideo2.this.requestId;
                        double revenue = AdmobRewardVideo2.this.revenue;
                        long shownTime = AdmobRewardVideo2.this.shownTime;
                        if (MJSDK.getIsUseAdHealth()) {
                            TaskScheduler.getInstance().post(() -> this.reportDismissed(extras, responseId, requestId, revenue, shownTime));
                        }
                        // A rewarded ad is shown once; clearing it before markClosed makes canShow
                        // false until the next load succeeds.
                        rewardedAd = null;
                        markClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The adapter info is read here, and only the posted task checks the ad
                        // health flag, so the extras are built even when nothing is sent.
                        AdapterResponseInfo info = loadedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                        TaskScheduler.getInstance().post(() -> this.reportShowFailed(info, adError));
                        // The failed ad is dropped so it is not offered again; markError receives
                        // the SDK's code and message.
                        rewardedAd = null;
                        markError(new AdError2(adError.getCode(), adError.getMessage()));
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    private void reportShowFailed(AdapterResponseInfo info, AdError adError) {
                        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                        extras.put(getAdUnitId(), "parentid");
                        if (info != null) {
                            AdapterInfoLogger.copyAdapterInfo(info, extras, "name", "placement");
                        }
                        if (MJSDK.getIsUseAdHealth()) {
                            // Elapsed millis since the show request, or -1 if none was stamped;
                            // with showRequestTime 1000 and a current time of 1350 the duration is
                            // 350.
                            int duration = showRequestTime == 0 ? -1 : (int) (System.currentTimeMillis() - showRequestTime);
                            // The SDK error is passed as a small JSON object holding its code and
                            // message.
                            JsonMap json = new JsonMap();
                            json.put(adError.getCode(), "code");
                            json.put(adError.getMessage(), "msg");
                            a_2.aHlSwFl(requestId, 3, extras.toString(), getAdUnitId(), placement, duration, json.toString());
                        }
                    }

                    private void reportDismissed(JsonMap extras, String responseId, String requestId, double revenue, long shownTime) {
                        // The duration is measured from the moment the ad appeared on screen, not
                        // from the show request. It is -1 if the ad was dismissed without
                        // onAdShowedFullScreenContent having run. The request id, revenue and
                        // shown time are those at the dismiss, before any reload resets them.
                        int durationTime = shownTime == 0 ? -1 : (int) (System.currentTimeMillis() - shownTime);
                        a_2.aHlSwCl(requestId, 3, extras.toJsonString(), 0, adId, placement, revenue, responseId, "", durationTime);
                    }
                });
                rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue paid) {
                        // The field is updated right away on the callback thread, while the
                        // reporting work is posted; 1500000 micros gives 1.5.
                        revenue = paid.getValueMicros() / 1000000.0;
                        // loadedAd is captured instead of rewardedAd, so the report still has the
                        // ad after a dismissal has cleared the field.
                        TaskScheduler.getInstance().post(() -> this.reportPaidEvent(loadedAd, paid));
                    }

                    // Sends, in order: the ad health show-success report, a revenue record through
                    // a_2.getInstance().ckSdRi, up to three further revenue events when the value
                    // returned by a_2.iCSAInEt is positive, and finally the MJSDK.callbackExt
                    // notification.
                    private void reportPaidEvent(RewardedAd rewardAd, AdValue paid) {
                        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
                        extras.put(getAdUnitId(), "parentid");
                        AdapterResponseInfo info = rewardAd.getResponseInfo().getLoadedAdapterResponseInfo();
                        if (info != null) {
                            AdapterInfoLogger.copyAdapterInfo(info, extras, "name", "placement");
                        }
                        if (MJSDK.getIsUseAdHealth()) {
                            // Same duration rule as in reportShowFailed: -1 when no show request
                            // time was stamped.
                            int duration = showRequestTime == 0 ? -1 : (int) (System.currentTimeMillis() - showRequestTime);
                            a_2.aHlSwSc(requestId, 3, extras.toString(), 0, getAdUnitId(), placement, paid.getValueMicros() / 1E6, rewardAd.getResponseInfo().getResponseId(), "","",-1,duration);
                        }

                        JsonMap info2cny = new JsonMap();
                        // Any exception while filling the map skips the fields not yet added, and
                        // the map is still sent as it stands.
                        try {
                            info2cny.put("rewardvideo", "adunit_format");
                            info2cny.put(paid.getValueMicros() / 1E6, "publisher_revenue");
                            if (rewardAd.getResponseInfo() != null) {
                                info2cny.put(rewardAd.getResponseInfo().getMediationAdapterClassName(), "network_name");
                            }
                            info2cny.put(String.valueOf(paid.getPrecisionType()), "precision");
                            info2cny.put(rewardAd.getAdUnitId(), "adunit_id");
                            info2cny.put(c_2.getCny(), "country");
                            info2cny.put(rewardAd.getAdUnitId(), "adgroup_id");
                        } catch (Exception ignored) {
                        }
                        a_2.getInstance().ckSdRi(info2cny.toString(), 2);
                        // The micros value is passed through a_2.iCSAInEt; a result of zero or
                        // below skips all three events below, and a positive one is used as their
                        // value.
                        float iCSAInEt = a_2.iCSAInEt(paid.getValueMicros() / 1E6);
                        if (iCSAInEt > 0) {
                            if (a_2.iFiAIpSVD()) {
                                JsonMap firebaseMap = new JsonMap();
                                try {
                                    firebaseMap.put("admob", "ad_platform");
                                    // Both the response info and the loaded adapter info are
                                    // checked, so a missing one only omits the ad_source field.
                                    if (rewardAd.getResponseInfo() != null && rewardAd.getResponseInfo().getLoadedAdapterResponseInfo() != null) {
                                        firebaseMap.put(rewardAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName(), "ad_source");
                                    }
                                    firebaseMap.put("rewardvideo", "ad_format");
                                    firebaseMap.put(rewardAd.getAdUnitId(), "ad_unit_name");
                                    firebaseMap.put(iCSAInEt, "value");
                                    firebaseMap.put("USD", "currency");
                                    e_2.fiE("ad_impression", firebaseMap.toString());
                                } catch (Exception ignored) {
                                }
                            }

                            if (a_2.iFoAIpSVD()) {
                                // Sent only when a_2.iFoAIpSVD() allows it, independent of the
                                // event above.
                                e_2.fEAIsn(iCSAInEt);
                            }
                            if (MJSDK.getIsUseTenjinRoas()) {
                                // Needs the MJSDK flag, a_2.iTjEtSVD() and a live
                                // MJSDK.currentActivity all at once.
                                if (a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                                    JsonMap tjInfo = new JsonMap();
                                    tjInfo.put(h_2.getNCMx(), "country");
                                    tjInfo.put(rewardAd.getAdUnitId(), "ad_unit_id");
                                    tjInfo.put("rewardvideo", "format");
                                    // Without loaded adapter info the placement, network and
                                    // creative fields are left out and the rest is still sent.
                                    if (info != null) {
                                        tjInfo.put(info.getAdSourceId(), "placement");
                                        tjInfo.put(info.getAdSourceId(), "network_placement");
                                        tjInfo.put(info.getAdSourceName(), "network_name");
                                        tjInfo.put(info.getAdSourceInstanceId(), "creative_id");
                                    }
                                    tjInfo.put(String.valueOf(paid.getPrecisionType()), "revenue_precision");
                                    tjInfo.put(iCSAInEt, "revenue");
                                    tjInfo.put(iCSAInEt, "publisher_revenue_decimal");
                                    // Scales the float value back to micros, so a value of 0.0025
                                    // is written as 2500.
                                    tjInfo.put(iCSAInEt * 1000000, "publisher_revenue_micro");
                                    tjInfo.put("USD", "ad_revenue_currency");
                                    e_2.tjAIiEe(tjInfo.toString());
                                }
                            }
                        }
                        // Runs whenever an external callback is registered, regardless of the ad
                        // health flag or the sign of the value above.
                        if (MJSDK.callbackExt != null) {
                            JsonMap parameter = new JsonMap();
                            parameter.put(c_2.getCny(), "country");
                            parameter.put(rewardAd.getAdUnitId(), "adunit");
                            parameter.put("rewardvideo", "adtype");
                            if (info != null) {
                                parameter.put(info.getAdSourceId(), "placement");
                            }
                            // The ecpm field holds this impression's value converted from micros,
                            // as a string; 2500 micros is sent as "0.0025".
                            parameter.put(String.valueOf(paid.getValueMicros() / 1E6), "ecpm");
                            MJSDK.callbackExt.onAdShown(parameter.toString());
                        }
                    }
                });
                markLoaded();
            }
        });
    }

}
