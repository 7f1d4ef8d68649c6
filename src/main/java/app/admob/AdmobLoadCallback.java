/*
 * Receives the load result for one AdmobInterstitial request from the Google Mobile Ads SDK. On
 * success it passes the response extras and adapter credentials to test logging and stores the ad
 * in the slot. It then attaches an AdmobContentCallback and an AdmobPaidListener, both bound to
 * this callback and that ad, and marks the slot loaded. On failure it clears the slot's ad and
 * marks the slot failed. When ad health is enabled, load reports are queued on TaskScheduler's
 * executor.
 */
package app.admob;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdError2;

import util.TaskScheduler;

import adhealth.AdHealthParamsFactory;
import ads.max.banner.AdapterInfoLogger;

public final class AdmobLoadCallback extends InterstitialAdLoadCallback {
    /**
     * The slot that started the load; the content callback and the paid listener reach it through
     * this field.
     */
    public final AdmobInterstitial adInterstitial;

    public AdmobLoadCallback(AdmobInterstitial adInterstitial) {
        this.adInterstitial = adInterstitial;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);

        android.os.Bundle extras = ad.getResponseInfo().getResponseExtras();
        // Each extra key and value is passed to LogUtil.logTestFormat. The same is done below for
        // the loaded adapter's credentials, then for every adapter in the mediation response.
        for (String key : extras.keySet()) {
            LogUtil.logTestFormat("testadmob extra", key, extras.get(key));
        }
        // A response without a loaded adapter has no loaded credentials to log.
        android.os.Bundle cre = ad.getResponseInfo().getLoadedAdapterResponseInfo() != null
                ? ad.getResponseInfo().getLoadedAdapterResponseInfo().getCredentials() : new android.os.Bundle();
        for (String key : cre.keySet()) {
            LogUtil.logTestFormat("testadmob loaded credential", key, cre.get(key));
        }
        for (AdapterResponseInfo resp : ad.getResponseInfo().getAdapterResponses()) {
            cre = resp.getCredentials();
            for (String key : cre.keySet()) {
                LogUtil.logTestFormat("testadmob one credential", resp.getAdSourceName(), key, cre.get(key));
            }
        }
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().execute(() -> trackLoadSuccess(ad));
        }
        // The ad is stored and its listeners attached before notifyLoaded, so anything reacting to
        // the loaded state finds canShow() true and the callbacks in place.
        AdmobInterstitial.setInterstitialAd(adInterstitial, ad);
        AdmobInterstitial.getInterstitialAd(adInterstitial).setFullScreenContentCallback(new AdmobContentCallback(this, ad));
        AdmobInterstitial.getInterstitialAd(adInterstitial).setOnPaidEventListener(new AdmobPaidListener(this, ad));
        // loadState 2 is set in performLoad() when the Amazon bid went with the request; it is now used.
        if (2 == AdmobInterstitial.getState(adInterstitial)) {
            // Only a load that carried the bid calls clearPending(null), and it does so before
            // notifyLoaded.
            adInterstitial.clearPending(null);
        }
        AdmobInterstitial.notifyLoaded(adInterstitial);
    }

    private void trackLoadSuccess(InterstitialAd ad) {
        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(adInterstitial.getAdUnitId(), "parentid");
        AdapterResponseInfo adapterResponse = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponse != null) {
            AdapterInfoLogger.copyAdapterInfo(adapterResponse, extras, "name", "placement");
        }
        // getElapsedTime comes from the AdSlot base and is read when the queued report runs, not
        // at the moment the load succeeded.
        a_2.aHlLSc(AdmobInterstitial.getRequestIdOfLoad(adInterstitial), 2, extras.toString(), adInterstitial.getAdUnitId(),
                false, adInterstitial.getElapsedTime(), -1, "", "", "");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The slot's ad is cleared first so canShow() is false when markFailed runs. The error
        // code and message are copied into an AdError2.
        AdmobInterstitial.setInterstitialAd(adInterstitial, null);
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.getInstance().execute(() -> trackLoadFailure(loadAdError));
        }
        AdmobInterstitial.notifyLoadFailure(adInterstitial, new AdError2(loadAdError.getCode(), loadAdError.getMessage()));
    }

    private void trackLoadFailure(LoadAdError loadAdError) {
        // Uses the requestId stamped by loadAd, read when the queued report runs.
        a_2.aHlLFl(AdmobInterstitial.getRequestId(adInterstitial), 2, adInterstitial.getAdUnitId(), loadAdError.getMessage(),
                adInterstitial.getElapsedTime(), "", "", "");
    }
}
