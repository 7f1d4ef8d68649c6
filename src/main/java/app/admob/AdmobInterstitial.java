/*
 * Manages one interstitial slot for the Google Mobile Ads SDK. performLoad picks the request and
 * loadAd resets the per-load fields and stamps a new request id; startLoad and then requestAd run
 * through TaskScheduler before InterstitialAd.load hands the result to AdmobLoadCallback. The
 * callbacks write back through the static helpers, setting the loaded ad, revenue and show time
 * and changing state in the AdSlot base. showAdImpl records the placement and shows the stored ad,
 * and canShow is true only while an ad is stored. The request-id getters all return requestId and
 * the placement getters all return placement, while getLoadTime returns showRequestTime.
 */
package app.admob;

import json.JsonMap;

import android.app.Activity;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.UUID;

import ads.AdError2;
import ads.max.banner.AdapterInfoLogger;

import adhealth.AdHealthParamsFactory;

import sql.render.JsonParser;

import util.StringUtils;
import util.TaskScheduler;

public final class AdmobInterstitial extends AdSlot {
    /**
     * The currently loaded ad: null before a load succeeds and after a dismiss or show failure.
     * canShow and showAdImpl both depend on it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Revenue in currency units from the latest paid event, computed as micros divided by
     * 1,000,000; each loadAd resets it to 0.
     */
    public double revenue = 0;
    /**
     * showTime is stamped when the SDK reports showing and showRequestTime when trackShow runs.
     * Both are reset to 0 for each load, and the duration calculations elsewhere treat 0 as not
     * yet set and report -1.
     */
    public long showTime = 0, showRequestTime = 0;

    public AdmobInterstitial(String adId, Activity activity) {
        super(adId, activity);
    }

    @Override
    public final void performLoad() {
        // A request holding the Amazon bid takes priority over a fresh default one.
        AdRequest request = amazonResponse != null ?
                (AdRequest) amazonResponse : new AdRequest.Builder().build();
        if (amazonResponse != null) {
            // loadState 2: this load carries the Amazon bid; AdmobLoadCallback consumes it
            loadState = 2;
        }
        loadAd(request);
    }

    public final void loadAd(AdRequest request) {
        // Per-load fields are reset before the new id is stamped, so the new load starts with no
        // revenue or show times from the previous one.
        revenue = 0;
        showTime = 0;
        showRequestTime = 0;
        loadTimeMillis = System.currentTimeMillis();
        // A fresh random UUID links the load, show, paid, click and close reports of this one
        // load.
        requestId = UUID.randomUUID().toString();
        // The actual load is posted to the main scheduler with zero delay rather than run inline.
        TaskScheduler.mainScheduler.scheduleDelayed(() -> startLoad(request), 0);
    }

