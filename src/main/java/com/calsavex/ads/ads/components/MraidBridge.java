package com.calsavex.ads.ads.components;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The MRAID 3.0 bridge of an HTML ad: the page gets window.mraid (calls go to call() below) and
 * window.mraidController (the host fires events through it); the host is the ad.
 */
public class MraidBridge {
    /**
     * Name the page reads as window.mraidBridge. The bridge must be added to the WebView under
     * this same name, or every getter gets '' or {}.
     */
    public static final String NAME = "mraidBridge";

    /**
     * Null or undefined arguments go over as '' because call() takes a String. j() turns an empty
     * answer into {} so JSON.parse does not throw. triggerEvent loops over a copy, so a listener
     * may remove itself while events fire. getCurrentAppOrientation asks for 'getOrientation' and
     * getSize asks for 'getAdSize'.
     */
    static final String SCRIPT = "<script>(function(){var l={};"
            + "function c(m,a){var b=window." + NAME + ";return b?String(b.call(m,a==null?'':String(a))):''}"
            + "function j(m){var s=c(m);return s?JSON.parse(s):{}}"
            + "window.mraidController={triggerEvent:function(e,a){(l[e]||[]).slice().forEach(function(f){f.apply(null,a)})}};"
            + "window.mraid={getVersion:function(){return '3.0'},"
            + "addEventListener:function(e,f){(l[e]=l[e]||[]).push(f)},"
            + "removeEventListener:function(e,f){l[e]=(l[e]||[]).filter(function(g){return g!==f})},"
            + "getState:function(){return c('getState')},isViewable:function(){return c('isViewable')==='true'},"
            + "getMaxSize:function(){return j('getMaxSize')},getScreenSize:function(){return j('getScreenSize')},"
            + "getDefaultPosition:function(){return j('getDefaultPosition')},getCurrentPosition:function(){return j('getCurrentPosition')},"
            + "getCurrentAppOrientation:function(){return j('getOrientation')},getSize:function(){return j('getAdSize')},"
            + "open:function(u){c('open',u)},close:function(){c('close')},expand:function(){c('expand')},"
            + "useCustomClose:function(v){c('useCustomClose',v)},playVideo:function(u){c('playVideo',u)},"
            + "setOrientationProperties:function(p){c('setOrientationProperties',JSON.stringify(p))},"
            + "adLoaded:function(){c('adLoaded')}};})();</script>";

    public interface AdHost {
        CustomWebView getWebView();
        void setOrientationProperties(String properties);
        boolean isFallbackTriggered();
        void setExpanded(boolean expanded);
        boolean isFinished();
        String getMaxSize();
        String getAdSize();
        String getOrientation();
        Context getContext();
        String getCurrentPosition();
        void closeAd();
        void handleUrl(String url);
        String getScreenSize();
        void setFallbackTriggered(boolean fallback);
        String getDefaultPosition();
        void onAdClicked(Uri uri);
        void injectMraidEnv();
        void setState(String state);
        void playVideo(Uri uri);
        void onSslError(String msg, String failingUrl);
        void onAdLoaded();
        boolean isExpanded();
        void setViewable(boolean viewable);
        boolean isViewable();
        String getState();
        void fireErrorEvent(String message, String action);
        void useCustomClose(boolean useCustomClose);
    }

    private final AdHost host;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MraidBridge(AdHost host) {
        this.host = host;
    }

    /**
     * Called by the page's mraid object. Getters answer at once; commands run on the main thread.
     */
    @JavascriptInterface
    public String call(String method, String arg) {
        // WebView calls @JavascriptInterface methods on its own background thread, not the main
        // thread, so these host getters must be safe to read from there.
        switch (method) {
            case "getState": return String.valueOf(host.getState());
            case "isViewable": return String.valueOf(host.isViewable());
            case "getMaxSize": return host.getMaxSize();
            case "getScreenSize": return host.getScreenSize();
            case "getDefaultPosition": return host.getDefaultPosition();
            case "getCurrentPosition": return host.getCurrentPosition();
            case "getOrientation": return host.getOrientation();
            case "getAdSize": return host.getAdSize();
        }
        // Commands touch views, so they run later on the main looper. The page has already got ""
        // back and never sees a result; failures come back only as error events.
        main.post(() -> {
            try {
                switch (method) {
                    case "open": host.onAdClicked(Uri.parse(arg)); break;
                    case "close": host.closeAd(); break;
                    case "expand":
                        host.setExpanded(true);
                        host.setState("expanded");
                        break;
                    case "useCustomClose": host.useCustomClose(Boolean.parseBoolean(arg)); break;
                    case "setOrientationProperties": host.setOrientationProperties(arg); break;
                    case "playVideo": host.playVideo(Uri.parse(arg)); break;
                    case "adLoaded": host.onAdLoaded(); break;
                    // Any name not handled above ends here, including a getter missing from the
                    // first switch.
                    default: host.fireErrorEvent("Unknown command", method);
                }
            } catch (Exception e) {
                // Catching here keeps one bad command, such as a Uri the host rejects, from
                // crashing the main thread.
                host.fireErrorEvent(e.toString(), method);
            }
        });
        return "";
    }
}
