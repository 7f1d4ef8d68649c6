package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The host layout of an HTML ad: a RelativeLayout holding the creative's frame (the content view)
 * and, when flagged, a close button shown after its delay. "Ready" is told each time the content
 * view is attached to a window.
 */
public class Container {
    public interface OnReadyListener { void onReady(); }
    public interface ReadyListener extends OnReadyListener {}
    public interface OnAttachedListener { void onAttached(); }
    public interface CloseListener { void onClose(); }
    public interface ShowListener { void onShow(); }

    private final Context context;
    private final RelativeLayout layout;
    private final HashMap<String, Boolean> flags = new HashMap<>();
    private final HashMap<String, Integer> numbers = new HashMap<>();
    private FrameLayout adLayout;
    private TextView closeButton;
    private OnReadyListener readyListener;
    private OnAttachedListener attachedListener;
    private CloseListener closeListener;
    private ShowListener showListener;

    private final View.OnAttachStateChangeListener attachWatcher = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Posted so ready runs after the attach pass ends; notifyReady checks again in case
            // the view left the window meanwhile.
            v.post(Container.this::notifyReady);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    public Container(Context context) {
        this.context = context;
        layout = new RelativeLayout(context);
    }

    public RelativeLayout getLayout() { return layout; }
    public RelativeLayout getView() { return layout; }
    public FrameLayout getContentView() { return adLayout; }
    public FrameLayout getContainerView() { return adLayout; }
    public FrameLayout getAdLayout() { return adLayout; }
    public View getCloseButton() { return closeButton; }
    public View getTargetView() { return closeButton; }
    public View getOverlayView() { return closeButton; }

    public void setAdLayout(FrameLayout adLayout) {
        // The previous content view loses the watcher and is removed first, so it no longer
        // reports ready.
        detachAdLayout();
        this.adLayout = adLayout;
        // A view can have only one parent; addView would throw if it still had one.
        if (adLayout.getParent() != null) ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        ViewGroup.LayoutParams old = adLayout.getLayoutParams();
        // Keeps the width and height the view already had; without params it fills the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                old != null ? old.width : ViewGroup.LayoutParams.MATCH_PARENT, old != null ? old.height : ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 keeps the content under the close button, which is added later and drawn on top.
        layout.addView(adLayout, 0, params);
        if (adLayout.getId() == View.NO_ID) adLayout.setId(View.generateViewId());
        adLayout.addOnAttachStateChangeListener(attachWatcher);
    }

    public void detachAdLayout() {
        if (adLayout == null) return;
        adLayout.removeOnAttachStateChangeListener(attachWatcher);
        if (adLayout.getParent() != null) ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        adLayout = null;
    }

    public int pxToDp(int px) {
        // Rounded; e.g. 300 px at density 2.0 is 150 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public int toDp(int px) { return pxToDp(px); }

    /** Flagging the close button makes it at once, so the ad can style it before show. */
    public void setFlag(String name, boolean on) {
        flags.put(name, on);
        // Built only once; clearing the flag later does not remove the button.
        if ("closeButton".equals(name) && on && closeButton == null) {
            closeButton = new TextView(context);
            closeButton.setText("X");
            closeButton.setTextColor(Color.BLACK);
            closeButton.setGravity(Gravity.CENTER);
            closeButton.setOnClickListener(v -> {
                if (closeListener != null) closeListener.onClose();
            });
            // 36 dp in pixels; e.g. 108 px at density 3.0.
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // INVISIBLE keeps its place in the layout until show's delay has passed.
            closeButton.setVisibility(View.INVISIBLE);
            layout.addView(closeButton, params);
        }
    }
    public void setNumber(String name, int value) { numbers.put(name, value); }

    public void setOnReadyListener(OnReadyListener listener) { readyListener = listener; }
    public void setOnAttachedListener(OnAttachedListener listener) { attachedListener = listener; }
    public void setOnCloseListener(CloseListener listener) { closeListener = listener; }
    public void setOnShowListener(ShowListener listener) { showListener = listener; }

    private void notifyReady() {
        // Skips a ready for a content view that was replaced or has left the window.
        if (adLayout == null || !adLayout.isAttachedToWindow()) return;
        if (attachedListener != null) attachedListener.onAttached();
        if (readyListener != null) readyListener.onReady();
    }

    /**
     * Shows the close button (when flagged) after its delay and tells the show listener; ready
     * follows once the content is on a window.
     */
    public void show() {
        if (closeButton != null) {
            ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).setMargins(0, numbers.getOrDefault("paddingY", 0), numbers.getOrDefault("paddingX", 0), 0);
            // Delay in milliseconds; 0 when unset.
            closeButton.postDelayed(() -> closeButton.setVisibility(View.VISIBLE), numbers.getOrDefault("closeButtonDelay", 0));
        }
        if (showListener != null) showListener.onShow();
        // An attached view gets no new attach callback, so ready is posted here; otherwise it
        // waits for the attach.
        if (adLayout != null && adLayout.isAttachedToWindow()) adLayout.post(this::notifyReady);
    }

    public void dismiss() {
        if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
    }

    public void resume() {
        WebView webView = webView();
        if (webView != null) webView.onResume();
    }

    public void pause() {
        WebView webView = webView();
        if (webView != null) webView.onPause();
    }

    private WebView webView() {
        // Only a WebView that is the content view's first child is resumed or paused; otherwise
        // this does nothing.
        return adLayout != null && adLayout.getChildAt(0) instanceof WebView ? (WebView) adLayout.getChildAt(0) : null;
    }
}
