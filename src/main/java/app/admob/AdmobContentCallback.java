/*
 * Receives full-screen lifecycle events from the Google Mobile Ads SDK for one loaded interstitial
 * and passes them to the owning AdmobInterstitial, which it reaches through
 * loadCallback.adInterstitial. Show, dismiss, show-failure and click each update the slot's fields
 * or state. When MJSDK.getIsUseAdHealth() is on, each of them also reports an event built from a
 * JsonMap of ad unit and loaded-adapter details. Dismiss and show failure clear the slot's
 * interstitialAd, so canShow() stays false until a new load succeeds. The close and show-failure
 * reports are queued on TaskScheduler's executor, while the click report runs inline.
 */
package app.admob;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.e_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdError2;

import util.TaskScheduler;

import adhealth.AdHealthParamsFactory;
import ads.max.banner.AdapterInfoLogger;

public final class AdmobContentCallback extends FullScreenContentCallback {
    /**
     * The ad this callback was registered on. Its response info supplies the adapter details and
     * response id for each report, even after the slot's own field has been cleared.
     */
    public final InterstitialAd ad;
    public final AdmobLoadCallback loadCallback;

    public AdmobContentCallback(AdmobLoadCallback loadCallback, InterstitialAd ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Stamped here and read at dismiss, where trackClose measures display time from it. A
        // value of 0 means the ad never reported showing, and trackClose turns it into -1.
        AdmobInterstitial.setShowTime(loadCallback.adInterstitial, System.currentTimeMillis());
        AdmobInterstitial.notifyShown(loadCallback.adInterstitial);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(loadCallback.adInterstitial.getAdUnitId(), "parentid");
        AdapterResponseInfo adapterResponse = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponse != null) {
            AdapterInfoLogger.copyAdapterInfo(adapterResponse, extras, "name", "placement");
        }
        // The response id is read now into a final local so that the queued trackClose gets it
        // with the other captured values.
        String responseId = ad.getResponseInfo().getResponseId();

        e_2.logEmbraceBreadcrumb(new StringBuilder().append("close inter:").append(extras.toString()).toString());
        AdmobInterstitial inter = loadCallback.adInterstitial;
        String requestId = inter.requestId;
        double revenue = inter.revenue;
        long showTime = inter.showTime;
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().execute(() -> trackClose(extras, responseId, requestId, revenue, showTime));
        }

        // The ad is dropped before the slot goes idle, so canShow() returns false from then until
        // AdmobLoadCallback stores a new ad.
        AdmobInterstitial.setInterstitialAd(loadCallback.adInterstitial, null);
        AdmobInterstitial.notifyDismissed(loadCallback.adInterstitial);
    }

    private void trackClose(JsonMap extras, String responseId, String requestId, double revenue, long showTime) {
        // Milliseconds since the ad was shown, or -1 if it never reported showing; e.g. shown at
        // 10,000 and closed at 13,500 gives 3500. The request id, revenue and show time are those
        // at the close, before a reload resets them.
        int displayTime = 0 != showTime ? (int) (System.currentTimeMillis() - showTime) : -1;
        // Event code 2 and the fixed 0 and empty-string arguments are passed as they stand. Ad
        // unit and placement are read from the slot when the report runs, not at the close.
        a_2.aHlSwCl(requestId, 2, extras.getPayload(), 0, loadCallback.adInterstitial.adUnitId,
                loadCallback.adInterstitial.placement, revenue, responseId, "", displayTime);
    }

    private void trackShowFailure(AdapterResponseInfo adapterResponse, AdError error) {
        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(loadCallback.adInterstitial.getAdUnitId(), "parentid");
        if (adapterResponse != null) {
            AdapterInfoLogger.copyAdapterInfo(adapterResponse, extras, "name", "placement");
        }
        if (MJSDK.getIsUseAdHealth()) {
            // Milliseconds since trackShow stamped showRequestTime, which is what getLoadTime
            // returns, or -1 if it was never stamped; for example, stamped at 5,000 and failing at
            // 5,200 gives 200.
            int loadDuration = 0 != AdmobInterstitial.getLoadTime(loadCallback.adInterstitial) ? (int) (System.currentTimeMillis() - AdmobInterstitial.getLoadTime(loadCallback.adInterstitial)) : -1;
            JsonMap errorInfo = new JsonMap();
            errorInfo.put(error.getCode(), "code");
            errorInfo.put(error.getMessage(), "msg");

            a_2.aHlSwFl(AdmobInterstitial.getRequestIdOfShow(loadCallback.adInterstitial), 2, extras.toString(),
                    loadCallback.adInterstitial.getAdUnitId(), AdmobInterstitial.getPlacement(loadCallback.adInterstitial), loadDuration, errorInfo.toString());
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Adapter info is read now, while the ad is at hand, and handed to the queued
        // trackShowFailure, which checks the ad-health switch itself.
        AdapterResponseInfo adapterResponse = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        TaskScheduler.getInstance().execute(() -> trackShowFailure(adapterResponse, adError));

        // As with a dismiss, the ad is dropped before markError, so canShow() is already false
        // when the slot reports the error.
        AdmobInterstitial.setInterstitialAd(loadCallback.adInterstitial, null);
        AdmobInterstitial.failWith(loadCallback.adInterstitial, new AdError2(adError.getCode(), adError.getMessage()));
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(loadCallback.adInterstitial.getAdUnitId(), "parentid");
        AdapterResponseInfo adapterResponse = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponse != null) {
            AdapterInfoLogger.copyAdapterInfo(adapterResponse, extras, "name", "placement");
        }
        if (MJSDK.getIsUseAdHealth()) {
            // Unlike close and show failure, this report runs inline on the callback thread. It
            // reads revenue as last set by AdmobPaidListener, so revenue is 0 if no paid event has
            // arrived since the last loadAd.
            a_2.aHlSwCi(AdmobInterstitial.getRequestIdOfClick(loadCallback.adInterstitial), 2, extras.toString(), 0, loadCallback.adInterstitial.getAdUnitId(), AdmobInterstitial.getPlacementOfClick(loadCallback.adInterstitial),
                    AdmobInterstitial.getRevenue(loadCallback.adInterstitial), ad.getResponseInfo().getResponseId(), "");
        }
        AdmobInterstitial.notifyClicked(loadCallback.adInterstitial);
    }
}
