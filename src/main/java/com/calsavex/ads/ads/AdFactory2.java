/*
 * Builds and runs two kinds of placement ads, an HTML ad shown in a web view and a VAST video ad,
 * choosing one from a type string. createAd maps the type to a class and tags it with a content
 * URL. The host then calls attach with a context, which wires up a viewability measurer whose
 * exposure callbacks drive impression tracking and, for video, pausing and resuming playback. The
 * inherited shown flag limits the impression to one while it stays set. release undoes attach: it
 * collapses the view, stops the measurer and frees the player or web view.
 */
package com.calsavex.ads.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import ad.html.VideoAdBase;
import ad.html.ViewProvider;
import ad.provider.AdSettings;
import viewability.ViewabilityTracker;
import com.safedk.android.internal.partials.DisplayioVideoBridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class AdFactory2 {
    /**
     * Three tag types ("jsTag", "mraidTag", "html") all yield an HtmlAd with content URL "html",
     * and "videoVast" yields a VastVideoAd with "video". Any other type matches no case, so null
     * is returned and callers must handle that.
     */
    static BaseAd createAd(String type, String html, JSONObject adData, JSONObject campaign) {
        BaseAd ad = null;
        switch (type) {
            case "jsTag":
            case "mraidTag":
            case "html": {
                ad = new HtmlAd(html, adData, campaign);
                ad.setContentUrl("html");
                break;
            }
            case "videoVast": {
                ad = new VastVideoAd(html, adData, campaign);
                ad.setContentUrl("video");
                break;
            }
        }
        return ad;
    }

    public static class VastVideoAd extends VideoAdBase implements ViewProvider {

        ViewabilityMeasurer viewabilityMeasurer;

        public VastVideoAd(String html, JSONObject adData, JSONObject campaign) {
            super(html, adData, campaign);
        }

        @Override
        public void attach(Context c) {
            // Only a weak reference to the context is kept, so the ad does not keep it alive.
            contextRef = new WeakReference<>(c);
            try {
                // The control bar appears only when the placement's settings enable it. If the
                // placement lookup throws, the error is printed and attach carries on without the
                // bar.
                if (((AdSettings) Controller.getInstance().getPlacement(getPlacementId())).isControlBarEnabled()) {
                    container.showControlBar();
                }
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
            skippable = true;

            viewabilityMeasurer = new ViewabilityMeasurer(50);
            // Each exposure report decides viewability, and above 50 percent the layout must also
            // be actually visible. Example: exposure 60, a visible layout, a minimum of 50 and an
            // unshown ad give an impression plus viewability tracking with 2000. Exposure 40 marks
            // the ad not viewable and pauses a playing video.
            viewabilityMeasurer.setExposureListener((int exposure, ViewabilityMeasurer.POSISTION position) -> {
                boolean viewable = false;
                if (exposure > 50) {
                    viewable = ViewabilityMeasurer.isViewVisible(container.getLayout());
                }

                container.setViewable(viewable);

                if (viewable) {
                    if (!shown && exposure >= Controller.getInstance().getMinExposurePercent()) {
                        trackImpression();
                        trackViewability(viewabilityMeasurer, 2000);
                    }
                    // Playback resumes only once the measurer reports a viewable time above 50, so
                    // a brief glimpse does not restart the video.
                    if (!container.isPlaying() && viewabilityMeasurer.getViewableTime() > 50) {
                        container.resumePlayback();
                    }
                } else if (container.isPlaying()) {
                    container.pausePlayback();
                }


            });
            viewabilityMeasurer.startMeasuring(container.getLayout());

            // A player that is already prepared is shown straight away. Otherwise preparation
            // starts and readiness is handled later.
            if (playerReady) onPlayerReady();
            else preparePlayer();
        }

        @Override
        protected void setupPlayer() {
            // The timer stays shown when the placement settings cannot be read.
            boolean showTimerState = true;
            try {
                showTimerState = ((AdSettings) Controller.getInstance().getPlacement(getPlacementId())).isShowTimer();
            } catch (DioSdkException e) {
                e.printStackTrace();
            }

            // Mute defaults to on when the ad data has no defaultMute key.
            container.setOption("defaultMute", adData.optBoolean("defaultMute", true));
            container.setOption("soundControl", true);
            container.setOption("showTimer", showTimerState);
            container.setOption("continuous", true);
            container.setOption("viewabilityChange", true);

            // When playback starts, the placeholder view is removed from the layout and the state
            // becomes Playing.
            container.setPlayListener(() -> {
                DisplayioVideoBridge.MediaPlayerStart(container.getMediaPlayer());
                container.getLayout().removeView(container.getPlaceholderView());
                container.state = VideoPlayer.PlayerState.Playing;
            });
        }

        @Override
        public void release() {
            super.release();
            try {
                final View view = getView();
                final int initialHeight = view.getLayoutParams().height;

                // A view that is already at height 0 is not collapsed again; its measurer is
                // still stopped and its player released.
                if (initialHeight == 0) {
                    viewabilityMeasurer.stop();
                    container.releasePlayer();
                    return;
                }

                // Collapse the view to zero height
                ValueAnimator animation = ValueAnimator.ofInt(initialHeight, 0);
                final ViewGroup.LayoutParams params = getView().getLayoutParams();
                // The height shrinks from its current value to 0 over 400 ms, with a relayout on
                // each frame. The measurer is stopped and the player released at once, without
                // waiting for the animation to end.
                animation.setDuration(400).
                        addUpdateListener(animator -> {
                            params.height = (Integer) animator.getAnimatedValue();
                            view.requestLayout();
                        });
                animation.start();
                viewabilityMeasurer.stop();

                container.releasePlayer();
            } catch (AdViewException e) {
                Log.e("VastAd", "Player is not defined.");
            }
        }
    }

    public static class HtmlAd extends ad.html.HtmlAd implements ViewProvider {

        public HtmlAd(String html, JSONObject adData, JSONObject campaign) {
            super(html, adData, campaign);
        }

        ViewabilityMeasurer viewabilityMeasurer;

        @Override
        public void attach(Context c) {
            contextRef = new WeakReference<>(c);
            setupWebView();
            // The viewability session and measurer are created only when the container reports
            // ready and the ad has not yet been shown.
            container.setOnReadyListener(new Container.OnReadyListener() {
                @Override
                public void onReady() {
                    if (!shown) {
                        setAdSession(ViewabilityTracker.getInstance().createSession(webView, null));
                        viewabilityMeasurer = new ViewabilityMeasurer(20L);
                        // Every report is forwarded as an exposure change. The impression and
                        // viewability tracking with 1000 fire once the percentage reaches the
                        // controller's minimum while the ad is unshown.
                        viewabilityMeasurer.setExposureListener((percents, position) -> {
                            sendExposureChange(percents);

                            if (percents >= Controller.getInstance().getMinExposurePercent() && !shown) {
                                trackImpression();
                                trackViewability(viewabilityMeasurer, 1000);
                            }
                        });
                        viewabilityMeasurer.startMeasuring(getView());
                    }
                }
            });

            webView.setBackgroundColor(Color.TRANSPARENT);
            // Ignore link clicks while the user is dragging
            webView.setOnTouchListener((view, touchEvent) -> {
                // Down and up clear the flag, so a tap still counts as a click. Move or cancel set
                // it, and onAdClicked then drops the click. Returning false in every case leaves
                // the web view to handle each event itself.
                final int action = touchEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        finished = false;
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                        finished = true;
                }
                return false;
            });

            // The ad layout is stretched to fill its parent, with no margins.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
        }

        @Override
        protected void onWebViewReady() {
            double deviceHeight = Controller.getInstance().deviceInfo.getHeight();
            double creativeHeight = getHeight();
            // The scale is the device height as a percentage of the creative height: a device
            // height of 1920 and a creative height of 480 give 400. Negative results are not
            // applied.
            int scale = (int) Math.round(deviceHeight / creativeHeight * 100);
            if (scale >= 0) {
                webView.setInitialScale(scale);
            }
        }

        @Override
        public View getView() {
            return container.getContentView();
        }

        public void onVisible() {

        }

        @Override
        public void release() {
            super.release();
            // The height drops to 0 at once, with no animation. The measurer is stopped only if it
            // was created.
            if (getView() != null && getView().getLayoutParams() != null) {
                getView().getLayoutParams().height = 0;
                getView().requestLayout();
                if (viewabilityMeasurer != null) {
                    viewabilityMeasurer.stop();
                }
            }
            if (webView != null) {
                // A WebView must be destroyed on the main thread. On that thread it is destroyed
                // directly, and from any other thread the destroy is posted to the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        webView.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            webView.destroy();
                        }
                    });
                }
            }
        }


        @Override
        public void onAdClicked(Uri url) {
            // The touch listener sets finished during a drag, so the click is ignored and the
            // viewability callback is not notified.
            if (finished) return;
            super.onAdClicked(url);
            if (viewabilityCallback != null) viewabilityCallback.onViewable();
        }

        @Override
        protected void applyFallback() {
            // Marks the fallback as triggered, sends a metric beacon, and then notifies each
            // preload callback of progress.
            setFallbackTriggered(true);
            sendMetricBeacon("fallback");
            for (BaseAd.PreloadCallback callback : preloadCallbacks) {
                callback.onPreloadProgress();
            }

        }

        @Override
        public void useCustomClose(boolean shouldUse) {
        }
    }
}
