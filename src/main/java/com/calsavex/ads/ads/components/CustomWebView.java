package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of an HTML ad: loads the markup with the MRAID script, reports page start, finish
 * and failure, and hands links the creative opens to the ad.
 */
public class CustomWebView extends WebView {
    public interface OnFailListener { void onFail(); }
    public interface OnPageStartedListener { void onPageStarted(); }
    public interface OnPageFinishedListener { void onPageFinished(); }
    public interface ExternalUrlClickListener { void onExternalUrlClick(String url); }

    private OnFailListener failListener;
    private OnPageStartedListener pageStartedListener;
    private OnPageFinishedListener pageFinishedListener;
    private ExternalUrlClickListener externalUrlClickListener;
    private MraidBridge.AdHost host;

    public CustomWebView(Context context) {
        super(context);
        // Both the MRAID script and the creatives run as JavaScript.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Injected at every page start, before the started listener hears of it.
                if (host != null) host.injectMraidEnv();
                if (pageStartedListener != null) pageStartedListener.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageFinishedListener != null) pageFinishedListener.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors on subresources are ignored; only a failed main frame counts as a
                // failure.
                if (request.isForMainFrame() && failListener != null) failListener.onFail();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error always cancels the load; the host gets the error and its URL.
                handler.cancel();
                if (host != null) host.onSslError(error.toString(), error.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (externalUrlClickListener != null) externalUrlClickListener.onExternalUrlClick(request.getUrl().toString());
                // Navigations the page starts go to the listener and are never loaded in this
                // view.
                return true;
            }
        });
    }

    public void setOnFailListener(OnFailListener listener) { failListener = listener; }
    public void setOnPageStartedListener(OnPageStartedListener listener) { pageStartedListener = listener; }
    public void setOnPageFinishedListener(OnPageFinishedListener listener) { pageFinishedListener = listener; }
    public void setExternalUrlClickListener(ExternalUrlClickListener listener) { externalUrlClickListener = listener; }

    public void setMraidHost(MraidBridge.AdHost host) {
        this.host = host;
        // The bridge is visible to JavaScript only from the next page load, so set this before
        // loadMarkup.
        addJavascriptInterface(new MraidBridge(host), MraidBridge.NAME);
    }

    public void loadMarkup(String markup) {
        // The script comes first so it runs before the creative's markup; the base URL gives the
        // page an https origin.
        loadDataWithBaseURL("https://localhost/", MraidBridge.SCRIPT + markup, "text/html", "utf-8", null);
    }
}
