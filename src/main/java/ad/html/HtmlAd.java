/*
 * Shows an HTML/MRAID ad in a CustomWebView and acts as the MRAID bridge's host. preload builds a
 * Container, a FrameLayout and the web view, then loads the markup. It reports success either when
 * the page finishes or, when a load timeout is configured, from a countdown timer that polls the
 * preloaded flag set by onAdLoaded. setupWebView then wires click handling and, once preloaded,
 * setupContainer attaches the layout and showContent displays it, fires MRAID ready, state and
 * viewable events, and schedules auto-close. Bridge queries are answered with JSON strings in dp,
 * and subclasses supply onWebViewReady and applyFallback.
 */
package ad.html;

import ad.provider.AdScreenshot;
import util.MemoryInfo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.CustomWebView;
import com.calsavex.ads.ads.components.MraidBridge;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class HtmlAd extends BaseAd implements MraidBridge.AdHost {

    /**
     * Created in preload with allowOrientationChange true and forceOrientation "none", then
     * updated by setOrientationProperties.
     */
    private JSONObject orientationProps;
    /**
     * Created at the end of preload and posted on the web view by showContent when autoClose is
     * set; closeAd and clicks on web URLs remove it.
     */
    protected CloseRunnable closeTask;
    protected FrameLayout adLayout;
    protected CustomWebView webView;
    protected boolean expanded;
    protected Container container;
    /**
     * Set after the first MRAID "ready" event and not cleared by preload, so ready fires at most
     * once per instance.
     */
    protected boolean readySent;
    /**
     * True while showContent reloads the page after enabling JavaScript, so the page-finished
     * listener does not report preload success a second time.
     */
    protected boolean jsReloading;
    /**
     * MRAID state string: preload sets "loading" and showContent sets "default".
     */
    private String state;
    protected boolean viewable;
    protected boolean finished;
    private ImageView logoView;
    /**
     * Limits SSL error logging to the first error per instance.
     */
    private boolean sslErrorReported;
    private long loadStartTime;
    private boolean latencyReported;
    /**
     * Read from "adLoadTimeoutMS"; 0 selects page-finished success reporting in preload, and a
     * positive value selects the countdown timer.
     */
    private int adLoadTimeoutMs;
    /**
     * Once true, onAdLoaded no longer marks the ad preloaded, page-finished no longer reports
     * success and the countdown timer cancels itself.
     */
    protected boolean fallbackTriggered;

    /**
     * A missing or non-numeric "adLoadTimeoutMS" key gives 0, which disables the timeout path.
     */
    public HtmlAd(String adUnitType, JSONObject adData, JSONObject placementData) {
        super(adUnitType, adData, placementData);
        // Get ad load timeout from ad data
        adLoadTimeoutMs = adData.optInt("adLoadTimeoutMS", 0);

        if (adLoadTimeoutMs > 0) {
            Log.d("HtmlAd", "adLoaded Timeout detected " + adLoadTimeoutMs + " ms");
        }
    }

    @Override
    public CustomWebView getWebView() {
        return webView;
    }
    /**
     * Parses the page's JSON and applies each key only when an activity is present; a string that
     * fails to parse changes nothing. When both keys are given, forceOrientation is applied
     * second, so its request replaces the one set from allowOrientationChange.
     */
    @Override
    public void setOrientationProperties(String customProps) {
        try {
            JSONObject props = new JSONObject(customProps);

            if (props.has("allowOrientationChange") && activity != null) {
                boolean allowOrientationChange = props.getBoolean("allowOrientationChange");
                try {
                    orientationProps.put("allowOrientationChange", allowOrientationChange);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // false locks the current orientation with NOSENSOR; true hands orientation back
                // to the system with UNSPECIFIED.
                if (!allowOrientationChange) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            if (props.has("forceOrientation") && activity != null) {
                String forceOrientation = props.getString("forceOrientation");
                try {
                    orientationProps.put("forceOrientation", forceOrientation);
                    switch (forceOrientation) {
                        case "portrait":
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            break;
                        case "landscape":
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        // Any value other than "portrait" or "landscape", including the default
                        // "none", clears the forced orientation.
                        default:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFallbackTriggered() {
        return fallbackTriggered;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Reports the container layout's size in dp with fixed useCustomClose false and isModal true;
     * without a container or layout it returns "{}".
     */
    @Override
    public String getMaxSize() {
        JSONObject maxSize = new JSONObject();
        if (container != null && container.getLayout() != null) {
            int width = container.pxToDp(container.getLayout().getWidth());
            int height = container.pxToDp(container.getLayout().getHeight());
            try {
                maxSize.put("width", width);
                maxSize.put("height", height);
                maxSize.put("useCustomClose", false);
                maxSize.put("isModal", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return maxSize.toString();
    }

    /**
     * Uses the web view's own size in dp, but still needs the container, whose pxToDp does the
     * conversion.
     */
    @Override
    public String getAdSize() {
        JSONObject screenSize = new JSONObject();
        if ((container != null && container.getLayout() != null) && webView != null) {
            int width = container.pxToDp(webView.getWidth());
            int height = container.pxToDp(webView.getHeight());
            try {
                screenSize.put("width", width);
                screenSize.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return screenSize.toString();
    }

    /**
     * Requires a non-null activity. Orientation values other than portrait or landscape leave the
     * string null, and org.json drops a key put with null, so "orientation" is then omitted.
     */
    @Override
    public String getOrientation() {
        JSONObject props = new JSONObject();

        int activityOrientation = activity.getScreenOrientation();

        String orientation = null;

        switch (activityOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "landscape";
                break;
        }

        // Any other requested orientation counts as locked, e.g. NOSENSOR or SENSOR_PORTRAIT as
        // set by setOrientationProperties.
        boolean locked = activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
                activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR;

        try {
            props.put("orientation", orientation);
            props.put("locked", locked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return props.toString();
    }

    @Override
    public Context getContext() {
        return (Context)contextRef.get();
    }

    /**
     * x and y come from getLeft/getTop, so they are relative to the web view's parent, not the
     * screen; all four values are in dp.
     */
    @Override
    public String getCurrentPosition() {
        JSONObject pos = new JSONObject();
        if ((container != null && container.getLayout() != null) && webView != null) {
            int left = container.pxToDp(webView.getLeft());
            int top = container.pxToDp(webView.getTop());
            try {
                pos.put("x", left);
                pos.put("y", top);
                int width = container.pxToDp(webView.getWidth());
                int height = container.pxToDp(webView.getHeight());

                pos.put("width", width);
                pos.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return pos.toString();
    }

    /**
     * Does nothing without an activity. The pending auto-close is removed first so it cannot run
     * closeAd again after the ad is dismissed.
     */
    @Override
    public void closeAd() {
        if (activity != null) {
            if (webView != null && closeTask != null) {
                webView.removeCallbacks(closeTask);
                closeTask = null;
            }
            if (container != null) {
                container.dismiss();
            }

            activity.finish();
        }
    }

    @Override
    public void handleUrl(String url) {

    }

    /**
     * Converts the device screen size from Controller into dp; the container is needed only for
     * pxToDp.
     */
    @Override
    public String getScreenSize() {
        JSONObject dimensions = new JSONObject();
        if (container != null) {
            int width = container.pxToDp(Controller.getInstance().deviceInfo.getScreenWidth());
            int height = container.pxToDp(Controller.getInstance().deviceInfo.getScreenHeight());
            try {
                dimensions.put("width", width);
                dimensions.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dimensions.toString();
    }

    @Override
    public void setFallbackTriggered(boolean fallback) {
        fallbackTriggered = fallback;
        Controller.getInstance().log("Fallback triggered", 3, "HtmlAd");
    }

    /**
     * Describes the container layout's position, relative to its parent, and size in dp; "{}" when
     * there is no container or layout.
     */
    @Override
    public String getDefaultPosition() {
        JSONObject placement = new JSONObject();
        try {
            if (container != null && container.getLayout() != null) {
                int left = container.pxToDp(container.getLayout().getLeft());
                int top = container.pxToDp(container.getLayout().getTop());
                placement.put("x", left);
                placement.put("y", top);

                int width = container.pxToDp(container.getLayout().getWidth());
                int height = container.pxToDp(container.getLayout().getHeight());

                placement.put("width", width);
                placement.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return placement.toString();
    }

    /**
     * Click tracking is pinged before handleClick runs.
     */
    @Override
    public void onAdClicked(Uri uri) {
        // handleClick tells the listener
        sendClickTracking();
        handleClick(uri.toString());
    }

    /**
     * Defines the global window.MRAID_ENV for the page; the script's result is ignored.
     */
    @Override
    public void injectMraidEnv() {
        JSONObject mraidEnv = new JSONObject();
        try {
            mraidEnv.put("version", "3.0");
            mraidEnv.put("sdk", "com.calsavex SDK");
            mraidEnv.put("sdkVersion", "4.6.6.8");

            String js = "window.MRAID_ENV = " + mraidEnv.toString() + ";";
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {}
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the state and tells the page through a stateChange event whose argument array holds
     * the state, e.g. ["default"].
     */
    @Override
    public void setState(String _state) {
        state = _state;
        triggerMraidEvent("stateChange", new JSONArray().put(state));
    }

    /**
     * Requires a container. Any earlier player tagged "videoPlayer" is removed first, so only one
     * overlays the ad at a time.
     */
    @Override
    public void playVideo(Uri uri) {
        if (container.getLayout().findViewWithTag("videoPlayer") != null) {
            container.getLayout().removeView(container.getLayout().findViewWithTag("videoPlayer"));
        }
        final VideoPlayer videoPlayer = new VideoPlayer();
        // Close is disabled while the video plays; the complete, error and skip listeners each
        // re-enable it, show the ad layout and overlay again and hide the player.
        videoPlayer.setOnStartListener(new VideoPlayer.OnStartListener() {
            @Override
            public void onStart() {
                activity.setCloseEnabled(false);
            }
        });

        videoPlayer.setOnCompleteListener(new VideoPlayer.OnCompleteListener() {
            @Override
            public void onComplete() {
                activity.setCloseEnabled(true);
                container.getAdLayout().setVisibility(View.VISIBLE);
                if (container.getOverlayView() != null) {
                    container.getOverlayView().setVisibility(View.VISIBLE);
                }
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setOnErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                activity.setCloseEnabled(true);
                container.getAdLayout().setVisibility(View.VISIBLE);
                if (container.getOverlayView() != null) {
                    container.getOverlayView().setVisibility(View.VISIBLE);
                }
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setOnSkipListener(new VideoPlayer.OnSkipListener() {
            @Override
            public void onSkip() {
                activity.setCloseEnabled(true);
                container.getAdLayout().setVisibility(View.VISIBLE);
                if (container.getOverlayView() != null) {
                    container.getOverlayView().setVisibility(View.VISIBLE);
                }
                videoPlayer.stop();
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setFeature("showTimer", true);
        videoPlayer.setFeature("skippable", true);
        videoPlayer.setParam("skipAfter", 1);
        videoPlayer.setFeature("soundControl", true);
        videoPlayer.setFeature("continuous", true);
        videoPlayer.createView((Context)contextRef.get());
        videoPlayer.getView().setTag("videoPlayer");
        videoPlayer.getView().setBackgroundColor(Color.BLACK);
        videoPlayer.setBackground(new ColorDrawable(Color.BLACK));

        // The player is added full size over the container layout, while the ad layout and overlay
        // become INVISIBLE, so they keep their space for when the video ends.
        videoPlayer.play(uri, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        container.getLayout().addView(videoPlayer.getView(), params);
        container.getAdLayout().setVisibility(View.INVISIBLE);
        if (container.getOverlayView() != null) {
            container.getOverlayView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the first SSL error per instance is logged; adMarkup is sent under the key "adId".
     */
    @Override
    public void onSslError(String msg, String failingUrl) {
        if (!sslErrorReported) {
            JSONObject metaData = new JSONObject();
            try {
                metaData.put("url", failingUrl);
                metaData.put("placementId", placementId);
                metaData.put("adId", adMarkup);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("HtmlAd", "SslError: " + msg);
            Controller.getInstance().logError("SslError: " + msg, "", metaData, ErrorLevel.ErrorLevelWarning);
            sslErrorReported = true;
        }

    }

    /**
     * Sets preloaded, which the countdown timer polls; in the zero-timeout path success comes from
     * page-finished instead, and after a fallback the signal is ignored.
     */
    @Override
    public void onAdLoaded() {
        if (!fallbackTriggered) {
            Log.d("HtmlAd", "Mraid Ad call method adLoaded ");
            preloaded = true;
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Stores the flag and sends the page a viewableChange event with it, e.g. [true].
     */
    @Override
    public void setViewable(boolean isViewable) {
        viewable = isViewable;
        triggerMraidEvent("viewableChange", new JSONArray().put(viewable));
    }

    @Override
    public boolean isViewable() {
        return this.viewable;
    }

    @Override
    public String getState() {
        return this.state;
    }

    /**
     * Posted to the web view's message queue so the script runs on the UI thread, as
     * evaluateJavascript requires; the event arguments are [message, action].
     */
    @Override
    public void fireErrorEvent(String message, String action) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                JSONArray params = new JSONArray();
                params.put(message);
                params.put(action);
                triggerMraidEvent("error", params);
            }
        });
    }

    /**
     * Each call resets the load flags, but not readySent, jsReloading or sslErrorReported. The
     * application context is used for every view built here, and any exception inside the try
     * block is logged with its stack trace and reported as a preload failure.
     */
    @Override
    public void preload() {
        preloaded = false;
        fallbackTriggered = false;
        expanded = false;
        latencyReported = false;
        Context appContext = Controller.getInstance().getContext().getApplicationContext();
        container = new Container(appContext);
        try {
            webView = new CustomWebView(appContext);
            webView.setId(R.string.dioCustomWebView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setPadding(0, 0, 0, 0);

            adLayout = new FrameLayout(appContext);
            adLayout.setId(R.string.dioAdContainerLayout);
            // The web view fills adLayout, while adLayout itself takes the ad's configured width
            // and height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(params);
            adLayout.addView(webView);

            params = new FrameLayout.LayoutParams(getAdWidth(), getAdHeight());
            adLayout.setLayoutParams(params);
            container.setAdLayout(adLayout);

            // A web view failure destroys the view, closes the ad and reports the preload as
            // failed.
            webView.setOnFailListener(new CustomWebView.OnFailListener() {
                @Override
                public void onFail() {
                    webView.destroy();
                    close();
                    notifyPreloadFailed();
                }
            });

            // Without a timeout, load latency is measured from page start to page finish and sent
            // once, in seconds with one decimal: a start at 1000 ms and a finish at 3430 ms give
            // 2.43, sent as "adLoadLatency&adLoadLatencyVal=2.4".
            if (adLoadTimeoutMs == 0) {
                webView.setOnPageStartedListener(new CustomWebView.OnPageStartedListener() {
                    @Override
                    public void onPageStarted() {
                        loadStartTime = System.currentTimeMillis();
                    }
                });
                webView.setOnPageFinishedListener(new CustomWebView.OnPageFinishedListener() {
                    @Override
                    public void onPageFinished() {
                        double latency = (double) (System.currentTimeMillis() - loadStartTime);
                        latency = latency / 1000;

                        if (!latencyReported) {
                            sendMetricBeacon(String.format(Locale.US, "adLoadLatency&adLoadLatencyVal=%.1f", latency));
                            latencyReported = true;
                        }

                        // Success is suppressed after a fallback and during the JavaScript reload
                        // started by showContent.
                        if (!fallbackTriggered && !jsReloading) {
                            notifyPreloadSuccess();
                        }

                        if (jsReloading) {
                            jsReloading = false;
                        }
                    }
                });
            } else {
                Log.d("HtmlAd", "Waiting for ad response... Start countdown timer " + adLoadTimeoutMs + " ms.");
                // Start timer
                new CountDownTimer(adLoadTimeoutMs, 100) {

                    public void onTick(long millisUntilFinished) {
                        if (fallbackTriggered) {
                            cancel();
                        }
                        if (preloaded) {
                            notifyPreloadSuccess();
                            cancel();
                        }
                    }

                    // At the deadline an ad that never called adLoaded gets the subclass fallback,
                    // unless one was already triggered.
                    public void onFinish() {
                        if (preloaded) {
                            notifyPreloadSuccess();
                        } else {
                            Log.d("HtmlAd", "Ad failed to load by timeout. Fallback metric applied.");
                            if (!fallbackTriggered) {
                                applyFallback();
                            }
                        }
                    }
                }.start();
            }

            // A missing "markup" key loads an empty HTML document.
            String markup = adData.optString("markup", "<html/>");

            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setLoadWithOverviewMode(true);

            state = "loading";
            orientationProps = new JSONObject();
            try {
                orientationProps.put("allowOrientationChange", true);
                orientationProps.put("forceOrientation", "none");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The host is set before the markup loads so the page's bridge calls can reach this
            // object.
            webView.setMraidHost(this);

            webView.loadMarkup(markup);

            sendMetricBeacon("adLoad");

            // Created last, so if an earlier step throws, closeTask keeps its previous value.
            closeTask = new CloseRunnable();
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String stacktrace = sw.toString();
            Controller.getInstance().logError("preload ad error", stacktrace, ErrorLevel.ErrorLevelError);

            e.printStackTrace();
            notifyPreloadFailed();
        }
    }

    /**
     * Builds a script such as if(mraidController)
     * mraidController.triggerEvent("viewableChange",[true]); and must run on the UI thread because
     * of evaluateJavascript. The result is ignored.
     */
    public void triggerMraidEvent(String eventName, JSONArray args) {
        String js = "if(mraidController) mraidController.triggerEvent(\"" + eventName + "\"," + args.toString() + ");";
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {}
        });
    }

    abstract protected void onWebViewReady();

    abstract protected void applyFallback();

    /**
     * Hook called first in showContent; it does nothing by default.
     */
    public void onContainerAttached() {
    }

    /**
     * Delegates to attach, which is an empty hook unless a subclass overrides it.
     */
    @Override
    public void prepare(Context context) throws AdViewException {
        attach(context);
    }

    public void attach(Context context) {
    }

    /**
     * True when the MRAID ad has expanded or when it is shown inside an activity.
     */
    public boolean isFullscreen() {
        return expanded || activity != null;
    }

    /**
     * A parentless web view gets a new FrameLayout of the ad's size; otherwise its existing
     * parent, such as the adLayout from preload, is reused, and that parent must be a FrameLayout.
     */
    private void attachWebView() {

        if (webView.getParent() == null) {
            FrameLayout layout = new FrameLayout(((Context)contextRef.get()).getApplicationContext());
            layout.addView(webView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getAdWidth(), getAdHeight());
            layout.setLayoutParams(params);
            container.setAdLayout(layout);
        } else {
            container.setAdLayout((FrameLayout)webView.getParent());
        }
    }

    /**
     * The order matters: the container is shown before the MRAID events fire, and when JavaScript
     * was turned off (releaseWebView does this) it is turned back on and the page reloaded, with
     * jsReloading set so the reload is not taken for a new preload.
     */
    private void showContent() {
        onContainerAttached();
        webView.setBackgroundColor(Color.BLACK);
        container.show();
        if (!webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
            jsReloading = true;
            webView.reload();
        }
        this.setViewable(true);
        setState("default");
        if (!readySent) {
            triggerMraidEvent("ready", new JSONArray());
            readySent = true;
        }

        // closeDelay is (xButtonAfter + xButtonCountdown) seconds in ms; with the defaults 0 and 5
        // it is 5000.
        int xButtonAfter = adData.optInt("xButtonAfter", 0);
        int xButtonCountdown = adData.optInt("xButtonCountdown", 5);
        int autoClose = adData.optInt("autoClose", 0);
        int closeDelay = (xButtonAfter * 1000) + (xButtonCountdown * 1000);

        int delay = closeDelay;

        // schedule auto close only when it is configured
        if (autoClose > 0) {
            // Converts seconds to ms. For example, xButtonAfter 2, countdown 5 and autoClose 4
            // give closeDelay 7000; 4000 is not later, so the close runs at 8000. An autoClose of
            // 10 runs at 10000.
            delay = autoClose *= 1000;
            // If autoclose is not later than closeDelay, close after closeDelay + 1000
            if (autoClose <= closeDelay) {
                delay = closeDelay + 1000;
            }
            webView.postDelayed(closeTask, delay);
        }
    }
    /**
     * optString gives "" for a missing key, so an absent clickTracking logs a tracking error
     * instead of pinging.
     */
    protected void sendClickTracking() {
        String clickTracking = adData.optString("clickTracking");
        if (!clickTracking.isEmpty()) {
            pingUrlAsync(clickTracking);
        } else {
            Controller.getInstance().logError("Cannot find clickTracking url", ErrorLevel.ErrorLevelTrackingError);
        }
    }

    /**
     * Appends the metric to the impression URL, e.g. metric "adLoad" gives imp + "&metric=adLoad";
     * an empty imp only logs an error.
     */
    protected void sendMetricBeacon(String metric) {
        String impUrl = adData.optString("imp");

        if (!impUrl.isEmpty()) {
            String trackingUrl = impUrl + "&metric=" + metric;
            Log.d("HtmlAd", "calling " + metric + " metric beacon on " + trackingUrl);
            pingUrlAsync(trackingUrl);
        } else {
            Controller.getInstance().logError("Cannot build url to track metric: " + metric + ". Parameter 'imp' is empty. ", ErrorLevel.ErrorLevelTrackingError);
        }
    }

    /**
     * The main impression beacon is sent first, then every extra beacon, even when imp is missing.
     */
    @Override
    protected void onImpression() {
        String impUrl = adData.optString("imp");
        if (impUrl.length() > 0) {
            pingUrlAsync(impUrl);
            Log.d("HtmlAd", "calling impression beacon: " + impUrl);
        } else {
            Log.e("HtmlAd", "Failed to get impression beacon");
            Controller.getInstance().logError("Cannot get impression beacon url.", ErrorLevel.ErrorLevelTrackingError);
        }

        sendExtraImpressions();
    }

    /**
     * A missing "impExtra" array or a non-string entry throws and is only logged; entries before
     * the bad one have already been pinged.
     */
    private void sendExtraImpressions() {
        try {
            JSONArray extraBeacons = adData.getJSONArray("impExtra");
            String url;
            if (extraBeacons.length() > 0) {
                for (int i = 0; i < extraBeacons.length(); i++) {
                    url = (String) extraBeacons.get(i);
                    pingUrlAsync(url);
                    Log.d("HtmlAd", "Calling Extra impression beacon: " + url);
                }
            }
        } catch (Exception e) {
            Log.e("HtmlAd", "Failed to get extra impression beacons  " + e);
        }
    }
    /**
     * The click listener cancels auto-close for real web URLs so the ad stays while the link
     * opens. It records the impression first if the ad has not been shown, so each click comes
     * with an impression, then pings click tracking and hands the URL to handleClick. The
     * container is set up only once preloaded, and onWebViewReady always runs last.
     */
    public void setupWebView() {

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setExternalUrlClickListener(new CustomWebView.ExternalUrlClickListener() {
            @Override
            public void onExternalUrlClick(String url) {
                if (android.util.Patterns.WEB_URL.matcher(url).matches()) {
                    webView.removeCallbacks(closeTask);
                }

                if (!shown) {
                    trackImpression();
                }
                sendClickTracking();

                handleClick(url);
            }
        });

        if (preloaded) {
            setupContainer();
        }

        onWebViewReady();
    }

    /**
     * Posted with a delay by showContent to close the ad automatically.
     */
    private class CloseRunnable implements Runnable {
        @Override
        public void run() {
            closeAd();
        }
    }

    /**
     * Turns JavaScript off, which makes showContent re-enable it and reload later, and drops the
     * container so the next setupContainer builds a new one from contextRef.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
        if (container != null) {
            if (container.getAdLayout() != null) {
                container.detachAdLayout();
            }
        }
        container = null;
    }

    /**
     * Needs a laid-out web view with non-zero size and a container layout; otherwise the callback
     * receives null. The callback is invoked synchronously, with the web view drawn into an
     * ARGB_8888 bitmap of its current size.
     */
    @Override
    public void fetchScreenshot(ScreenshotCallback callback) {
        if (webView != null && webView.getWidth() > 0 && webView.getHeight() > 0 && container != null && container.getLayout() != null) {
            Bitmap contentBitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(contentBitmap);
            webView.draw(canvas);

            Point pt = new Point();
            Rect rect = new Rect();
            container.getLayout().getGlobalVisibleRect(rect, pt);

            AdScreenshot screenshot = new AdScreenshot(
                    contentBitmap,
                    container.getLayout().getWidth(),
                    container.getLayout().getHeight(),
                    webView.getWidth(),
                    webView.getHeight(),
                    webView.getContentWidth(),
                    webView.getContentHeight(),
                    MemoryInfo.fromVisibleRect(rect, pt)
            );

            callback.onScreenshotReady(screenshot);
        } else {
            callback.onScreenshotReady(null);
        }
    }

    /**
     * Sends [percent, position] and sends nothing without a container and web view. If the
     * position cannot be built, the event still goes out with the percent alone.
     */
    public void sendExposureChange(int exposurePercent) {
        JSONArray args = new JSONArray();
        args.put(exposurePercent);
        if (container != null && webView != null) {
            try {
                JSONObject position = new JSONObject();

                Rect containerRect = new Rect();

                container.getLayout().getGlobalVisibleRect(containerRect);

                Rect webViewRect = new Rect();
                webView.getGlobalVisibleRect(webViewRect);

                int left = container.pxToDp(webViewRect.left);
                int top = container.pxToDp(webViewRect.top);
                int width = container.pxToDp(webViewRect.width());
                int height = container.pxToDp(webViewRect.height());

                position.put("x", left);
                position.put("y", top);
                position.put("width", width);
                position.put("height", height);

                // visibilityMark is the hidden share of the web view's height, negative when the
                // container's visible top is at or below the web view's. For example, 300 of 400
                // dp visible gives 100 - 75 = 25, or -25 with that sign; a zero-height web view
                // gives 0.
                int dKeyValue = containerRect.top >= webViewRect.top ? -1 : 1;
                double scrollPercent = webView.getHeight() == 0 ? 0 : 100 - (double) height * 100 / container.pxToDp(webView.getHeight());

                double visibilityMark = dKeyValue * scrollPercent;

                position.put("visibilityMark", visibilityMark);
                args.put(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            triggerMraidEvent("exposureChange", args);
        }
    }

    /**
     * Puts a 19dp logo with 8dp side margins and 1dp padding in adLayout. It sits 50dp from the
     * top for AdContainerHost instances and 8dp otherwise. Index 1 places it just above the web
     * view, the first child added in preload.
     */
    private void addDioLogo() {
        int size = 19;

        int margin = dpToPx(8);
        int topMargin = margin;
        int padding = dpToPx(1);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(size), dpToPx(size));
        lp.gravity = Gravity.START;

        if (this instanceof AdContainerHost) {
            lp.setMargins(margin, dpToPx(50), margin, 0);
        } else {
            lp.setMargins(margin, topMargin, 0, 0);
        }

        logoView = new ImageView(((Context)contextRef.get()).getApplicationContext());
        logoView.setImageResource(R.drawable.dio_logo_png);
        logoView.setBackgroundColor(Color.TRANSPARENT);
        // The int overload sets the image alpha on a 0-255 scale, so 130 is about half opacity.
        logoView.setAlpha(130);
        logoView.setLayoutParams(lp);
        logoView.setPadding(padding, padding, padding, padding);

        adLayout.addView(logoView, 1);
    }

    /**
     * After releaseWebView, the container is rebuilt from contextRef and no logo is added;
     * otherwise the web view is attached only when the container lacks an ad layout, and the logo
     * is added when watermarkEnabled is set.
     */
    private void setupContainer() {
        if (container == null) {
            container = new Container(((Context)contextRef.get()));
            attachWebView();
            showContent();
        } else {
            if (container.getAdLayout() == null) {
                attachWebView();
            }
            showContent();

            if (watermarkEnabled) {
                addDioLogo();
            }
        }
    }
}
