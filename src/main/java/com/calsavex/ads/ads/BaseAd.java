package com.calsavex.ads.ads;

import viewability.ViewabilityTracker;
import ad.provider.AdActivity;
import ad.provider.AdScreenshot;
import util.CustomTabsSupport;
import util.MemoryInfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.iab.omid.library.displayio.adsession.AdEvents;
import com.iab.omid.library.displayio.adsession.AdSession;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.DisplayioNetworkBridge;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This abstract class represents an ad instance and is parent for all ad classes such as
 * {@link Banner}.
 * This class handles the creation of the ad, initialization of ad's view, as well as sending
 * ad's events on such actions as impression, click etc.
 * Any implementation of any specific ad class should be the child of this class.
 */
public abstract class BaseAd extends AbstractAd {

    protected AdActivity activity;
    protected AdSession adSession;
    protected AdEvents adEvents;
    protected WeakReference contextRef;
    protected long impressionTime = 0;
    protected String clickUrl;
    protected TrackingCallback trackingCallback;
    protected ViewabilityCallback viewabilityCallback;
    protected ArrayList<PreloadCallback> preloadCallbacks = new ArrayList<>();

    /**
     * Missing fields default to "" or 0.0, and watermark defaults to true. adData itself must not
     * be null.
     */
    public BaseAd(String adMarkup, JSONObject adData, JSONObject placementData) {
        this.adData = adData;
        this.adMarkup = adMarkup;
        this.placementData = placementData;
        this.clickUrl = adData.optString("clickUrl", "");
        this.advertiserName = adData.optString("advertiserName", "");
        this.advertiserClickUrl = adData.optString("advertiserClickUrl", "");
        this.ecpm = adData.optDouble("ecpm", 0.0d);
        this.crid = adData.optString("crid", "");
        this.cid = adData.optString("cid", "");
        try {
            // A missing or malformed "adomain" array leaves adDomains as an empty list, never
            // null. An element that fails partway also resets the list to empty.
            JSONArray adom = adData.getJSONArray("adomain");
            this.adDomains = new ArrayList(0);
            for (int i = 0; i < adom.length(); i++) {
                this.adDomains.add(adom.getString(i));
            }
        } catch (JSONException e) {
            this.adDomains = new ArrayList(0);
        }
        this.auctionId = adData.optString("auctionId", "");
        this.mediaSessionId = adData.optString("msessId", "");
        setWatermarkEnabled(adData.optBoolean("watermark", true));
    }

    /**
     * This method does some preparations before the ad's activity is started.
     * It does nothing by default.
     *
     * @param context an Android Context object
     */
    @Override
    public void prepare(Context context) throws AdViewException {
        return;
    }

    public void loadAd(Context context) {
        preload();
    }

    public abstract void preload();

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onRenderStart() {}

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onRenderEnd() {}

