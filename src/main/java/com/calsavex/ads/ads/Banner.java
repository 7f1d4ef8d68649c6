package com.calsavex.ads.ads;

import android.content.Context;
import android.view.View;

import ad.html.HtmlAd;
import ad.html.ViewProvider;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * An HTML banner: its view is the creative's frame, and its impression is counted once the frame is
 * viewable past the threshold.
 */
public class Banner extends HtmlAd implements ViewProvider {
    public enum Position { ABOVE_THE_FOLD, BELOW_THE_FOLD }

    private ViewabilityMeasurer viewabilityMeasurer;

    public Banner(String id, JSONObject adData, JSONObject placementData) {
        super(id, adData, placementData);
    }

    static BaseAd createAd(String subtype, String id, JSONObject adData, JSONObject placementData) {
        // Subtypes that are not HTML make no ad (null).
        return isHtml(subtype) ? withContent(new Banner(id, adData, placementData)) : null;
    }

    static boolean isHtml(String subtype) {
        return "html".equals(subtype) || "jsTag".equals(subtype) || "mraidTag".equals(subtype);
    }

    static BaseAd withContent(BaseAd ad) {
        ad.setContentUrl("html");
        return ad;
    }

    @Override
    public void attach(Context context) {
        contextRef = new WeakReference<>(context);
        setupWebView();
        container.setOnReadyListener(() -> {
            // Ready fires on every attach; this keeps one measurer per ad and none once the ad is
            // shown.
            if (shown || viewabilityMeasurer != null) return;
            viewabilityMeasurer = new ViewabilityMeasurer(100);
            viewabilityMeasurer.setListener((percent, position) -> {
                sendExposureChange(percent);
                // Exposure is sent on every report, but the impression counts once: at the first
                // reading at or above the threshold (default 50), then measuring stops.
                if (!shown && percent >= Controller.getInstance().getViewabilityThreshold()) {
                    trackImpression();
                    viewabilityMeasurer.stop();
                }
            });
            viewabilityMeasurer.start(container.getContentView());
        });
        skippable = true;
    }

    @Override
    public View getView() throws AdViewException {
        // Throws rather than returning null while there is no content view.
        if (container == null || container.getContentView() == null) throw new AdViewException();
        return container.getContentView();
    }

    @Override
    protected void onWebViewReady() {
    }

    @Override
    protected void applyFallback() {
        setFallbackTriggered(true);
        sendMetricBeacon("fallback");
        // Fallback still tells every preload callback about progress.
        for (PreloadCallback callback : preloadCallbacks) {
            callback.onPreloadProgress();
        }
    }

    @Override
    public void useCustomClose(boolean useCustomClose) {
    }
}
