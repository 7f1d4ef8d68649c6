package com.calsavex.ads.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.DioTranslucentActivity;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.calsavex.ads.listeners.AdEventListener;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

import ad.html.InterstitialPlacement;

import org.json.JSONObject;

/**
 * This abstract class provides an interface to work with ads
 * @see BaseAd
 */
public abstract class AbstractAd {
    protected String placementId;
    protected String requestId;
    protected JSONObject adData;
    protected String advertiserName;
    protected String advertiserClickUrl;
    protected double ecpm;
    protected String crid;
    protected String cid;
    protected List adDomains;
    protected String auctionId;
    protected String mediaSessionId;

    //This property tells if the ad is shown
    protected boolean shown = false;

    //This property tells if the ad can be closed before viewing till some moment
    protected boolean skippable;

    //Ad unit type
    protected AdUnitType adUnitType;

    //Ad listener to notify certain events
    protected AdEventListener listener;

    public boolean isPreloaded() {
        return preloaded;
    }

    //Shows if the ad is ready to be shown
    protected boolean preloaded = false;

    protected JSONObject placementData;

    protected String adMarkup;

    protected String contentUrl;

    //toggles a watermark
    protected boolean watermarkEnabled = true;

    protected void setAdUnitType(AdUnitType adUnitType) {
        this.adUnitType = adUnitType;
    }

    /**
     * This method sets a listener of ad events
     *
     * @param listener an instance which implements {@link AdEventListener}
     * @see AdEventListener
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Prepares the ad in the context that shows it (for full-screen ads, their activity)
     * @param context An Android context
     * @throws AdViewException
     */
    public abstract void prepare(Context context) throws AdViewException;

    /**
     * Readies the ad before its activity is started; does nothing by default
     */
    protected void prepareShow(Context context) throws AdViewException {
    }

    public void setWatermarkEnabled(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
    }

    public String getRenderMode() {
        return "normal";
    }

    /**
     * Shows this ad full screen. Each guard below logs and returns without showing, in this order:
     * the request must still exist on its placement, the ad must not have been shown, it must be
     * preloaded, and it must be an interstitial placement.
     */
    public void showAd(Context context) {
        try {
            // The result is discarded; the call only serves to throw DioSdkException when the
            // placement or request is gone, which stops the show.
            Controller.getInstance().getPlacement(placementId)
                    .getAdRequest(requestId);
        } catch (DioSdkException e) {
            Controller.getInstance().logMessage(e.getLocalizedMessage(), 2, "com.calsavex.ads.ads");
            return;
        }

        if (shown) {
            Controller.getInstance().logMessage("trying to call showAd() on an Ad that was already shown.", 2, "com.calsavex.ads.ads");
            return;
        }

        if (!isPreloaded()) {
            Controller.getInstance().logMessage("trying to call showAd() before preloading an ad. Call loadAd() method first.", 2, "com.calsavex.ads.ads");
            return;
        }

        if (!(this instanceof InterstitialPlacement)) {
            Controller.getInstance().logMessage("trying to call show() on a non-Interstitial ad placement", 2, "com.calsavex.ads.ads");
            return;
        }

        // The ad lock is taken only after every cheap check passes, so an early return never
        // leaves it held. On success the lock stays held while the activity runs; only a failure
        // in prepareShow or intent setup releases it here.
        if (!Controller.getInstance().acquireAdLock()) {
            Controller.getInstance().logMessage("Adlock occupied ignoring showAd()", 0, "com.calsavex.ads.ads");
            return;
        }

        try {
            // The ad's activity prepares the ad in itself once started.
            prepareShow(context);

            Intent intent;
            // Any render mode other than "translucent", including unknown values, falls back to
            // the normal activity.
            switch (getRenderMode()) {
                case "translucent":
                    intent = new Intent(context, DioTranslucentActivity.class);
                    break;
                case "normal":
                default:
                    intent = new Intent(context, DioActivity.class);
                    break;
            }
            intent.putExtra("placementId", placementId);
            intent.putExtra("requestId", requestId);
            intent.putExtra("ad", adMarkup);
            intent.putExtra("cmd", "renderAdComponents");
            // NEW_TASK is required because the passed context may be a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithBrandSafety(context, intent);

        } catch (AdViewException e) {
            e.printStackTrace();
            // Releasing the lock here lets a later showAd() try again after a failed prepareShow.
            Controller.getInstance().releaseAdLock();
            Controller.getInstance().logError("failed to show ad: " + e.toString(),
                    Log.getStackTraceString(e), ErrorLevel.ErrorLevelError);
        }
    }

    /**
     * This method returns an id of a placement which is associated with this ad.
     * @return an id of a placement which is associated with this ad.
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * This method returns ad unit type of this ad
     * @return an ad unit type
     * @see AdUnitType
     */
    public String getPlacementType() {
        // Throws NullPointerException if setAdUnitType was never called, for example on an ad not
        // built through createAd.
        return adUnitType.getName();
    }

    /**
     * This method returns if the closing an ad is allowed before
     * viewing it for some time
     * @return true if the ad can be closed before viewing it for some time,
     * false otherwise
     */
    public boolean isSkippable() {
        return skippable;
    }

    /**
     * This method tells if the ad has been shown
     * @return true if the ad has been shown, false otherwise
     */
    public boolean isShown() {
        return shown;
    }

    public static void startActivityWithBrandSafety(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently after the log line, before brand-safety detection and
        // the start.
        if(intent == null) return;
        BrandSafetyUtils.detectAdClick(intent, "io.display.sdk");
        context.startActivity(intent);
    }

}
