/*
 * Builds ad objects for a placement from a type string. Both video ads (VAST or a direct media
 * URL) and HTML ads are wrapped in one headline cover layout styled from the placement's AdTheme.
 * createAd picks the subclass. Each subclass's attach then inflates the headline layout through
 * createHeadlineLayout, puts its own content view into the reserved_for_ad area, and starts a
 * ViewabilityMeasurer whose callbacks drive impression tracking. getView later returns that same
 * layout with click handlers on both buttons. For video, loadVideo creates the player and records
 * the media size before attach uses them to size the layout.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.containers.HeadlineCoverLayout;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.safedk.android.internal.partials.DisplayioVideoBridge;

import ad.html.VideoAdBase;
import ad.html.ViewProvider;
import ad.provider.AdTheme;
import vast.VastLoader;
import viewability.ViewabilityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AdFactory {
    /**
     * Extra height in dp that VastAd.attach adds below the computed video height. It is public,
     * static and mutable, so a change affects every later attach.
     */
    public static int defaultBannerOffset = 60;

    /**
     * The three script-style types all map to HtmlAd, and videoVast maps to VastAd. Any other type
     * returns null, so callers must check the result. Because the switch is on a String, a null
     * type throws NullPointerException.
     */
    static BaseAd createAd(String type, String placementId, JSONObject adData, JSONObject adConfig) {
        BaseAd ad = null;
        switch (type) {
            case "html":
            case "jsTag":
            case "mraidTag":
                ad = new AdFactory.HtmlAd(placementId, adData, adConfig);
                ad.setContentUrl("html");

                break;
            case "videoVast":
                ad = new AdFactory.VastAd(placementId, adData, adConfig);
                ad.setContentUrl("video");
                break;
        }

        return ad;
    }

    /**
     * Inflates the headline layout, sets its texts and flags from adData, then colors its views
     * from the placement's AdTheme. Every theme getter is treated as a nullable color, and only
     * non-null values override the colors from the layout XML.
     */
    private static HeadlineCoverLayout createHeadlineLayout(String placementId, JSONObject adData) {
        // Inflated with a null parent, so no layout params come from XML; they are set explicitly
        // a few lines below.
        HeadlineCoverLayout headlineLayout = (HeadlineCoverLayout) (LayoutInflater.from(Controller.getInstance().getContext()))
                .inflate(R.layout.headline_ad_layout, null);

        headlineLayout.initChildren();

        // Fallback values used when the ad data lacks a key: title "Sponsored", button "Learn
        // More", no advertiser name, and advertiser shown.
        String customTitleText = adData.optString("customTitle", "Sponsored");
        String buttonCustomText = adData.optString("buttonCustomText", "Learn More");
        String advertiserNameText = adData.optString("advertiserName", "");
        boolean showAdvertiser = adData.optBoolean("showAdvertiser", true);

        boolean headlineMode = adData.optBoolean("headlineMode", true);
        headlineLayout.setHeadlineMode(headlineMode);
        headlineLayout.setAllowSwipeOff(adData.optBoolean("allowSwipeOff", true));

        headlineLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AdTheme adTheme = null;

        // If the placement lookup throws, the layout is returned before any title, advertiser or
        // button text is set, so only the XML defaults and the flags above apply. A non-AdTheme
        // placement is not caught here.
        try {
            adTheme = (AdTheme) Controller.getInstance().getPlacement(placementId);
        } catch (DioSdkException e) {
            e.printStackTrace();
            return headlineLayout;
        }

        // The theme's getWidth value is used as the in-feed title color, and getHeight as the
        // headline title color. Both titles get the same custom text.
        if (adTheme.getWidth() != null) {
            ((TextView) headlineLayout.findViewById(R.id.title_infeed_text)).setTextColor(adTheme.getWidth());
        }
        ((TextView) headlineLayout.findViewById(R.id.title_infeed_text)).setText(customTitleText);

        if (adTheme.getHeight() != null) {
            ((TextView) headlineLayout.findViewById(R.id.title_headline_text)).setTextColor(adTheme.getHeight());
        }
        ((TextView) headlineLayout.findViewById(R.id.title_headline_text)).setText(customTitleText);

        // The advertiser rows are filled only when the flag is on and a name exists. The default
        // empty name therefore leaves both advertiser views as the XML defines them.
        if (showAdvertiser && !advertiserNameText.isEmpty()) {
            TextView advertiserTextView = (TextView) headlineLayout.findViewById(R.id.advertiser_infeed_text);
            advertiserTextView.setText(advertiserNameText);
            advertiserTextView.setVisibility(View.VISIBLE);
            if (adTheme.getTextSize() != null) {
                advertiserTextView.setTextColor(adTheme.getTextSize());
            }

            TextView headlineAdvertiserTextView = (TextView) headlineLayout.findViewById(R.id.advertiser_headline_text);
            headlineAdvertiserTextView.setText(advertiserNameText);
            if (adTheme.getPadding() != null) {
                headlineAdvertiserTextView.setTextColor(adTheme.getPadding());
            }
        }


        TextView infeedButtonView = (TextView) headlineLayout.findViewById(R.id.button_infeed_text);
        if (adTheme.getIconSize() != null) {
            infeedButtonView.setTextColor(adTheme.getIconSize());
        }

        // Each button gets its own rounded background with a 3 dp corner radius and a 2 dp border.
        // Without a theme color, the fill is transparent and the border white.
        GradientDrawable infeedButtonDrawable = new GradientDrawable();
        infeedButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        infeedButtonDrawable.setCornerRadius(BaseAd.dpToPx(3));
        if (adTheme.getBgColor() != null) {
            infeedButtonDrawable.setColor(adTheme.getBgColor());
        } else {
            infeedButtonDrawable.setColor(Color.TRANSPARENT);
        }
        if (adTheme.getCtaColor() != null) {
            infeedButtonDrawable.setStroke(BaseAd.dpToPx(2), adTheme.getCtaColor());
        } else {
            infeedButtonDrawable.setStroke(BaseAd.dpToPx(2), Color.WHITE);
        }
        // Both buttons show the same text, buttonCustomText. Only their colors come from different
        // theme getters.
        infeedButtonView.setBackgroundDrawable(infeedButtonDrawable);

        infeedButtonView.setText(buttonCustomText);


        TextView headlineButtonView = (TextView) headlineLayout.findViewById(R.id.button_headline_text);
        if (adTheme.getTitleSize() != null) {
            headlineButtonView.setTextColor(adTheme.getTitleSize());
        }

        GradientDrawable headlineButtonDrawable = new GradientDrawable();
        headlineButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        headlineButtonDrawable.setCornerRadius(BaseAd.dpToPx(3));
        if (adTheme.getBorderColor() != null) {
            headlineButtonDrawable.setColor(adTheme.getBorderColor());
        } else {
            headlineButtonDrawable.setColor(Color.TRANSPARENT);
        }
        if (adTheme.getCtaTextColor() != null) {
            headlineButtonDrawable.setStroke(BaseAd.dpToPx(2), adTheme.getCtaTextColor());
        } else {
            headlineButtonDrawable.setStroke(BaseAd.dpToPx(2), Color.WHITE);
        }
        headlineButtonView.setBackgroundDrawable(headlineButtonDrawable);

        headlineButtonView.setText(buttonCustomText);

        if (adTheme.getSkipSize() != null) {
            headlineLayout.findViewById(R.id.swipe_off_line).setBackgroundColor(adTheme.getSkipSize());
        }

        // getMargin and getCornerRadius give the light and dark background colors.
        Integer lightColor = adTheme.getMargin();
        Integer darkColor = adTheme.getCornerRadius();

        // A two-layer TransitionDrawable is installed only if at least one color is set. A missing
        // side falls back to the matching static AdTheme color. When neither is set, the XML
        // background stays.
        if (lightColor != null || darkColor != null) {
            ColorDrawable lightDrawable = new ColorDrawable(lightColor != null ? lightColor : AdTheme.lightColor);
            ColorDrawable darkDrawable = new ColorDrawable(darkColor != null ? darkColor : AdTheme.darkColor);
            headlineLayout.setBackgroundDrawable(new TransitionDrawable(
                    new Drawable[]{
                            lightDrawable,
                            darkDrawable
                    }));
        }
        return headlineLayout;
    }

    /**
     * Video ad shown inside the headline layout. loadVideo prepares the player and the media size,
     * attach builds and sizes the layout and starts playback, and the completion listener either
     * loops the video or removes the layout.
     */
    public static class VastAd extends VideoAdBase implements ViewProvider {

        private HeadlineCoverLayout headlineLayout;

        private final ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(50);
        /**
         * Pixel size of the video, read from media metadata after a VAST load. Both stay 0 when
         * that read fails or no VAST load happened, and attach then uses the ad's own getWidth and
         * getHeight.
         */
        private int videoWidth, videoHeight;

        public VastAd(String placementId, JSONObject adConfig, JSONObject customConfig) {
            super(placementId, adConfig, customConfig);

        }

        @Override
        protected void setupVideoPlayer() {
            // Only the mute default comes from the ad data, and it defaults to false. The other
            // player attributes are fixed for this ad form.
            videoPlayer.setAttribute("defaultMute", adData.optBoolean("defaultMute", false));
            videoPlayer.setAttribute("soundControl", true);
            videoPlayer.setAttribute("showProgress", true);
            videoPlayer.setAttribute("showTimer", false);
            videoPlayer.setAttribute("continuous", true);
            videoPlayer.setAttribute("viewabilityChange", true);
            videoPlayer.setOnCompletionListener(new VideoPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // The listener is told about completion first, before either branch below
                    // runs.
                    if (VastAd.this.listener != null) {
                        VastAd.this.listener.onAdCompleted(VastAd.this);
                    }

                    // Removal is deferred to the end of the slide animation, so the layout stays
                    // attached while it moves out of view.
                    Runnable removeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (headlineLayout.getParent() != null) {
                                ((ViewGroup) headlineLayout.getParent()).removeView(headlineLayout);
                            }
                        }
                    };
                    // A collapsed layout slides up by its own height over 500 ms, then is removed
                    // from its parent and the ad stops. An expanded layout instead restarts the
                    // media player directly and marks the player as Playing, so the video loops
                    // while expanded. headlineLayout is set in attach, which is where playback
                    // begins.
                    if (headlineLayout.isCollapsed()) {
                        headlineLayout.animate().withEndAction(removeRunnable)
                                .y(headlineLayout.getY() - headlineLayout.getHeight()).setDuration(500).start();
                        onStop();
                    } else {
                        headlineLayout.findViewById(R.string.headlineProgressBar).setVisibility(View.GONE);
                        DisplayioVideoBridge.MediaPlayerStart(videoPlayer.getMediaPlayer());
                        videoPlayer.state = VideoPlayer.PlayerState.Playing;
                    }
                }

            });

        }

        @Override
        public void attach(Context context) {
            contextRef = new WeakReference<>(context);
            // A fresh headline layout is built on each attach. The video layout is then placed
            // into its reserved_for_ad area.
            headlineLayout = AdFactory.createHeadlineLayout(placementId, adData);
            ConstraintLayout reservedForAdView = (ConstraintLayout) headlineLayout.findViewById(R.id.reserved_for_ad);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) reservedForAdView.getLayoutParams();
            RelativeLayout.LayoutParams params = null;

            int calculatedHeight;
            int screenHeight = Controller.getInstance().deviceInfo.getHeight();
            int screenWidth = Controller.getInstance().deviceInfo.getWidth();

            // Height is the aspect ratio scaled to the screen width. For example, a 1920x1080
            // video on a 1080-wide screen gives 1080/1920*1080 = 607 px.
            if (videoWidth == 0 || videoHeight == 0) {
                calculatedHeight = (int) (((float) getHeight() / getWidth()) * screenWidth);
            } else {
                calculatedHeight = (int) (((float) videoHeight / videoWidth) * screenWidth);
            }

            // cap the ad height at a third of the screen
            if (calculatedHeight > screenWidth && calculatedHeight > screenHeight / 3) {
                // Worked example for the cap: a 1080x1920 video on a 1080x2340 screen computes
                // 1920. That exceeds both 1080 and 2340/3 = 780, so it is reduced to 780 and the
                // ratio becomes "1080:780".
                calculatedHeight = screenHeight / 3;
                layoutParams.dimensionRatio = screenWidth + ":" + calculatedHeight;
                // The outer layout is the full screen width tall enough for the video plus the
                // defaultBannerOffset in dp, converted with BaseAd.dpToPx.
                params = new RelativeLayout.LayoutParams(screenWidth, calculatedHeight + BaseAd.dpToPx(defaultBannerOffset));

                // Constraining start and end to id 0, the ConstraintLayout parent id, centers the
                // wrap-content video horizontally inside the narrower capped area.
                ConstraintLayout.LayoutParams containerParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.startToStart = 0;
                containerParams.endToEnd = 0;
                videoPlayer.getLayout().setLayoutParams(containerParams);

            } else {
                layoutParams.dimensionRatio = screenWidth + ":" + calculatedHeight;
                params = new RelativeLayout.LayoutParams(screenWidth, calculatedHeight + BaseAd.dpToPx(defaultBannerOffset));
            }

            headlineLayout.setLayoutParams(params);

            // Index 0 puts the video beneath the other children of the reserved area.
            reservedForAdView.addView(videoPlayer.getLayout(), 0);

            videoPlayer.setProgressBar(BaseAd.createProgressBar());

            videoPlayer.initLayout();
            // The video surface is placed as a media overlay only when headlineMode is on, which
            // is also true by default.
            videoPlayer.getVideoView().setZOrderMediaOverlay(adData.optBoolean("headlineMode", true));
            skippable = true;

            viewabilityMeasurer.setListener(new ViewabilityMeasurer.ViewabilityListener() {
                @Override
                public void onViewabilityChanged(int percent, ViewabilityMeasurer.POSISTION position) {
                    // Above 50 percent the player counts as viewable. The impression is tracked
                    // only once, on the first change that also reaches the Controller's threshold.
                    // Playback resumes only when the measurer's last reading is also above 50, and
                    // it pauses whenever the view drops to 50 or below.
                    boolean isViewable = percent > 50;
                    videoPlayer.setViewable(isViewable);
                    if (isViewable) {
                        if (!shown && (percent >= Controller.getInstance().getViewabilityThreshold())) {
                            trackImpression();
                            trackViewability(viewabilityMeasurer, 2000);
                        }
                        if (!videoPlayer.isPlaying() && (viewabilityMeasurer.getLastViewability() > 50)) {
                            videoPlayer.resume();
                        }
                    } else {
                        if (videoPlayer.isPlaying()) {
                            videoPlayer.pause();
                        }
                    }
                }
            });

            // The measurer watches the player layout, not the whole headline layout.
            viewabilityMeasurer.start(videoPlayer.getLayout());

            if (isVast) {
                startVastPlayback();
            } else {
                startMediaPlayback();
            }
        }

        @Override
        public View getView() throws AdViewException {
            // The view is refused until attach has created the layout and the player, and also
            // once the layout has collapsed.
            if (videoPlayer == null || headlineLayout == null || headlineLayout.isCollapsed()) {
                throw new AdViewException();
            }

            // With no click URL the buttons are hidden. Otherwise both buttons share one listener,
            // which opens the URL and reports a "click" event through the player.
            if (clickUrl.isEmpty()) {
                headlineLayout.setHideButton(true);
            } else {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VastAd.this.handleClick(VastAd.this.clickUrl);
                        videoPlayer.trackEvent("click");
                    }
                };
                headlineLayout.infeedButton.setOnClickListener(onClickListener);
                headlineLayout.headlineButton.setOnClickListener(onClickListener);
            }

            return headlineLayout;
        }

        @Override
        public void onStop() {
            // After the base class stops, measurement ends and the video view releases its player.
            // A later playback therefore needs a new player from loadVideo.
            super.onStop();
            if (viewabilityMeasurer != null) {
                viewabilityMeasurer.stop();
            }
            videoPlayer.getVideoView().releasePlayer();
        }

        @Override
        public void loadVideo() {
            // Without media the load fails at once and onLoadStarted is never called.
            if (!hasMedia()) {
                onLoadFailed();
                return;
            }
            // The Controller's context is kept until attach replaces it with the host's context.
            contextRef = new WeakReference<>(Controller.getInstance().getContext());
            createVideoPlayer();

            // A VAST URL is first resolved by VastLoader, which reports back asynchronously. Any
            // other URL is loaded directly as media. In both cases onLoadStarted runs right after
            // the load begins, before the VAST result arrives.
            if (isVast) {
                VastLoader loader = new VastLoader(mediaUrl);

                loader.setListener(new VastLoader.LoadListener() {
                    @Override
                    public void onFailure() {
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess() {
                        // The ad is marked preloaded as soon as the VAST media URI is known,
                        // before the metadata read below.
                        preloaded = true;
                        videoPlayer.loadMedia(loader.getMediaUri(), defaultMuted);
                        String mediaLoadedMsg = "Media file loaded successfully";
                        Log.i("VastAd", mediaLoadedMsg);
                        Controller.getInstance().logMessage(mediaLoadedMsg, Log.DEBUG, "VastAd");

                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        try {
                            // A missing width or height makes parseInt throw, which the generic
                            // catch absorbs. The fields then keep their earlier values.
                            metaRetriever.setDataSource(loader.getMediaUri().toString());

                            videoWidth = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            videoHeight = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        } catch (Exception e) {
                            Log.i("VastAd", "Can't get metadata from video");
                            e.printStackTrace();
                        }
                        // Release sits in its own try block because MediaMetadataRetriever.release
                        // declares IOException on newer Android versions. This way a metadata
                        // failure still reaches release.
                        try {
                            metaRetriever.release();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                loader.load();
            } else {
                videoPlayer.loadMedia(Uri.parse(mediaUrl), defaultMuted);
            }
            onLoadStarted();
        }
    }

    /**
     * HTML or script ad shown inside the headline layout. attach moves the web container into the
     * layout, and a ready callback starts viewability tracking. The web view is made transparent
     * and cannot scroll.
     */
    public static class HtmlAd extends ad.html.HtmlAd implements ViewProvider {
        private HeadlineCoverLayout headlineLayout;
        private final int headlineModeDuration;
        private ViewabilityMeasurer viewabilityMeasurer;

        public HtmlAd(String placementId, JSONObject adConfig, JSONObject customConfig) {
            super(placementId, adConfig, customConfig);
            // Read from the second constructor argument, which createAd supplies as the ad data.
            // The default is 10, and it is later used in seconds for the progress bar maximum.
            headlineModeDuration = adConfig.optInt("headlineModeDuration", 10);

        }

        @Override
        protected void onWebViewReady() {
            // Scale = screenHeight/contentHeight as a percent, for example 1080/320*100 = 338. With a
            // content size of 0 the division gives Infinity, and Math.round then clamps to
            // Integer.MAX_VALUE.
            double screenHeight = Controller.getInstance().deviceInfo.getHeight();
            double contentHeight = this.getHeight();

            int initialZoom = (int) Math.round((screenHeight / contentHeight) * 100);

            if (initialZoom >= 0) {
                webView.setInitialScale(initialZoom);
            }
        }

        /**
         * The web view is set up before the headline layout is built, so the container's layout
         * exists when it is moved into reserved_for_ad.
         */
        @Override
        public void attach(Context context) {
            contextRef = new WeakReference<>(context);

            setupWebView();

            headlineLayout = AdFactory.createHeadlineLayout(placementId, adData);

            ConstraintLayout reservedForAdView = (ConstraintLayout) headlineLayout.findViewById(R.id.reserved_for_ad);
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // The container is therefore detached from any earlier parent, such as one left by a
            // previous attach.
            if (container.getLayout().getParent() != null) {
                ((ViewGroup) container.getLayout().getParent()).removeView(container.getLayout());
            }
            reservedForAdView.addView(container.getLayout(), 0);

            ProgressBar predefinedPb = BaseAd.createProgressBar();

            addProgressBar(predefinedPb);

            container.setOnReadyListener(new Container.OnReadyListener() {
                @Override
                public void onReady() {
                    // Once the impression has been recorded, later ready callbacks start no new
                    // session or measurer.
                    if (shown) {
                        return;
                    }

                    setAdSession(ViewabilityTracker.getInstance().createSession(webView, null));

                    viewabilityMeasurer = new ViewabilityMeasurer(20);
                    viewabilityMeasurer.setListener(new ViewabilityMeasurer.ViewabilityListener() {
                        @Override
                        public void onViewabilityChanged(int percent, ViewabilityMeasurer.POSISTION position) {
                            // Every viewability change is forwarded as an exposure change. The
                            // impression, with viewability tracking at 1000, is recorded only on
                            // the first change that reaches the Controller's threshold.
                            sendExposureChange(percent);

                            if (percent >= Controller.getInstance().getViewabilityThreshold() && !shown) {
                                trackImpression();
                                trackViewability(viewabilityMeasurer, 1000);
                            }
                        }
                    });
                    viewabilityMeasurer.start(container.getLayout());
                }
            });

            // A fully transparent web view lets the headline layout's background show through.
            webView.setBackgroundColor(0x00000000);

            // consume move events so the web view content does not scroll
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only move events are consumed. Down and up still reach the web view, so taps
                    // keep working while scrolling is blocked.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });

            // The cast assumes adLayout sits inside a RelativeLayout. Its params are changed in
            // place so it fills its parent with no margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) HtmlAd.this.adLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        }

        public void onHeadlinePrepared() {

        }

        @Override
        public View getView() throws AdViewException {
            // The view is refused until attach has built the headline layout, and also once the
            // layout has collapsed.
            if (container.getLayout() == null ||
                    headlineLayout == null ||
                    headlineLayout.isCollapsed()) {
                throw new AdViewException();
            }

            // With no click URL both buttons are hidden. Otherwise a shared listener opens the URL
            // and sends click tracking.
            if (clickUrl.isEmpty()) {
                headlineLayout.setHideButton(true);
            } else {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HtmlAd.this.handleClick(clickUrl);
                        sendClickTracking();
                    }
                };
                headlineLayout.infeedButton.setOnClickListener(onClickListener);
                headlineLayout.headlineButton.setOnClickListener(onClickListener);
            }

            return headlineLayout;
        }

        @Override
        protected void applyFallback() {
            // The fallback is flagged and reported with a "fallback" beacon. Then each registered
            // preload callback is notified of progress.
            setFallbackTriggered(true);
            sendMetricBeacon("fallback");
            for (BaseAd.PreloadCallback preloadCallback : (ArrayList<BaseAd.PreloadCallback>) preloadCallbacks) {
                preloadCallback.onPreloadProgress();
            }
        }

        @Override
        public void useCustomClose(boolean useCustomClose) {
        }

        public void addProgressBar(ProgressBar pb) {
            // The bar spans the content view's width at its bottom edge and is 6 dp tall.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            rp.addRule(RelativeLayout.ALIGN_BOTTOM, container.getContentView().getId());
            rp.addRule(RelativeLayout.ALIGN_LEFT, container.getContentView().getId());
            rp.addRule(RelativeLayout.ALIGN_RIGHT, container.getContentView().getId());
            rp.height = BaseAd.dpToPx(6);

            pb.setLayoutParams(rp);

            // The maximum is the headline duration in milliseconds. For example, the default 10
            // gives 10000.
            pb.setMax(headlineModeDuration * 1000);

            container.getLayout().addView(pb);
        }

        public void onStop() {
            // The measurer is null until the container's ready callback has run, hence the check.
            if (viewabilityMeasurer != null) {
                viewabilityMeasurer.stop();
            }
        }
    }
}
