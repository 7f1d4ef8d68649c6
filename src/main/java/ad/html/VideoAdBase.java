package ad.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import ad.provider.AdScreenshot;
import util.MemoryInfo;
import vast.VastLoader;
import viewability.ViewabilityTracker;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.exceptions.AdViewException;

import org.json.JSONObject;

/**
 * Base of the video ads: the media comes from ad data "vastUrl" (a VAST document) or "mediaUrl"
 * (the file itself). Preload prepares the player; preload success is told once it is ready.
 * Subclasses configure the player in one of the hooks and show it from attach or prepare.
 */
public abstract class VideoAdBase extends BaseAd {
    protected VideoPlayer videoPlayer;
    protected VideoPlayer container;
    protected String mediaUrl;
    protected boolean isVast;
    protected boolean muted;
    protected boolean defaultMuted;
    protected boolean autoShow = true;
    /**
     * Set once the player reports prepared. After that, player errors no longer fail the preload.
     */
    protected boolean playerReady;

    public VideoAdBase(String id, JSONObject adData, JSONObject placementData) {
        super(id, adData, placementData);
        // If the vastUrl key is present, it wins over mediaUrl even when empty. An empty value
        // leaves no media, so the load fails.
        isVast = adData.has("vastUrl");
        mediaUrl = adData.optString("vastUrl", adData.optString("mediaUrl", ""));
        // Playback starts muted unless the ad data sets defaultMute to false. defaultMuted keeps
        // that starting value.
        muted = defaultMuted = adData.optBoolean("defaultMute", true);
    }

    public boolean hasMedia() {
        return !mediaUrl.isEmpty();
    }

    protected boolean canStartVideo() {
        return hasMedia();
    }

    @Override
    public void preload() {
        loadVideo();
    }

    public void loadVideo() {
        // With no URL there is nothing to prepare: preload fails at once and no player is built.
        if (!hasMedia()) {
            onLoadFailed();
            return;
        }
        // The player must exist before either load path, because both the VAST listener and the
        // direct load call it.
        createVideoPlayer();
        if (isVast) {
            VastLoader loader = new VastLoader(mediaUrl);
            loader.setListener(new VastLoader.LoadListener() {
                @Override
                public void onFailure() {
                    onLoadFailed();
                }

                @Override
                public void onSuccess() {
                    // The VAST document resolves to the media file, and the player loads that, not
                    // the VAST URL.
                    videoPlayer.load(loader.getMediaUri(), muted);
                }
            });
            loader.load();
        } else {
            videoPlayer.load(Uri.parse(mediaUrl), muted);
        }
        // Logged as started once the load is requested; for VAST the document may still be
        // downloading.
        onLoadStarted();
    }

    /**
     * Builds the player once and lets the subclass configure it.
     */
    protected void createVideoPlayer() {
        // Repeat calls, including the one through setupPlayer, return here and keep the first
        // player and its listeners.
        if (videoPlayer != null) return;
        // container and videoPlayer are the same object.
        container = videoPlayer = new VideoPlayer();
        videoPlayer.createView(Controller.getInstance().getContext());
        // A string resource id is reused as the layout's view id.
        videoPlayer.getLayout().setId(R.string.dioAdContainerLayout);
        // Preload success is told only here, once the player is prepared, not when loading begins.
        videoPlayer.setPreparedListener(() -> {
            playerReady = true;
            notifyPreloadSuccess();
        });
        videoPlayer.setOnErrorListener((code, extra, msg) -> {
            // Errors before the player is ready fail the preload; later playback errors are not
            // reported as load failures.
            if (!playerReady) onLoadFailed();
        });
        // The viewability session is tied to the player's layout, so it can only be created after
        // createView.
        setAdSession(ViewabilityTracker.getInstance().createSession(videoPlayer.getLayout(), null));
        // The subclass hooks run in this order after the listeners and session exist, and each may
        // rely on videoPlayer being set.
        setupVideoPlayer();
        configurePlayer();
        configureControls();
        setupPlayer();
    }

    protected void setupPlayer() {
        createVideoPlayer();
    }

    protected void setupVideoPlayer() {
    }

    protected void configurePlayer() {
    }

    protected void configureControls() {
    }

    protected void setupControls() {
        videoPlayer.initLayout();
    }

    protected void onLoadStarted() {
        Controller.getInstance().log("Video load started for placement " + placementId, 3, "VideoAd");
    }

    protected void onVideoStarted() {
        onLoadStarted();
    }

    protected void onLoadFailed() {
        notifyPreloadFailed();
    }

    protected void startPlayback() {
        videoPlayer.initLayout();
        videoPlayer.start();
    }

    protected void startVastPlayback() {
        startPlayback();
    }

    protected void startMediaPlayback() {
        startPlayback();
    }

    protected void onPlayerReady() {
        videoPlayer.start();
    }

    protected void preparePlayer() {
        // Loads only when no player exists yet; start then follows at once.
        if (videoPlayer == null) loadVideo();
        onPlayerReady();
    }

    @Override
    public void prepare(Context context) throws AdViewException {
        attach(context);
    }

    public void attach(Context context) {
    }

    public void onStop() {
        if (videoPlayer != null) videoPlayer.stop();
    }

    public View getView() throws AdViewException {
        // Before preload or loadVideo there is no player, and callers get AdViewException rather
        // than null.
        if (videoPlayer == null) throw new AdViewException();
        return videoPlayer.getLayout();
    }

    public boolean isFullscreen() {
        // Fullscreen exactly when an activity is attached to the ad.
        return activity != null;
    }

    @Override
    public void release() {
        super.release();
        if (videoPlayer != null) videoPlayer.stop();
    }

    @Override
    protected void onImpression() {
        String imp = adData.optString("imp");
        // No impression ping when the ad data has no "imp" URL.
        if (!imp.isEmpty()) pingUrlAsync(imp);
    }

    @Override
    public void fetchScreenshot(ScreenshotCallback callback) {
        View view = videoPlayer == null ? null : videoPlayer.getLayout();
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so the
        // callback gets null instead.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            callback.onScreenshotReady(null);
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel, e.g. a 1080 by 608 view needs 2,626,560 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Rect rect = new Rect();
        Point offset = new Point();
        // Fills rect with the visible part in screen coordinates and offset with the view's global
        // origin.
        view.getGlobalVisibleRect(rect, offset);
        // Container and ad sizes are both the layout size, and the page size is reported as 0 by
        // 0.
        callback.onScreenshotReady(new AdScreenshot(bitmap, view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight(), 0, 0, MemoryInfo.fromVisibleRect(rect, offset)));
    }
}
