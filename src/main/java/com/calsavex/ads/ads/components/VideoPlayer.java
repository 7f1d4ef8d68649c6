package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plays one video on a CustomVideoView inside its own layout, with the controls its features ask
 * for: timer, mute toggle, progress bar and skip button. Progress is reported in seconds.
 */
public class VideoPlayer {
    /**
     * Ready comes from prepare. start() acts only in Ready, Paused or Completed. Error can follow
     * a failed load or any media error.
     */
    public enum PlayerState { Idle, Ready, Playing, Paused, Completed, Error }

    public interface OnStartListener { void onStart(); }
    public interface StartListener extends OnStartListener {}
    public interface OnCompleteListener { void onComplete(); }
    public interface CompleteListener extends OnCompleteListener {}
    public interface OnCompletionListener { void onCompletion(); }
    public interface OnErrorListener { void onError(int code, int extra, String msg); }
    /**
     * The default method lets a no-argument lambda serve where an OnErrorListener is wanted; the
     * code, extra and message are dropped.
     */
    public interface ErrorListener extends OnErrorListener {
        void onError();
        default void onError(int code, int extra, String msg) { onError(); }
    }
    public interface OnSkipListener { void onSkip(); }
    public interface SkipListener extends OnSkipListener {}
    public interface ProgressListener { void onStart(); void onProgress(int progress); }

    /**
     * Callbacks loop over a copy, so a listener may add or remove listeners during onStart or
     * onProgress.
     */
    public static class ProgressTracker {
        private final List<ProgressListener> listeners = new ArrayList<>();
        public void addListener(ProgressListener listener) { listeners.add(listener); }
        public void removeListener(ProgressListener listener) { listeners.remove(listener); }
        void start() { for (ProgressListener l : new ArrayList<>(listeners)) l.onStart(); }
        void progress(int seconds) { for (ProgressListener l : new ArrayList<>(listeners)) l.onProgress(seconds); }
    }