    private void startLoad(AdRequest request) {
        // The string from a_2.rAobClCI(2) is parsed as JSON. A non-blank "id" in it replaces
        // adUnitId for this load and later ones; otherwise the current unit is kept.
        JsonMap adManagerData = JsonParser.parseObject(a_2.rAobClCI(2));
        String loadedAdId = adManagerData.getString("id");
        if (!StringUtils.isBlank(loadedAdId)) {
            adUnitId = loadedAdId;
        }

        // Each step is posted separately with zero delay. trackLoadStart reads requestId when it
        // runs, so it reports the id set by the latest loadAd.
        if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.mainScheduler.scheduleDelayed(this::trackLoadStart, 0);
        }
        TaskScheduler.mainScheduler.scheduleDelayed(() -> {
            a_2.aLdRt(2);
        }, 0);
        TaskScheduler.schedule(() -> requestAd(request), 0);
    }

    private void requestAd(AdRequest request) {
        // If activityRef yields null, the load is dropped and no AdmobLoadCallback is created, so
        // no load result is ever reported.
        if (activityRef.get() == null) {
            return;
        }
        // The application context, not the activity, is passed to the load, and AdmobLoadCallback
        // writes the result back into this slot.
        InterstitialAd.load(
                activityRef.get().getApplicationContext(),
                getAdUnitId(),
                request,
                new AdmobLoadCallback(this)
        );
    }

    private void trackLoadStart() {
        a_2.aHlLRt(requestId, 2, adUnitId);
    }

    @Override
    public final void showAdImpl(String placement) {
        // A show without a loaded ad or without an activity goes to markError with code 101 and
        // leaves placement unchanged.
        if (interstitialAd == null || activityRef.get() == null) {
            markError(new AdError2(101, "show admob interstitial failed, null interstitialAd"));
            return;
        }
        // placement is set before show so that the close, show-failure, paid and click reports for
        // this show read it.
        this.placement = placement;
        if (MJSDK.getIsUseAdHealth()) {
            InterstitialAd ad = interstitialAd;
            TaskScheduler.getInstance().execute(() -> trackShow(placement, ad));
        }
        interstitialAd.show(activityRef.get());
    }

    /** Runs later, with the ad being shown: a dismiss or show failure may have cleared the field. */
    private void trackShow(String placement, InterstitialAd interstitialAd) {
        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(getAdUnitId(), "parentid");
        AdapterResponseInfo adapterResponse = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponse != null) {
            AdapterInfoLogger.copyAdapterInfo(adapterResponse, extras, "name", "placement");
        }
        // getLoadTime returns this stamp, so the show-failure and paid reports measure from here;
        // for example, stamped at 20,000 with a paid event at 20,750 gives 750.
        showRequestTime = System.currentTimeMillis();
        a_2.aHlSwRt(requestId, 2, extras.toString(), 0, getAdUnitId(),
                placement, interstitialAd.getResponseInfo().getResponseId(), "");
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final boolean canShow() {
        return interstitialAd != null;
    }

    public static String getRequestId(AdmobInterstitial inter) {
        return inter.requestId;
    }

    /**
     * Returns showRequestTime, not loadTimeMillis; callers measure show-failure and paid durations
     * from it.
     */
    public static long getLoadTime(AdmobInterstitial inter) {
        return inter.showRequestTime;
    }

    public static InterstitialAd getInterstitialAd(AdmobInterstitial inter) {
        return inter.interstitialAd;
    }

    public static void setInterstitialAd(AdmobInterstitial inter, InterstitialAd interstitialAd) {
        inter.interstitialAd = interstitialAd;
    }

    public static void notifyLoaded(AdmobInterstitial inter) {
        inter.markLoaded();
    }

    public static void notifyLoadFailure(AdmobInterstitial inter, AdError2 adError) {
        inter.markFailed(adError);
    }

    public static void setShowTime(AdmobInterstitial inter, long showTime) {
        inter.showTime = showTime;
    }

    public static void notifyShown(AdmobInterstitial inter) {
        inter.markShowing();
    }

    public static void notifyClicked(AdmobInterstitial inter) {
        inter.notifyClicked();
    }

    public static void notifyDismissed(AdmobInterstitial inter) {
        inter.markIdle();
    }

    public static void failWith(AdmobInterstitial inter, AdError2 adError) {
        inter.markError(adError);
    }

    public static void setRevenue(AdmobInterstitial inter, double revenue) {
        inter.revenue = revenue;
    }

    public static double getRevenue(AdmobInterstitial inter) {
        return inter.revenue;
    }

    public static int getState(AdmobInterstitial inter) {
        return inter.loadState;
    }

    public static String getPlacement(AdmobInterstitial inter) {
        return inter.placement;
    }

    public static String getRequestIdOfShow(AdmobInterstitial inter) {
        return inter.requestId;
    }

    public static String getPlacementOfPaid(AdmobInterstitial inter) {
        return inter.placement;
    }

    public static String getRequestIdOfPaid(AdmobInterstitial inter) {
        return inter.requestId;
    }

    public static String getRequestIdOfLoad(AdmobInterstitial inter) {
        return inter.requestId;
    }

    public static String getPlacementOfClick(AdmobInterstitial inter) {
        return inter.placement;
    }

    public static String getRequestIdOfClick(AdmobInterstitial inter) {
        return inter.requestId;
    }
}
