/*
 * Builds and drives interscroller-style ads: createAd maps a type string to a video or WebView ad,
 * and each ad builds its own top and bottom overlays with the static helpers here. Both ad classes
 * follow the same order. preload loads content, attach wires overlays, viewability and touch
 * handling into the container, and stop, hide and seekTo later move the overlays and content.
 * Colours and labels come from the placement's AdHost, with built-in defaults when the host lookup
 * throws. Sizes are converted from dp against the current activity's display metrics.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.CustomVideoView;
import com.calsavex.ads.ads.components.SafeWebView;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.DioSdkException;
import ad.html.AdContainerHost;
import ad.html.HtmlAd;
import ad.html.VideoAdBase;
import ad.provider.AdHost;
import vast.VastLoader;
import viewability.ViewabilityTracker;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class AdLayoutFactory {

    /**
     * Returns null for any type other than the four listed, so callers must check the result. The
     * tag stored with setContentUrl, when read back through getContentUrl, is what
     * createBottomOverlay compares against "video" to decide whether the tap hint is added.
     */
    static BaseAd createAd(String type, String placementId, JSONObject adParams, JSONObject template) {
        BaseAd ad = null;
        switch (type) {
            case "videoVast":
                ad = new VideoAd(placementId, adParams, template);
                ad.setContentUrl("video");
                break;
            case "html":
            case "jsTag":
            case "mraidTag":
                ad = new WebViewAd(placementId, adParams, template);
                ad.setContentUrl("html");
                break;
        }

        return ad;
    }

    /**
     * The sponsored label is always added first, so attach code can fetch it with getChildAt(0);
     * reordering the addView calls would break that. The tap hint is built only when adType equals
     * "video", and it is placed above the label through the label's generated id.
     */
    private static RelativeLayout createBottomOverlay(String placementId, String adType) {
        int textColor, bgColor;
        Context context = Controller.getInstance().getActivity().getApplicationContext();
        String label;

        // If the host lookup fails, the overlay is still built, using white text,
        // AdHost.DEFAULT_BACKGROUND and a fixed label, so the ad never lacks a bottom bar.
        try {
            AdHost host = (AdHost) Controller.getInstance().getAdHost(placementId);
            textColor = host.getTextColor();
            bgColor = host.getBackgroundColor();
            label = host.getLabel();
        } catch (DioSdkException e) {
            e.printStackTrace();
            textColor = Color.WHITE;
            bgColor = AdHost.DEFAULT_BACKGROUND;
            label = "Scroll to continue with content";
        }

        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams botLayLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The wrapper hugs its parent's bottom edge, and the label inside is a fixed 28 dp tall,
        // which matches the 28 dp offsets that the ad classes use when sliding overlays.
        botLayLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(botLayLP);

        TextView sponsoredLabel = new TextView(context);
        // A generated id is needed so that the tap layout's ABOVE rule can reference this view.
        sponsoredLabel.setId(View.generateViewId());
        sponsoredLabel.setText(label);
        sponsoredLabel.setTextSize(14);
        sponsoredLabel.setTypeface(null, Typeface.BOLD);
        sponsoredLabel.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        sponsoredLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        sponsoredLabel.setTextColor(textColor);
        sponsoredLabel.setBackgroundColor(bgColor);

        RelativeLayout.LayoutParams sponsoredLabelLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(28)
        );
        sponsoredLabelLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sponsoredLabelLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sponsoredLabel.setLayoutParams(sponsoredLabelLP);

        bottomLayout.addView(sponsoredLabel);

        if (adType.equals("video")) {
            LinearLayout tapLayout = new LinearLayout(context);
            // A string resource id serves as the view id so that VideoAd.attach can find this
            // layout again with findViewById and attach the click handler.
            tapLayout.setId(R.string.tapToLearnMoreLayout);
            tapLayout.setOrientation(LinearLayout.HORIZONTAL);
            tapLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            tapLayout.setBackground(
                    Controller.getInstance().getActivity().getResources().getDrawable(R.drawable.gray_gradient)
            );
            // The 60 dp top padding pushes the hint towards the lower part of the 125 dp gradient
            // strip. The horizontal padding is 5 raw pixels, not dp.
            tapLayout.setPadding(5, dpToPx(60), 5, 0);

            RelativeLayout.LayoutParams tapLayoutLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(125)
            );
            tapLayoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tapLayoutLP.addRule(RelativeLayout.ABOVE, sponsoredLabel.getId());

            tapLayout.setLayoutParams(tapLayoutLP);

            ImageView playIcon = new ImageView(context);
            playIcon.setImageResource(R.drawable.ic_tap);
            playIcon.setBackgroundColor(Color.TRANSPARENT);

            TextView tapText = new TextView(context);
            tapText.setText("Tap to Learn More");
            tapText.setTextSize(15);
            tapText.setTypeface(null, Typeface.BOLD);
            tapText.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
            tapText.setGravity(Gravity.START);
            tapText.setTextColor(Color.WHITE);
            tapText.setBackgroundColor(Color.TRANSPARENT);

            LinearLayout hintLayout = new LinearLayout(context);
            // Only the icon-and-text row is half transparent; the gradient strip behind it keeps
            // full opacity.
            hintLayout.setAlpha(0.5f);

            hintLayout.addView(playIcon);
            hintLayout.addView(tapText);

            tapLayout.addView(hintLayout);

            bottomLayout.addView(tapLayout);
        }

        return bottomLayout;
    }

    /**
     * needCountdown is passed to the host so that it can choose a header label. In the fallback it
     * selects between the scroll prompt and "Sponsored". The returned layout carries FrameLayout
     * params 28 dp tall and anchored to the top.
     */
    private static RelativeLayout createTopOverlay(String placementId, boolean needCountdown) {
        int textColor, bgColor;
        Context context = Controller.getInstance().getActivity().getApplicationContext();
        String label;

        try {
            AdHost host = (AdHost) Controller.getInstance().getAdHost(placementId);
            textColor = host.getHeaderTextColor();
            bgColor = host.getHeaderBackgroundColor();
            // The header uses its own colour and label getters, so it can be styled apart from the
            // bottom bar.
            label = host.getHeaderLabel(needCountdown);
        } catch (DioSdkException e) {
            e.printStackTrace();
            textColor = Color.WHITE;
            bgColor = AdHost.DEFAULT_BACKGROUND;
            label = needCountdown ? "Scroll to continue with content" : "Sponsored";
        }

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setBackgroundColor(Color.TRANSPARENT);
        topLayout.setPadding(0, 0, 0, 0);

        FrameLayout.LayoutParams topLayLP = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(28)
        );
        topLayLP.gravity = Gravity.TOP;
        topLayout.setLayoutParams(topLayLP);

        TextView sponsoredLabel = new TextView(context);
        sponsoredLabel.setText(label);
        sponsoredLabel.setTextSize(14);
        sponsoredLabel.setTypeface(null, Typeface.BOLD);
        sponsoredLabel.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        sponsoredLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        sponsoredLabel.setTextColor(textColor);
        sponsoredLabel.setBackgroundColor(bgColor);

        RelativeLayout.LayoutParams sponsoredLabelLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        sponsoredLabelLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sponsoredLabel.setLayoutParams(sponsoredLabelLP);

        LinearLayout sponsoredLabelContainer = new LinearLayout(context);
        sponsoredLabelContainer.setOrientation(LinearLayout.HORIZONTAL);
        sponsoredLabelContainer.setBackgroundColor(Color.TRANSPARENT);
        sponsoredLabelContainer.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams sponsoredLabelContainerLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        sponsoredLabelContainerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sponsoredLabelContainer.setLayoutParams(sponsoredLabelContainerLP);

        sponsoredLabelContainer.addView(sponsoredLabel);

        topLayout.addView(sponsoredLabelContainer);
        return topLayout;
    }

    /**
     * Multiplies dp by the display density and truncates the result. For example, 28 dp at density
     * 2.75 gives 77 px, and 5 dp at 1.5 gives 7 px, not 7.5. It needs a live activity from
     * Controller.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Controller.getInstance().getActivity().getResources().getDisplayMetrics());
    }

    /**
     * The bar starts hidden, at zero progress, with a white tint and a 4 dp strip along the
     * bottom. Callers must add it to a parent and make it visible themselves.
     */
    public static ProgressBar createProgressBar() {
        Context context = Controller.getInstance().getActivity().getApplicationContext();
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgress(0);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));

        FrameLayout.LayoutParams progressLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressLP.gravity = Gravity.BOTTOM;
        progressLP.height = dpToPx(4);
        progressBar.setLayoutParams(progressLP);


        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setVisibility(View.GONE);

        return progressBar;
    }

    /**
     * Video interscroller that overlays the player with a top header and a bottom label bar, and
     * plays or pauses the video as exposure changes. Constructor flags come from the ad params,
     * with defaults of false and 0 when a key is absent.
     */
    public static class VideoAd extends VideoAdBase implements AdContainerHost {
        public boolean customClose;
        /**
         * Created with 5 and started in attach against the container layout. Its listener is
         * replaced on each attach.
         */
        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(5);
        private boolean reveal;
        private TextView label;
        private RelativeLayout topLayout, bottomLayout;
        private int holdPeriod;
        private int maxAcceleration;
        private ProgressBar progressBar;
        private boolean sticky;

        /**
         * holdPeriod is returned by getDuration and maxAcceleration by getPosition, so these
         * params reach callers only through those overrides.
         */
        public VideoAd(String placementId, JSONObject params, JSONObject template) {
            super(placementId, params, template);
            reveal = params.optBoolean("reveal", false);
            sticky = params.optBoolean("sticky", false);
            holdPeriod = params.optInt("holdPeriod", 0);
            maxAcceleration = params.optInt("maxAcceleration", 0);
        }

        private void hideTopOverlay() {
            getRootLayout().setVisibility(View.GONE);
        }

        @Override
        public boolean isReady() {
            // Reports customClose. attach sets it to true through setPaused(true), so the ad reads
            // as ready only after attach, or after another setPaused call.
            return customClose;
        }

        @Override
        public void attach(Context context) {
            // Assumes the container already holds a CustomVideoView under R.string.dioVideoView,
            // which preload's setupPlayer is expected to provide. The video gets a 28 dp top
            // margin and is then translated by half that pixel value, using integer division, so a
            // 77 px offset becomes 38.
            contextRef = new WeakReference<>(context);

            final CustomVideoView videoView = (CustomVideoView) container.getContainerLayout().findViewById(R.string.dioVideoView);
            ((RelativeLayout.LayoutParams) videoView.getLayoutParams()).topMargin = BaseAd.getPxFromDp(28);
            videoView.setTranslationY(BaseAd.getPxFromDp(28) / 2);

            skippable = true;

            viewabilityMeasurer.setListener(new ViewabilityMeasurer.ViewabilityListener() {
                @Override
                public void onViewabilityChanged(int exposure, ViewabilityMeasurer.POSISTION position) {
                    // Exposure above 50 counts as in view. The impression fires only once, while
                    // not yet shown, not sticky, and at or above the controller threshold; the
                    // same viewability measurer is then watched for 2000 ms.
                    boolean inView = exposure > 50;
                    container.setInView(inView);
                    if (inView) {
                        if (!shown && !sticky && exposure >= Controller.getInstance().getViewabilityThreshold()) {
                            trackImpression();
                            trackViewability(viewabilityMeasurer, 2000);
                        }
                        // Playback resumes only when the measurer's own percentage is above 50 as
                        // well, and leaving the view pauses a playing video.
                        if (!container.isPlaying() && viewabilityMeasurer.getPercent() > 50) {
                            container.play();
                        }
                    } else {
                        if (container.isPlaying()) {
                            container.pause();
                        }
                    }
                }
            });

            viewabilityMeasurer.start(container.getContainerLayout());

            // Overlays are added at the current child count so they sit above the video. A
            // non-sticky ad collapses the label to zero height, while a sticky one keeps its space
            // but hides it. The whole bar starts pushed down 28 dp, and translationZ keeps it
            // drawn above the player.
            bottomLayout = AdLayoutFactory.createBottomOverlay(getPlacementId(), getContentUrl());
            container.getContainerLayout().addView(bottomLayout, container.getContainerLayout().getChildCount());
            label = (TextView) bottomLayout.getChildAt(0);
            if (!sticky) {
                label.setHeight(0);
            } else {
                label.setVisibility(View.INVISIBLE);
            }
            bottomLayout.setTranslationY(BaseAd.getPxFromDp(28));
            bottomLayout.setTranslationZ(10);
            setPaused(true);

            // The header asks for a countdown label only when the ad is sticky and has a positive
            // hold period.
            topLayout = AdLayoutFactory.createTopOverlay(getPlacementId(), sticky && holdPeriod > 0);
            container.getContainerLayout().addView(topLayout, container.getContainerLayout().getChildCount());

            container.getContainerLayout().setBackgroundColor(Color.BLACK);

            // The tap layout exists only when the content tag is "video"; clicks on it go to
            // handleClick with clickUrl.
            LinearLayout tapLayout = bottomLayout.findViewById(R.string.tapToLearnMoreLayout);
            if (tapLayout != null) {
                tapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(clickUrl);
                    }
                });
            }
            setupControls();
        }

        @Override
        public boolean isVisible() {
            return reveal;
        }

        @Override
        public void hide() {
            getLabel().setVisibility(View.VISIBLE);
            Runnable onFinish = () -> hideTopOverlay();

            container.getVideoView().animate().translationYBy(-BaseAd.getPxFromDp(28)).start();
            getLayout().animate().translationYBy(-BaseAd.getPxFromDp(28)).start();
            getRootLayout()
                    .animate()
                    .translationYBy(-BaseAd.getPxFromDp(28))
                    .withEndAction(onFinish)
                    .start();
        }

        @Override
        public RelativeLayout getLayout() {
            return bottomLayout;
        }

        @Override
        public void setMuted(boolean isMuted) {
            // The flag given here replaces sticky, which isPlaying returns and which also gates
            // impression tracking in the viewability listener. Passing false lets the next
            // qualifying exposure track an impression.
            sticky = isMuted;
        }

        @Override
        public void setPaused(boolean isPaused) {
            customClose = isPaused;
        }

        @Override
        public boolean isPlaying() {
            return sticky;
        }

        @Override
        public ViewabilityMeasurer getViewabilityMeasurer() {
            return viewabilityMeasurer;
        }

        @Override
        public void stop() {
            if (!hasImpressionTime()) {
                return;
            }

            container.getVideoView().setTranslationY(BaseAd.getPxFromDp(14));

            getLabel().setVisibility(View.GONE);
            getRootLayout().setVisibility(View.VISIBLE);
        }

        @Override
        protected void configurePlayer() {
            // Mute defaults to true when the ad data has no defaultMute key. The remaining options
            // are fixed for this format.
            container.setOption("defaultMute", adData.optBoolean("defaultMute", true));

            container.setOption("soundControl", true);
            container.setOption("interscrollerStyle", true);
            container.setOption("showTimer", false);
            container.setOption("continuous", true);
            container.setOption("viewabilityChange", true);
        }

        @Override
        public int getDuration() {
            return holdPeriod;
        }

        @Override
        public ProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = AdLayoutFactory.createProgressBar();
                container.getContainerLayout().addView(progressBar);
                RelativeLayout.LayoutParams pbProgressLP = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                pbProgressLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            return progressBar;
        }

        @Override
        public void seekTo(int position) {
        }

        @Override
        public void release() {
            super.release();
        }

        @Override
        public boolean canShow(Context context) {
            return true;
        }

        public TextView getLabel() {
            return label;
        }

        @Override
        public int getPosition() {
            return maxAcceleration;
        }

        @Override
        public RelativeLayout getRootLayout() {
            return topLayout;
        }

        @Override
        public void preload() {
            if (!canStartVideo()) {
                notifyPreloadFailed();
                return;
            }
            contextRef = new WeakReference<>(Controller.getInstance().getActivity());
            setupPlayer();
            if (isVast) {
                VastLoader loader = new VastLoader(mediaUrl);
                loader.setListener(new VastLoader.LoadListener() {
                    @Override
                    public void onFailure() {
                        notifyPreloadFailed();
                    }

                    @Override
                    public void onSuccess() {
                        container.loadVideo(loader.getMediaUri(), muted);
                        String TAG = "InterscrollerVideoAd";
                        Log.i(TAG, "Media file loaded successfully");
                        Controller.getInstance().log("Media file loaded successfully", Log.DEBUG, TAG);
                    }
                });

                loader.load();
            } else {
                Uri uri = Uri.parse(mediaUrl);
                container.loadVideo(uri, muted);
            }
            // Runs once loading has been started, without waiting for the VAST listener to report
            // success or failure.
            onVideoStarted();
        }
    }

    /**
     * HTML, JS-tag and MRAID interscroller shown in a WebView inside adLayout, with the same
     * header and bottom bar as the video variant. preload must run before attach, because attach
     * reads bottomLayout, which preload creates. scaleWebviewToAd, true by default, picks how stop
     * and seekTo position the WebView.
     */
    public static class WebViewAd extends HtmlAd implements AdContainerHost {
        public boolean customClose;
        private TextView label;
        private RelativeLayout topLayout, bottomLayout;
        private ProgressBar progressBar;
        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(5);
        private boolean reveal;
        private boolean sticky;
        private boolean scaleWebviewToAd;
        private int holdPeriod;
        private int maxAcceleration;

        public WebViewAd(String placementId, JSONObject params, JSONObject template) {
            super(placementId, params, template);
            reveal = params.optBoolean("reveal", false);
            sticky = params.optBoolean("sticky", false);
            holdPeriod = params.optInt("holdPeriod", 0);
            maxAcceleration = params.optInt("maxAcceleration", 0);
            scaleWebviewToAd = params.optBoolean("scaleWebviewToAd", true);
        }

        @Override
        public boolean isReady() {
            return customClose;
        }

        @Override
        public void attach(Context context) {
            // setupWebView runs first, so that webView exists before the touch listener is set on
            // it at the end of this method.
            contextRef = new WeakReference<>(context);
            setupWebView();

            container.setOnAttachedListener(new Container.OnAttachedListener() {
                @Override
                public void onAttached() {
                    // The viewability session and measurer are set up only while the ad has not
                    // been shown. progressBar may still be null here unless the ad is sticky or
                    // getProgressBar has already run.
                    if (!shown) {
                        setAdSession(ViewabilityTracker.getInstance().createSession(webView, new View[]{bottomLayout, progressBar}));
                        viewabilityMeasurer.setListener(new ViewabilityMeasurer.ViewabilityListener() {
                            @Override
                            public void onViewabilityChanged(int exposure, ViewabilityMeasurer.POSISTION position) {
                                // Every exposure change is forwarded to the content as an exposure
                                // update and as an MRAID viewabilityPosition event with [exposure,
                                // position]. An impression is tracked once it passes the
                                // threshold, with a 1000 ms viewability window.
                                sendExposureChange(exposure);
                                triggerMraidEvent("viewabilityPosition", new JSONArray().put(exposure).put(position));
                                if (exposure >= Controller.getInstance().getViewabilityThreshold() && !sticky && !shown) {
                                    trackImpression();
                                    trackViewability(viewabilityMeasurer, 1000);
                                }
                            }
                        });

                        viewabilityMeasurer.start(getView());
                    }
                }
            });

            // Makes the ad layout fill its parent with no margins. It depends on adLayout already
            // having RelativeLayout params.
            RelativeLayout.LayoutParams adLP = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            adLP.setMargins(0, 0, 0, 0);
            adLP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            adLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            label = (TextView) bottomLayout.getChildAt(0);
            // A non-sticky ad removes the label from layout entirely, while a sticky one keeps its
            // space for hide to reveal later.
            if (!sticky) {
                label.setVisibility(View.GONE);
            } else {
                label.setVisibility(View.INVISIBLE);
            }
            bottomLayout.setTranslationY(BaseAd.getPxFromDp(28));
            setPaused(true);

            if (sticky) {
                progressBar = AdLayoutFactory.createProgressBar();
            }

            try {
                // If the host lookup fails, adLayout keeps whatever background it already had.
                AdHost host = (AdHost) Controller.getInstance().getAdHost(placementId);
                int bgColor = host.getAdBackgroundColor();
                adLayout.setBackgroundColor(bgColor);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }

            // Moving or cancelled touches count as scrolling, so URIs opened meanwhile are ignored
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP: {
                            finished = false;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_CANCEL: {
                            finished = true;
                            break;
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean isVisible() {
            return reveal;
        }

        @Override
        public void hide() {
            getLabel().setVisibility(View.VISIBLE);
            Runnable onFinish = new Runnable() {
                @Override
                public void run() {
                    getRootLayout().setVisibility(View.GONE);
                }
            };

            webView.animate().translationYBy(-BaseAd.getPxFromDp(28)).start();
            getLayout().animate().translationYBy(-BaseAd.getPxFromDp(28)).start();
            getRootLayout()
                    .animate()
                    .translationYBy(-BaseAd.getPxFromDp(28))
                    .withEndAction(onFinish)
                    .start();
        }

        @Override
        public RelativeLayout getLayout() {
            return bottomLayout;
        }

        @Override
        public void setMuted(boolean isMuted) {
            sticky = isMuted;
        }

        @Override
        public void setPaused(boolean isPaused) {
            customClose = isPaused;
        }

        @Override
        public boolean isPlaying() {
            return sticky;
        }

        @Override
        public ViewabilityMeasurer getViewabilityMeasurer() {
            return viewabilityMeasurer;
        }

        @Override
        public void stop() {
            if (!hasImpressionTime()) {
                return;
            }
            if (!scaleWebviewToAd) {
                webView.setY(BaseAd.getPxFromDp(28));
            } else {
                // Centres the WebView in the space left below the 28 dp header. For example, with
                // a 1000 px layout, a 600 px WebView and a 28 dp value of 84 px, incline is (1000
                // − 600 − 84) / 2 = 158, so y becomes 242.
                int incline = (adLayout.getHeight() - webView.getHeight() - BaseAd.getPxFromDp(28)) / 2;
                webView.setY(BaseAd.getPxFromDp(28) + incline);
            }

            // Restores the header and hides both the label and the whole bottom bar, unlike the
            // video variant, which keeps the bar.
            getLabel().setVisibility(View.GONE);

            getRootLayout().setVisibility(View.VISIBLE);
            getLayout().setVisibility(View.GONE);
        }

        @Override
        public View getView() {
            return container.getContainerView();
        }

        @Override
        public int getDuration() {
            return holdPeriod;
        }

        @Override
        public ProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = AdLayoutFactory.createProgressBar();
            }

            ViewGroup parent = (ViewGroup) progressBar.getParent();
            if (parent != null) {
                parent.removeView(progressBar);
            }

            adLayout.addView(progressBar);

            return progressBar;
        }

        @Override
        public void seekTo(int position) {
            // position is compared with the screen height; ratio is screen height divided by
            // position. With a screen of 1920 and a position of 3000, the ratio is 0.64, so the
            // height becomes 1920 / 0.6666 ≈ 2880 at full width. With a position of 1000, the
            // ratio is 1.92, so the height becomes 1000 minus 28 dp (916 if that is 84 px), with a
            // width of 610. A position of 0 gives an infinite ratio and takes the second branch.
            if (!scaleWebviewToAd) {
                FrameLayout.LayoutParams webViewLP = (FrameLayout.LayoutParams) webView.getLayoutParams();
                webViewLP.topMargin = BaseAd.getPxFromDp(28);
            } else {
                FrameLayout.LayoutParams webViewLP = (FrameLayout.LayoutParams) webView.getLayoutParams();
                double screenSize = Controller.getInstance().deviceInfo.getScreenHeight();

                double ratio = screenSize / position;

                if (ratio < 0.6666) {
                    webViewLP.height = (int) (screenSize / 0.6666);
                    webViewLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    webViewLP.topMargin = BaseAd.getPxFromDp(14);
                    webViewLP.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    webViewLP.height = position - BaseAd.getPxFromDp(28);
                    webViewLP.width = (int) (webViewLP.height * 0.6666);
                    webViewLP.topMargin = BaseAd.getPxFromDp(28);
                    webViewLP.gravity = Gravity.CENTER_HORIZONTAL;
                }
            }
        }

        @Override
        protected void onWebViewReady() {
            // WebView reads the initial scale as a percentage, and negative heights are skipped so
            // the default scale stays.
            int scaleHeight = getHeight();
            if (scaleHeight >= 0) {
                webView.setInitialScale(scaleHeight);
            }
        }

        @Override
        public void release() {
            super.release();
            // Collapsing the view's height to zero removes the empty slot from the surrounding
            // layout, and the measurer is reset so that a later attach starts fresh.
            if (getView() != null && getView().getLayoutParams() != null) {
                getView().getLayoutParams().height = 0;
                getView().requestLayout();

                if (viewabilityMeasurer != null) {
                    viewabilityMeasurer.reset();
                }
            }

            if (webView != null) {
                // WebView methods must run on the main thread, so destroy is called directly there
                // and posted to the main looper otherwise.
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
        public boolean canShow(Context context) {
            return SafeWebView.isSupported(context);
        }

        @Override
        public void onAdClicked(Uri uri) {
            // finished is set by the touch listener in attach. When it is not set, the click is
            // handled by the superclass and then reported to viewabilityCallback, if one is
            // registered.
            if (finished) {
                return;
            }

            super.onAdClicked(uri);

            if (viewabilityCallback != null) {
                viewabilityCallback.onViewable();
            }
        }

        @Override
        public int getPosition() {
            return maxAcceleration;
        }

        public TextView getLabel() {
            return label;
        }

        @Override
        public RelativeLayout getRootLayout() {
            return topLayout;
        }

        @Override
        public void preload() {
            // The superclass preload runs first because the overlays are added to adLayout. They
            // are appended at the end, so they draw above the WebView.
            super.preload();

            topLayout = AdLayoutFactory.createTopOverlay(getPlacementId(), sticky && holdPeriod > 0);
            adLayout.addView(topLayout, adLayout.getChildCount());

            bottomLayout = AdLayoutFactory.createBottomOverlay(getPlacementId(), getContentUrl());
            adLayout.addView(bottomLayout, adLayout.getChildCount());
        }

        @Override
        protected void applyFallback() {
            // Marks the fallback and sends a "fallback" beacon, then calls onPreloadProgress on
            // each registered preload callback.
            setFallbackTriggered(true);

            sendMetricBeacon("fallback");

            for(PreloadCallback callback: preloadCallbacks) {
                callback.onPreloadProgress();
            }
        }

        public void onCloseClicked() {
        }

        @Override
        public void useCustomClose(boolean useCustomClose){

        }
    }
}
