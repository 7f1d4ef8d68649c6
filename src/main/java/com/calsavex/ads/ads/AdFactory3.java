/*
 * Builds interstitial ad objects from a content type string, returning an HTML/MRAID ad or a VAST
 * video ad, and returning null when there is no context or the device lacks WebView support.
 * HtmlAd puts a preloaded container view into the hosting activity and reports size and exposure
 * to the creative after each layout. It also styles the close button, starts its countdown, and
 * closes on a close tap or the back key. VideoAd plays the video in the activity, preloads an
 * optional end card near the end, and after completion shows that end card or finishes the
 * activity. Both classes set contextRef and activity in prepare, and later callbacks read those
 * fields.
 */
package com.calsavex.ads.ads;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.EndCard;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.exceptions.AdViewException;

import ad.html.VideoAdBase;
import ad.html.InterstitialPlacement;
import ad.provider.AdActivity;
import viewability.ViewabilityTracker;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdFactory3 {
    /**
     * Returns null in three cases: no context, no WebView feature, or a content type that matches
     * no case. The three HTML-style types all produce an HtmlAd whose content URL is normalized to
     * "html".
     */
    static BaseAd createAd(String contentUrl, String requestId, JSONObject creativeData, JSONObject payload) {

        Context context = Controller.getInstance().getContext();
        // The WebView feature check applies to every type, so video ads are also refused on
        // devices without WebView.
        if(!(context!=null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW))) {
            return null;
        }

        BaseAd ad = null;

        // A type outside the listed cases leaves ad as null, and that null is returned to the
        // caller.
        switch (contentUrl) {
            case "html":
            case "jsTag":
            case "mraidTag":
                ad = new HtmlAd(requestId, creativeData, payload);
                ad.setContentUrl("html");
                break;
            case "videoVast":
                ad = new VideoAd(requestId, creativeData, payload);
                ad.setContentUrl("videoVast");
                break;
        }

        return ad;
    }


    /**
     * HTML/MRAID interstitial that displays the shared container, feeds MRAID sizeChange and
     * exposureChange events, and controls closing through container flags and listeners.
     */
    static public class HtmlAd extends ad.html.HtmlAd implements InterstitialPlacement{

        public HtmlAd(String requestId, JSONObject response, JSONObject payload) {
            super(requestId, response, payload);
        }

        @Override
        public void prepare(Context context) {
            // The cast requires the context to be an AdActivity; any other context throws
            // ClassCastException before the preload check runs.
            this.activity = (AdActivity) context;
            this.contextRef = new WeakReference<>(context);
            // When not preloaded, the log message depends on fallbackTriggered, which
            // applyFallback sets, to tell no fill from not ready. The activity is then finished
            // without showing anything.
            if(!preloaded) {
                if(fallbackTriggered){
                    Controller.getInstance().log("Mraid html ad has no fill in placement "+placementId, 1, "HtmlAd");
                }else {
                    Controller.getInstance().log("Mraid html ad is not yet ready in placement "+placementId, 1, "HtmlAd");
                }
                activity.finish();
                return;
            }
            View containerView = container.getView();
            // A view can have only one parent, so it is detached from any earlier parent;
            // otherwise setContentView would throw IllegalStateException.
            if (containerView.getParent() != null) {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            }

            if (activity == null) {
                return;
            }

            activity.setContentView(containerView);
            // Each layout callback, such as one after rotation, registers a fresh global layout
            // listener so the measurements read below come from the finished layout.
            this.activity.setOnLayoutListener(new AdActivity.LayoutListener() {
                @Override
                public void onLayout(int orientation) {

                    if(container.getView() == null) return;
                    container.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            if(container.getView() == null) return;
                            // The listener removes itself on its first run, so each onLayout call
                            // produces exactly one pair of sizeChange and exposureChange events.
                            container.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            JSONArray arrayForSize = new JSONArray();
                            // Pixel sizes are converted with container.toDp, and sizeChange
                            // receives [width, height] in dp.
                            int width = container.toDp(container.getView().getWidth());
                            int height = container.toDp(container.getView().getHeight());
                            arrayForSize.put(width);
                            arrayForSize.put(height);
                            triggerMraidEvent("sizeChange", arrayForSize);

                            JSONArray arrayForExposure = new JSONArray();
                            // The exposure payload is the percentage 100 followed by the view's
                            // rect in dp. A 360x640 dp view at the origin gives [100,
                            // {"x":0,"y":0,"width":360,"height":640}]. If building the rect
                            // throws, the payload is only [100].
                            arrayForExposure.put(100);
                            try {
                                JSONObject rect = new JSONObject();
                                int x = container.toDp(container.getView().getLeft());
                                int y = container.toDp(container.getView().getTop());
                                rect.put("x", x);
                                rect.put("y", y);
                                rect.put("width", width);
                                rect.put("height", height);
                                arrayForExposure.put(rect);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            triggerMraidEvent("exposureChange", arrayForExposure);
                        }
                    });

                }
            });
            // The close control stays hidden here and is only made visible by the container's
            // ready listener in onContainerAttached.
            this.activity.setCloseVisible(false);
        }

        @Override
        protected void prepareShow(Context context) throws AdViewException {

            this.contextRef = new WeakReference<>(context);

            // Set up webView
            this.setupWebView();

            // The listener is notified of the failure before the exception is thrown, so it learns
            // of the failure whatever the caller does with the exception.
            if(container.getView() == null || webView == null) {
                Controller.getInstance().log("Mraid html ad failed to show "+placementId, 1, "HtmlAd");
                if (this.listener != null) {
                    this.listener.onFailedToShow(this);
                }
                throw new AdViewException();
            }
        }

        @Override
        public String getRenderMode() {
            return "translucent";
        }

        @Override
        public void resume() {
            if(container != null) container.resume();
        }

        @Override
        public void pause() {
            if(container != null) container.pause();
        }

        @Override
        protected void onWebViewReady() {
            int containerWidth = Controller.getInstance().deviceInfo.getScreenWidth();
            double containerHeight = getHeight();
            // Zoom is the screen width divided by the ad height, as a percentage. A width of 1080
            // and a height of 1920 gives 56.25, which rounds to 56.
            int zoom = (int) Math.round(containerWidth/containerHeight * 100);
            // The check skips negative results. When getHeight is 0 the division gives infinity
            // and the cast clamps it to Integer.MAX_VALUE, which still passes the check.
            if(zoom >= 0){
                webView.setInitialScale(zoom);
            }
        }

        @Override
        public void useCustomClose(boolean status) {
        }

        @Override
        public void close() {
            // The base close runs first, and only then is the WebView destroyed.
            super.close();
            if (webView != null) webView.destroy();
        }

        @Override
        public void onContainerAttached() {
            // These flags configure the container before any of the listeners below are attached.
            container.setFlag("closeButton", true);
            container.setFlag("rotate", false);
            container.setFlag("mraidAd", true);
            container.setFlag("vastAd", true);

            // The close area gets 5 dp of padding, converted to pixels, and zero displacement on
            // both axes.
            int closeAreaPaddingDp = 5;
            int closeAreaPaddingPx = BaseAd.dpToPx(closeAreaPaddingDp);
            int closeAreaDisplacementX = 0;
            int closeAreaDisplacementY = 0;

            container.setNumber("paddingY", closeAreaDisplacementY);
            container.setNumber("paddingX", closeAreaDisplacementX);

            // xButtonCountdown is read in seconds, defaulting to 5, and passed on in milliseconds.
            // A value of 3 gives a closeButtonDelay of 3000.
            int delay = adData.optInt("xButtonCountdown", 5);
            container.setNumber("closeButtonDelay", delay * 1000);
            container.setOnCloseListener(new Container.CloseListener() {
                @Override
                public void onClose() {
                    // A close tap runs the same three steps in the same order as the back key
                    // below: not viewable, state hidden, then closeAd.
                    setViewable(false);
                    setState("hidden");
                    closeAd();
                }
            });

            View closeButton = container.getCloseButton();
            // The close button is tracked with the value 1000, while VideoAd tracks its player
            // view with 2000.
            trackViewVisibility(closeButton, 1000);



            container.setOnShowListener(new Container.ShowListener() {
                @Override
                public void onShow() {

                    // On show, the background fades over 500 ms from fully transparent white to a
                    // dark grey with alpha 178.
                    int defaultBgrColor = Color.argb(0, 255, 255, 255);
                    int newBgrColor = Color.argb(178, 25, 25, 25);

                    ObjectAnimator colorFade = ObjectAnimator.ofObject(container.getView(), "backgroundColor", new ArgbEvaluator(), defaultBgrColor, newBgrColor);
                    colorFade.setDuration(500);
                    colorFade.start();
                    // The viewability session is created with the WebView and the container's
                    // target view before the impression is tracked.
                    setAdSession(ViewabilityTracker.getInstance().createSession(webView, new View[] {container.getTargetView()}));
                    trackImpression();
                    // One hundred milliseconds after show, a full exposure is sent, and only if
                    // the container still exists. The Handler posts to the looper of the thread
                    // running onShow.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (container != null) sendExposureChange(100);
                        }
                    }, 100);
                }
            });

            if (closeButton != null) {
                closeButton.setPadding(closeAreaPaddingPx,closeAreaPaddingPx,closeAreaPaddingPx,closeAreaPaddingPx);

                int borderThickness = 3;
                // setColor, called after the gradient colors are given, makes the fill solid
                // white, framed by a 3 px black stroke with a corner radius of 15.
                GradientDrawable defaultCloseButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {Color.parseColor("#AAAAAA"),
                        Color.parseColor("#DDDDDD")});
                defaultCloseButtonBackground.setCornerRadius((float) 15);
                defaultCloseButtonBackground.setStroke(borderThickness, Color.parseColor("#000000"));
                defaultCloseButtonBackground.setColor(Color.WHITE);

                closeButton.setBackground(defaultCloseButtonBackground);
            }


            // When the container reports ready, the close control is shown and a back-key handler
            // is placed on the WebView, if one exists.
            container.setOnReadyListener(new Container.ReadyListener() {
                @Override
                public void onReady() {
                    if(activity == null) {
                        return;
                    }
                    activity.setCloseVisible(true);
                    View keyTarget = getWebView();
                    if(keyTarget != null) {
                        keyTarget.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Only the back key's ACTION_DOWN is consumed. Its ACTION_UP and
                                // every other key return false and pass on to other handlers.
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        setViewable(false);
                                        setState("hidden");
                                        closeAd();
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void release() {
            // releaseWebView runs only when an impression time was recorded, and it runs before the base
            // release.
            if (hasImpressionTime()) {
                this.releaseWebView();
            }
            super.release();
        }

        @Override
        protected void applyFallback() {
            // Marking the fallback makes a later prepare log "no fill". After the beacon, each
            // registered preload callback receives a progress notification.
            setFallbackTriggered(true);
            sendMetricBeacon("fallback");
            for (PreloadCallback callback: preloadCallbacks) {
                callback.onPreloadProgress();
            }
        }

        @Override
        public void fetchScreenshot(ScreenshotCallback callback) {
            // The base screenshot runs 2000 ms later on this thread's looper, so the callback is
            // never answered synchronously.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HtmlAd.super.fetchScreenshot(callback);
                }
            }, 2000);
        }

        @Override
        public void closeAd() {
            super.closeAd();
        }
    }

    /**
     * VAST video interstitial that adds an optional end card, shown after completion in place of
     * closing the activity.
     */
    static class VideoAd extends VideoAdBase implements InterstitialPlacement {

        /**
         * Null means there is no end card. It is also set to null after a preload failure or a
         * player error, which makes completion fall back to auto-closing.
         */
        protected EndCard endCard;

        public VideoAd(String requestId, JSONObject response, JSONObject payload) {
            super(requestId, response, payload);
            // optString returns "" for a missing key and "null" for a JSON null, so both cases are
            // excluded. The response is copied through toString so the end card gets its own
            // JSONObject.
            if(response.optString("endCard") != null && !response.optString("endCard").isEmpty() && !response.optString("endCard").equals("null")) {
                try {
                    endCard = new EndCard(requestId, new JSONObject(response.toString()), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An end card without a URL is dropped, as if none were configured.
                if (endCard.getUrl() == null || endCard.getUrl().isEmpty()) endCard = null;
            }
        }

        @Override
        public void prepare(Context context) {
            // If the controller is not initialized, only the tracking callback fires, and
            // contextRef and activity are left unset.
            if(!Controller.getInstance().isInitialized()) {
                this.trackingCallback.onTrackingEvent();
                return;
            }
            this.contextRef = new WeakReference<>(context);
            // This cast requires a DioActivity, unlike HtmlAd, which casts to AdActivity.
            this.activity = (DioActivity) context;

            if (endCard != null) {
                // The end card takes this ad's placement and request id so that its own events
                // match this ad.
                endCard.setPlacementId(this.placementId);
                endCard.requestId = this.requestId;
            }

            try {
                activity.setCloseVisible(false);
                container.setOnCompleteListener(new VideoPlayer.CompleteListener() {
                    @Override
                    public void onComplete() {
                        // On completion the listener is told first. Without an end card the
                        // activity finishes after 1500 ms; with one, the end card is shown in the
                        // same activity.
                        if (listener != null) listener.onAdCompleted(VideoAd.this);
                        Runnable autoClose = new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null) activity.finish();
                            }
                        };

                        if (endCard == null) {
                            new Handler().postDelayed(autoClose, 1500);
                        } else {
                            endCard.show(activity);
                        }
                    }
                });

                container.setOnErrorListener(new VideoPlayer.ErrorListener() {
                    @Override
                    public void onError() {
                        // A player error discards the end card, so nothing tries to show it, and
                        // finishes the activity.
                        if (activity != null) {
                            endCard = null;
                            activity.finish();
                        }
                    }
                });

                View playerView = container.getView();
                playerView.setBackgroundColor(Color.BLACK);
                activity.setContentView(playerView);
                // Progress is reported every 5 units, so the end-card trigger below fires on the
                // first report with 3 or fewer left rather than on exactly 3.
                container.setProgressInterval(5);
                container.setOnSkipListener(new VideoPlayer.SkipListener() {
                    @Override
                    public void onSkip() {
                        if (activity != null) activity.finish();
                    }
                });
                container.setOnStartListener(new VideoPlayer.StartListener() {
                    @Override
                    public void onStart() {
                        // Playback start records the impression and tracks the player view with
                        // the value 2000.
                        trackImpression();
                        trackViewVisibility(playerView, 2000);
                        if (endCard != null) {
                            endCard.addPreloadCallback(new PreloadCallback() {
                                @Override
                                public void onPreloadFailed() {
                                    endCard = null;
                                    Log.e("END_CARD", "Error loading EndCard");
                                }

                                @Override
                                public void onPreloadSuccess() {
                                    Log.d("END_CARD", "EndCard loaded successfully");
                                }
                            });

                            final VideoPlayer.ProgressTracker videoTracker = container.getProgressTracker();
                            videoTracker.addListener(new VideoPlayer.ProgressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onProgress(int progress) {
                                    // Preloading starts once 3 or fewer units remain. With a
                                    // duration of 30 it fires at the first progress of 27 or more,
                                    // and the listener then removes itself so it fires once.
                                    int duration = (int) container.getDuration();
                                    int timeLeft = duration - progress;
                                    if (timeLeft <= 3) {
                                        // endCard is re-read here and can have been set to null by
                                        // a player error before this runs.
                                        endCard.preload();
                                        videoTracker.removeListener(this);
                                    }
                                }
                            });
                        }
                    }
                });
                activity.setOnResumeListener(new AdActivity.ResumeListener() {
                    @Override
                    public void onResumed() {
                        container.onActivityResume();
                    }
                });

                // autoShow decides whether playback starts at once or the player is only set up.
                if (autoShow) {
                    startPlayback();
                } else {
                    setupPlayer();
                }
            } catch (Exception e) {
                // Any exception during setup is printed and reported through trackingCallback, and
                // the activity is left as it was.
                e.printStackTrace();
                if (trackingCallback != null) trackingCallback.onTrackingEvent();
            }
        }

        @Override
        public void resume() {
            boolean isScreenOn;

            // "power" is the value of Context.POWER_SERVICE. The context comes from the reference
            // set in prepare.
            PowerManager powerManager = (PowerManager) ((Context) contextRef.get()).getSystemService("power");

            isScreenOn = powerManager.isInteractive();

            // Playback resumes only while the device is interactive, so a resume with the screen
            // off leaves the video paused.
            if (container != null && isScreenOn) container.resumePlayback();
        }

        @Override
        protected void configureControls() {
            // Sound starts muted unless the ad data sets defaultMute to false. The sound control,
            // timer and continuous flags are always on.
            container.setFlag("defaultMute", adData.optBoolean("defaultMute", true));
            container.setFlag("soundControl", true);
            container.setFlag("showTimer", true);
            container.setFlag("continuous", true);
        }

        @Override
        public void pause() {
            if (container != null) container.pausePlayback();
        }

        @Override
        public void fetchScreenshot(ScreenshotCallback callback) {
            // As in HtmlAd, the base screenshot is taken 2000 ms after the request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoAd.super.fetchScreenshot(callback);
                }
            }, 2000);
        }
    }
}
