package com.calsavex.ads.ads.components;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.provider.AdActivity;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.BaseAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The page shown after an interstitial video ends (ad data "endCard": its URL).
 */
public class EndCard extends BaseAd {
    private WebView webView;

    public EndCard(String id, JSONObject adData, JSONObject placementData) {
        super(id, adData, placementData);
    }

    public String getUrl() {
        return adData.optString("endCard");
    }

    @Override
    public void preload() {
        webView = new WebView(Controller.getInstance().getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page finish can be reported more than once; the preloaded check makes success
                // reported only once.
                if (!preloaded) notifyPreloadSuccess();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame error fails the preload.
                if (request.isForMainFrame()) notifyPreloadFailed();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links go through handleClick and are never loaded in the end card.
                handleClick(request.getUrl().toString());
                return true;
            }
        });
        webView.loadUrl(getUrl());
    }

    public void show(AdActivity activity) {
        // Without a preload, loading starts here, and the page may still be loading when shown.
        if (webView == null) preload();
        this.activity = activity;
        contextRef = new WeakReference<>(activity);
        activity.setContentView(webView);
        activity.setCloseVisible(true);
        // The impression counts when shown, whether or not the page has finished loading.
        trackImpression();
    }

    @Override
    protected void onImpression() {
        Controller.getInstance().log("End card shown", Log.DEBUG, "EndCard");
    }

    @Override
    public void fetchScreenshot(ScreenshotCallback callback) {
        // No screenshot; the callback always gets null.
        callback.onScreenshotReady(null);
    }
}