    /**
     * Registers the OM impression after the controller's impression delay. It runs on the thread
     * whose Looper this Handler binds to, so it must be called from a Looper thread.
     */
    private void trackImpressionDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewabilityTracker tracker = ViewabilityTracker.getInstance();
                tracker.registerImpression(adSession, adEvents);
            }
        }, Controller.getInstance().getImpressionDelay());
    }

    /**
     * This method starts {@link DioActivity} to open the click url of the ad.
     *
     * @param url     a url address which we want to open
     * @param appType the placement type; for {@code "app"} the app and campaign ids are passed too
     */
    private void startRedirectActivity(String url, String appType) {
        // contextRef must still be set; after release() it may be null, and this line would then
        // throw.
        Intent intent = new Intent((Context) contextRef.get(), DioActivity.class);
        intent.putExtra("clk", url);
        intent.putExtra("cmd", "redirect");
        // Only "app" placements carry the app and campaign ids to the redirect activity.
        if ("app".equals(appType)) {
            intent.putExtra("appId", placementData.optString("id"));
            intent.putExtra("cpnId", placementData.optString("cpn"));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithBrandSafety((Context) contextRef.get(), intent);
    }

    /**
     * This method opens click url of the ad.
     * If custom tabs are supported, the url is opened in a custom tab.
     * Otherwise {@link DioActivity} is started to open it.
     *
     * @param url     a url address which we want to open
     * @param appType the placement type; for {@code "app"} the app and campaign ids are passed too
     */
    private void openUrl(String url, String appType) {
        if (CustomTabsSupport.isSupported((Context) contextRef.get())) {
            CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchUrlWithBrandSafety(intent, (Context) contextRef.get(), Uri.parse(url));
        } else {
            startRedirectActivity(url, appType);
        }
    }

    /**
     * This methods make a GET request to {@param} url.
     *
     * @param url a url address to make a GET request
     * @return true if the request was made
     * @throws IOException thrown in case if connection wasn't established
     */
    private static boolean pingUrl(URL url) throws IOException {
        // The response is never read. Opening the input stream is what sends the GET; connect()
        // afterwards does nothing more. Any IO failure propagates to the caller.
        URLConnection con = url.openConnection();
        String ua = (String) Controller.getInstance().deviceInfo.getData().get("ua");
        if (ua != null && !ua.equals("")) {
            con.setRequestProperty("User-Agent", ua);
        }
        InputStream in = DisplayioNetworkBridge.urlConnectionGetInputStream(con);
        try {
            con.connect();
        } finally {
            in.close();
        }
        return true;
    }

    protected static class UrlPingTask extends AsyncTask {
        protected UrlPingTask() {
        }

        /**
         * Only the first URL is pinged. Any failure, including an empty array, yields false.
         */
        protected Boolean pingInBackground(URL... urls) {
            try {
                return Boolean.valueOf(BaseAd.pingUrl(urls[0]));
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return pingInBackground((URL[]) objArr);
        }
    }

    /**
     * This method performs a simple {@code GET} request on {@param} urlString
     *
     * @param urlString a link to make a GET request to
     */
    public static void pingUrlAsync(String urlString) {
        try {
            UrlPingTask task = new UrlPingTask();
            // The task runs on AsyncTask's serial executor, so pings queue behind one another. A
            // malformed URL is only logged.
            task.execute(new URL[]{new URL(urlString)});
        } catch (MalformedURLException e) {
            Log.e("com.calsavex.ads.ads", e.getLocalizedMessage() + " wrong link");
        }
    }

    /**
     * This method creates and returns {@link ProgressBar}
     *
     * @return {@link ProgressBar} instance
     */
    protected static ProgressBar createProgressBar() {
        Context context = Controller.getInstance().getContext();
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.string.headlineProgressBar);
        // -16777216 & 0 evaluates to 0, a fully transparent background.
        progressBar.setBackgroundColor(-16777216 & 0);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        return progressBar;
    }

    /**
     * This is a factory method to create {@link BaseAd} objects
     *
     * @param placementId   placementId the ad belongs to
     * @param adData        Json object with ad data
     * @param placementData adData Json object with placement data
     * @return {@link BaseAd} instance
     */
    public static BaseAd createAd(String placementId, JSONObject adData, JSONObject placementData) {

        JSONObject data = null;
        BaseAd ad = null;
        try {
            data = adData.getJSONObject("data");
            // The type is upper-cased with Locale.US so locale-specific casing, such as Turkish
            // dotted i, cannot break valueOf. A missing type becomes "NOTYPE", whose valueOf fails
            // and is caught, so null is returned.
            AdUnitType type = AdUnitType.valueOf(adData.optString("type", "notype").toUpperCase(Locale.US));
            switch (type) {
                case BANNER:
                    ad = Banner.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
                case HEADLINE:
                    ad = AdFactory.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
                case INFEED:
                    ad = AdFactory2.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
                case INTERSTITIAL:
                    ad = AdFactory3.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
                case REWARDEDVIDEO:
                    ad = RewardedVideoAd.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
                case INTERSCROLLER:
                    ad = AdLayoutFactory.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
                case MEDIUMRECTANGLE:
                    ad = MediumRectangleAd.createAd(adData.getString("subtype"), placementId, data, placementData);
                    break;
            }
            // Factories may return null for an unknown subtype; the unit type is set only on a
            // real ad.
            if (ad != null) {
                ad.setAdUnitType(type);
            }

        } catch (Exception e) {
            // Any failure, including a missing "data" or "subtype", is logged and makes this
            // return null.
            Log.e("com.calsavex.ads.ads", e.getLocalizedMessage(), e);
        }
        return ad;
    }


    /**
     * This method converts dp to px
     *
     * @param dp some value measured in dp's
     * @return value measured in px's
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Controller.getInstance().getContext().getResources().getDisplayMetrics());
    }

    public static int getPxFromDp(int dp) {
        return dpToPx(dp);
    }

    /**
     * This method handles a click on the ad.
     * Depending on context instance and placement data either an app page or a link
     * will be opened.
     *
     * @param url a ad's click url
     */
    protected void handleClick(String url) {
        try {
            // The listener is read once into a local so a concurrent setListener cannot null it
            // between the check and the call.
            AdEventListener listener = this.listener;
            if (listener != null) {
                listener.onClicked(this);
            }
            // Click routing: outside an AdActivity, deeplinking opens the URL directly and
            // otherwise goes through the redirect activity. Inside an AdActivity, "app" placements
            // open the app, deeplinking opens the URL and finishes the activity, and otherwise the
            // link opens in place. deeplinking defaults to true.
            String appType = placementData.optString("type");
            boolean deeplinking = adData.optBoolean("deeplinking", true);
            if (!(contextRef.get() instanceof AdActivity)) {
                if (deeplinking) {
                    openUrl(url, appType);
                } else {
                    startRedirectActivity(url, appType);
                }
            } else if ("app".equals(appType)) {
                ((AdActivity) contextRef.get()).openApp(url, placementData.optString("id"), placementData.optString("cpn"));
            } else if (deeplinking) {
                openUrl(url, appType);
                ((AdActivity) contextRef.get()).finish();
            } else {
                ((AdActivity) contextRef.get()).openLink(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method checks if {@param} view is currently visible,
     * and if it is visible, it starts a delayed operation to track
     * impression event
     *
     * @param view         view to be tracked by
     * @param pollInterval viewability check interval
     */
    public void trackViewVisibility(final View view, int pollInterval) {
        // This is a single check after pollInterval ms, not repeated polling. A view that is not
        // visible at that moment records no impression from this call.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (view.getVisibility() == View.VISIBLE) {
                    trackImpressionDelayed();
                }
            }
        }, pollInterval);
    }

    public void trackViewability(final ViewabilityMeasurer viewabilityMeasurer, int pollInterval) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The threshold is compared with the percent returned by the measurer. A null
                // measurer simply skips tracking.
                if (viewabilityMeasurer != null && viewabilityMeasurer.getViewablePercent() >= Controller.getInstance().getViewabilityThreshold()) {
                    trackImpressionDelayed();
                }
            }
        }, pollInterval);
    }

    /**
     * This method clears viewability callback
     */
    public void clearViewabilityCallback() {
        this.viewabilityCallback = null;
    }

    /**
     * This method returns the ad's content url
     *
     * @return ad's content url
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * This method sets the ad's content url
     *
     * @param contentUrl ad's content url
     */
    protected void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Set OM AdEvents object
     */
    public void setAdEvents(AdEvents adEvents) {
        this.adEvents = adEvents;
    }

    /**
     * @param adSession instance of OM {@link AdSession}
     */
    protected void setAdSession(AdSession adSession) {
        this.adSession = adSession;
    }

    /**
     * This method sets callback which is trigger on an ad viewability event
     */
    public void setViewabilityCallback(ViewabilityCallback viewabilityCallback) {
        this.viewabilityCallback = viewabilityCallback;
    }

    /**
     * This method sets callback triggered at some event
     */
    public void setTrackingCallback(TrackingCallback trackingCallback) {
        this.trackingCallback = trackingCallback;
    }

    /**
     * This method sets ad's placementId to attach it to
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * This method sets ad's requestId to attach it to
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * This method checks if impression time is set
     *
     * @return true if impression time is set, false otherwise
     */
    public boolean hasImpressionTime() {
        // impressionTime stays 0 until trackImpression runs, so 0 means no impression yet.
        return this.impressionTime > 0;
    }

    /**
     * This method adds a callback listener that will be notified
     * of ad preload success or failure
     */
    public void addPreloadCallback(PreloadCallback callback) {
        preloadCallbacks.add(callback);
    }

    /**
     * This method notifies about preload fail
     */
    protected void notifyPreloadFailed() {
        for (PreloadCallback callback : preloadCallbacks) {
            callback.onPreloadFailed();
        }
        Controller.getInstance().logMessage("Preload error", Log.DEBUG, "com.calsavex.ads.ads");
    }

    /**
     * This method notifies about preload success
     */
    protected void notifyPreloadSuccess() {
        // preloaded only ever moves from false to true. Repeated calls still notify every callback
        // again.
        if (!preloaded) {
            this.preloaded = true;
        }
        for (PreloadCallback callback : preloadCallbacks) {
            callback.onPreloadSuccess();
        }
        Controller.getInstance().logMessage("Preload success", Log.DEBUG, "com.calsavex.ads.ads");
    }

    /**
     * This method captures the screenshot
     */
    protected void captureScreenshot() {
        // Screenshots are taken only when "cptr" is positive and at least 100 MB of memory is
        // free.
        int cptrP = adData.optInt("cptr", 0);

        if (cptrP <= 0) {
            return;
        }

        if (MemoryInfo.getFreeMemoryMb(Controller.getInstance().getContext()) < 100) {
            Log.i("com.calsavex.ads.ads", "Free RAM on the device is lower than 100 Mb");
            return;
        }

        fetchScreenshot(new ScreenshotCallback() {
            @Override
            public void onScreenshotReady(AdScreenshot screenshot) {
                if (screenshot != null) {
                    sendScreenshot(screenshot);
                }
            }
        });
    }

    /**
     * This method fetches screenshot of the screen the ad is rendered on
     */
    public abstract void fetchScreenshot(final ScreenshotCallback callback);

    /**
     * This method is to notify the ad that it was closed
     */
    public void close() {
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onClosed(this);
        }
        // The OM session is finished once and then nulled, so a repeated close() does not finish
        // it twice.
        if (adSession != null) {
            Log.i("com.calsavex.ads.ads", "OM session finish");
            adSession.finish();
            adSession = null;
        }

        try {
            Controller.getInstance().getPlacement(placementId)
                    .closeAdRequest(requestId);
        } catch (DioSdkException e) {
            Log.e("com.calsavex.ads.ads", e.getLocalizedMessage(), e);
        }

        Controller.getInstance().logMessage("Ad closed", Log.DEBUG, "com.calsavex.ads.ads");
    }

    /**
     * This method frees the references held by the ad
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }
        // contextRef is cleared only when its referent is still alive. A reference already emptied
        // is kept as an empty WeakReference.
        if (this.contextRef != null && this.contextRef.get() != null) {
            this.contextRef = null;
        }
        this.trackingCallback = null;
    }

    /**
     * This method send an image to the server
     *
     * @param screenshot An instance of {@link AdScreenshot}
     */
    protected void sendScreenshot(AdScreenshot screenshot) {
        final int MAX_EDGE = 800;

        Bitmap rawImage = screenshot.getBitmap();

        // The longer edge is scaled to 800 px, keeping the aspect ratio. For example, 1080x1920
        // gives a ratio of 0.5625, so the result is 450x800. Equal sides take the else branch,
        // giving 800x800.
        float ratio = (float) rawImage.getWidth() / rawImage.getHeight();
        int adjustedWidth;
        int adjustedHeight;
        if (rawImage.getWidth() > rawImage.getHeight()) {
            adjustedWidth = MAX_EDGE;
            adjustedHeight = Math.round(MAX_EDGE / ratio);
        } else {
            adjustedHeight = MAX_EDGE;
            adjustedWidth = Math.round(MAX_EDGE * ratio);
        }

        // Guards against a zero or degenerate size, which createScaledBitmap would reject. A zero
        // height makes the ratio infinite or NaN, and Math.round then yields a non-positive or
        // extreme value.
        if (adjustedWidth <= 0 || adjustedHeight <= 0) {
            return;
        }

        Bitmap scaledInstance = Bitmap.createScaledBitmap(
                rawImage,
                adjustedWidth,
                adjustedHeight,
                false
        );

        // The source bitmap is recycled here, so callers must not use screenshot.getBitmap()
        // afterwards.
        rawImage.recycle();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaledInstance.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] array = byteArrayOutputStream.toByteArray();
        scaledInstance.recycle();

        final String image;
        try {
            image = Base64.encodeToString(array, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (image == null || image.isEmpty()) {
            return;
        }

        // With no "imp" URL, the first impression URL containing msessId is used. A missing array,
        // a missing msessId or no match skips the upload.
        String imp = adData.optString("imp");
        if (imp.isEmpty()) {
            try {
                JSONArray impressions = adData.getJSONArray("impressions");

                for (int i = 0; i < impressions.length(); i++) {
                    if (impressions.getString(i).contains(adData.getString("msessId"))) {
                        imp = impressions.getString(i);
                        break;
                    }
                }
            } catch (Exception e) {
                return;
            }

            if (imp.isEmpty()) {
                return;
            }

        }
        // Assumes imp already has a query string, since "&" is appended rather than "?".
        final String trackerUrl = imp + "&metric=screenCapture";

        class ScreenshotUploader implements Runnable {

            private String url;
            private String binary;
            private AdScreenshot screenshot;

            ScreenshotUploader(String url, String binary, AdScreenshot screenshot) {
                this.url = url;
                this.binary = binary;
                this.screenshot = screenshot;
            }

            @Override
            public void run() {
                try {
                    URL endpoint = new URL(this.url);
                    HttpURLConnection conn = (HttpURLConnection) endpoint.openConnection();
                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    Rect visibleRect = screenshot.getVisibleRect();
                    JSONObject data = new JSONObject();
                    data.put("binary", this.binary);
                    data.put("containerWidth", screenshot.getContainerWidth());
                    data.put("containerHeight", screenshot.getContainerHeight());
                    data.put("adWidth", screenshot.getAdWidth());
                    data.put("adHeight", screenshot.getAdHeight());
                    // Page size is sent only when at least one dimension is non-zero.
                    if (screenshot.getPageWidth() != 0 || screenshot.getPageHeight() != 0) {
                        data.put("pageWidth", screenshot.getPageWidth());
                        data.put("pageHeight", screenshot.getPageHeight());
                    }
                    data.put("visibleRect",
                            new JSONArray()
                                    .put(visibleRect.left)
                                    .put(visibleRect.top)
                                    .put(visibleRect.right)
                                    .put(visibleRect.bottom)
                    );

                    // writeBytes keeps only the low byte of each char, so non-Latin-1 text in the
                    // JSON would be mangled. The Base64 payload and numbers are ASCII.
                    DataOutputStream os = new DataOutputStream(DisplayioNetworkBridge.urlConnectionGetOutputStream(conn));

                    os.writeBytes(data.toString());

                    os.flush();
                    os.close();

                    // Reading the response code completes the request. The response body is
                    // ignored.
                    DisplayioNetworkBridge.httpUrlConnectionGetResponseCode(conn);
                    conn.getResponseMessage();

                    DisplayioNetworkBridge.httpUrlConnectionDisconnect(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The upload runs on its own thread because network I/O is not allowed on the main thread.
        // Failures are only printed.
        Thread thread = new Thread(new ScreenshotUploader(trackerUrl, image, screenshot));
        thread.start();
    }


    /**
     * This method returns a height of the banner, specified on dashboard
     *
     * @return a height of the banner, specified on dashboard
     */
    public int getHeight() {
        return adData.optInt("h");
    }

    /**
     * This method returns a width of the banner, specified on dashboard
     *
     * @return a width of the banner, specified on dashboard
     */
    public int getWidth() {
        return adData.optInt("w");
    }

    public int getAdWidth() { return dpToPx(getWidth()); }
    public int getAdHeight() { return dpToPx(getHeight()); }

    /**
     * This method is called when ad view becomes visible to user
     */
    public void trackImpression() {
        // The shown flag makes this run once per ad. The listener and the screenshot fire only on
        // the first impression.
        if (!shown) {
            String message = "Impression event on placement " + placementId;
            Log.d("com.calsavex.ads.ads", message);
            Controller.getInstance().logMessage(message, Log.DEBUG, "com.calsavex.ads.ads");
            impressionTime = System.currentTimeMillis();
            shown = true;
            onImpression();
            AdEventListener listener = this.listener;
            if (listener != null) {
                listener.onShown(this);
            }
            captureScreenshot();
        }
    }

    protected abstract void onImpression();

    /**
     * This is an abstract callback for tracking events
     */
    public static abstract class TrackingCallback {
        public abstract void onTrackingEvent();
    }

    public static abstract class ViewabilityCallback {
        public abstract void onViewable();
    }

    public static abstract class ScreenshotCallback {

        public abstract void onScreenshotReady(AdScreenshot screenshot);

    }

    public static abstract class PreloadCallback {

        public abstract void onPreloadSuccess();

        public abstract void onPreloadFailed();

        public void onPreloadProgress() {
        }

    }

    public static void startActivityWithBrandSafety(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) return;
        BrandSafetyUtils.detectAdClick(intent, "io.display.sdk");
        context.startActivity(intent);
    }

    public static void launchUrlWithBrandSafety(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        // A null uri is dropped silently, and the custom tab is not launched.
        if(uri == null) return;
        BrandSafetyUtils.detectAdClick(uri, "io.display.sdk");
        customTabsIntent.launchUrl(context, uri);
    }
}