    public PlayerState state = PlayerState.Idle;
    private final HashMap<String, Boolean> features = new HashMap<>();
    private final HashMap<String, Integer> params = new HashMap<>();
    private final ProgressTracker progressTracker = new ProgressTracker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private MediaPlayer mediaPlayer;
    private RelativeLayout layout;
    private CustomVideoView videoView;
    private View placeholder;
    private ProgressBar progressBar;
    private TextView timerView, muteView, skipView;
    private OnStartListener startListener;
    private OnCompleteListener completeListener;
    private OnErrorListener errorListener;
    private OnSkipListener skipListener;
    private Runnable playListener, preparedListener;
    /**
     * Milliseconds between progress ticks.
     */
    private int progressInterval = 1000;
    /**
     * viewable starts true, so onActivityResume resumes a paused video unless told otherwise.
     */
    private boolean muted, viewable = true, startWhenReady, started, controlsShown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The loop stops rescheduling itself once not Playing; only start() posts it again.
            if (state != PlayerState.Playing || mediaPlayer == null) return;
            // Whole seconds, truncated: 2,999 ms gives 2.
            int position = mediaPlayer.getCurrentPosition() / 1000;
            progressTracker.progress(position);
            // Remaining whole seconds, never below 0; a 30 s video at 12 s shows 18.
            if (timerView != null) timerView.setText(String.valueOf(Math.max(0, getDuration() - position)));
            // The bar counts in milliseconds, matching setMax(mp.getDuration()) in the prepared
            // listener.
            if (progressBar != null) progressBar.setProgress(mediaPlayer.getCurrentPosition());
            // The skip button appears once "skipAfter" seconds have played. Unset means 0, so it
            // shows on the first tick. Nothing hides it again.
            if (skipView != null && position >= getParam("skipAfter", 0)) skipView.setVisibility(View.VISIBLE);
            handler.postDelayed(this, progressInterval);
        }
    };

    public void createView(Context context) {
        this.context = context;
        layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.BLACK);
        videoView = new CustomVideoView(context);
        videoView.setId(R.string.dioVideoView);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(videoView, videoParams);
        // Added after the video view, so it draws on top and hides the video until start() removes
        // it.
        placeholder = new View(context);
        placeholder.setBackgroundColor(Color.DKGRAY);
        layout.addView(placeholder, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RelativeLayout getView() { return layout; }
    public RelativeLayout getLayout() { return layout; }
    public RelativeLayout getContainerLayout() { return layout; }
    public CustomVideoView getVideoView() { return videoView; }
    public View getPlaceholderView() { return placeholder; }
    public MediaPlayer getMediaPlayer() { return mediaPlayer; }
    public ProgressTracker getProgressTracker() { return progressTracker; }
    public void setBackground(Drawable background) { layout.setBackground(background); }
    public void setProgressBar(ProgressBar bar) { progressBar = bar; }
    /**
     * At least 1 ms, so the tick never posts with a zero or negative delay.
     */
    public void setProgressInterval(int ms) { progressInterval = Math.max(1, ms); }
    public void setPlayListener(Runnable listener) { playListener = listener; }
    public void setPreparedListener(Runnable listener) { preparedListener = listener; }
    public void setOnStartListener(OnStartListener listener) { startListener = listener; }
    public void setOnCompleteListener(OnCompleteListener listener) { completeListener = listener; }
    /**
     * This replaces any OnCompleteListener; only one completion callback is held.
     */
    public void setOnCompletionListener(OnCompletionListener listener) { completeListener = listener::onCompletion; }
    public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }
    public void setOnSkipListener(OnSkipListener listener) { skipListener = listener; }

    /**
     * setAttribute, setOption and setFlag write the same map, so the last call for a name wins.
     */
    public void setFeature(String name, boolean on) { features.put(name, on); }
    public void setAttribute(String name, boolean on) { setFeature(name, on); }
    public void setOption(String name, boolean on) { setFeature(name, on); }
    public void setFlag(String name, boolean on) { setFeature(name, on); }
    public void setParam(String name, int value) { params.put(name, value); }
    private boolean feature(String name) { return Boolean.TRUE.equals(features.get(name)); }
    private int getParam(String name, int fallback) { return params.containsKey(name) ? params.get(name) : fallback; }

    /**
     * Prepares the video; it starts once ready if start() was already asked for.
     */
    public void load(Uri uri, boolean muted) {
        this.muted = muted;
        // The previous player is released before a new one is attached, so the view never holds
        // two.
        videoView.releasePlayer();
        mediaPlayer = new MediaPlayer();
        videoView.setPlayer(mediaPlayer);
        // Volume is applied once the player is prepared. start() runs last, after the bar and the
        // prepared listener are set up.
        mediaPlayer.setOnPreparedListener(mp -> {
            state = PlayerState.Ready;
            applyVolume();
            if (progressBar != null) progressBar.setMax(mp.getDuration());
            if (preparedListener != null) preparedListener.run();
            if (startWhenReady) start();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = PlayerState.Completed;
            if (completeListener != null) completeListener.onComplete();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = PlayerState.Error;
            if (errorListener != null) errorListener.onError(what, extra, "media error");
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(uri.toString());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            state = PlayerState.Error;
            Controller.getInstance().log("Cannot load video " + uri + ": " + e, Log.ERROR, "VideoPlayer");
            if (errorListener != null) errorListener.onError(0, 0, e.toString());
        }
    }

    public void loadMedia(Uri uri, boolean muted) { load(uri, muted); }
    public void loadVideo(Uri uri, boolean muted) { load(uri, muted); }

    /**
     * Controls are built before loading, so applyVolume can label the mute control. startMs is in
     * ms; 0 or less plays from the start.
     */
    public void play(Uri uri, int startMs) {
        initLayout();
        startWhenReady = true;
        load(uri, feature("defaultMute"));
        if (startMs > 0) mediaPlayer.seekTo(startMs);
    }

    public void start() {
        // An early call only records the wish; the prepared listener calls start() again.
        if (state != PlayerState.Ready && state != PlayerState.Paused && state != PlayerState.Completed) {
            startWhenReady = true;
            return;
        }
        // A play listener replaces the built-in start and does not set Playing. The tick ends at
        // its first run unless the listener sets state itself.
        if (playListener != null) {
            playListener.run();
        } else {
            mediaPlayer.start();
            state = PlayerState.Playing;
        }
        placeholder.setVisibility(View.GONE);
        // The start callbacks fire only once per VideoPlayer; resumes and later loads do not
        // repeat them.
        if (!started) {
            started = true;
            progressTracker.start();
            if (startListener != null) startListener.onStart();
        }
        // Removing first keeps repeated start() calls from running two tick loops.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void play() { start(); }
    public void resume() { start(); }
    public void resumePlayback() { start(); }

    public void pause() {
        // Cleared, so a pause before prepare stops the video from starting by itself.
        startWhenReady = false;
        if (state == PlayerState.Playing) {
            mediaPlayer.pause();
            state = PlayerState.Paused;
        }
    }

    public void pausePlayback() { pause(); }

    public boolean isPlaying() { return state == PlayerState.Playing; }

    public void stop() {
        startWhenReady = false;
        handler.removeCallbacks(tick);
        // Only a Playing or Paused player is stopped; any other state is left as it is.
        if (state == PlayerState.Playing || state == PlayerState.Paused) {
            mediaPlayer.stop();
            state = PlayerState.Idle;
        }
    }

    /**
     * Afterwards nothing plays until load() is called again.
     */
    public void releasePlayer() {
        stop();
        videoView.releasePlayer();
        mediaPlayer = null;
        state = PlayerState.Idle;
    }

    public void onActivityResume() {
        if (state == PlayerState.Paused && viewable) start();
    }

    public void setViewable(boolean viewable) { this.viewable = viewable; }
    public void setInView(boolean inView) { setViewable(inView); }

    /**
     * In seconds.
     */
    public int getDuration() {
        // Whole seconds, truncated; 0 while idle or with no player.
        return mediaPlayer == null || state == PlayerState.Idle ? 0 : mediaPlayer.getDuration() / 1000;
    }

    public void trackEvent(String event) {
        Controller.getInstance().log("Video event " + event, Log.DEBUG, "VideoPlayer");
    }

    private void applyVolume() {
        if (mediaPlayer != null) mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        if (muteView != null) muteView.setText(muted ? "Sound off" : "Sound on");
    }

    /**
     * Adds the controls the features ask for, once.
     */
    public void initLayout() {
        // Controls are built once; features set later add nothing.
        if (controlsShown) return;
        controlsShown = true;
        if (feature("showTimer")) timerView = addControl("", RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT);
        if (feature("soundControl")) {
            muteView = addControl("", RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
            muteView.setOnClickListener(v -> { muted = !muted; applyVolume(); });
            applyVolume();
        }
        if (feature("skippable")) {
            skipView = addControl("Skip", RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
            skipView.setVisibility(View.INVISIBLE);
            // The video is stopped before the skip listener runs; the completion listener is not
            // called.
            skipView.setOnClickListener(v -> { stop(); if (skipListener != null) skipListener.onSkip(); });
        }
        // A bar from setProgressBar wins; "showProgress" only creates one when none is set. The
        // parent check avoids adding a view that is already in a layout, which addView rejects.
        if (progressBar == null && feature("showProgress")) progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        if (progressBar != null && progressBar.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(progressBar, params);
        }
    }

    public void showControlBar() { initLayout(); }

    private TextView addControl(String text, int vertical, int horizontal) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.argb(128, 0, 0, 0));
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        view.setPadding(16, 8, 16, 8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(vertical);
        params.addRule(horizontal);
        layout.addView(view, params);
        return view;
    }
}
