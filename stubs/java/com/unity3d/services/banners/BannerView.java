package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads banner view: a plain solid banner of its size that loads for a known
 * placement and tells when it is shown.
 */
public class BannerView extends View {
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!UnityAds.isInitialized()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo(BannerErrorInfo.ErrorCode.NOT_INITIALIZED, "Unity Ads is not initialized"));
            } else if (placementId == null || !placementId.matches("\\S+")) {
                // Any id without whitespace fills, unlike the real banner, which fills only
                // placements set up for the game.
                listener.onBannerFailedToLoad(this, new BannerErrorInfo(BannerErrorInfo.ErrorCode.NO_FILL, "Unknown placement " + placementId));
            } else {
                loaded = true;
                shown = false;
                setBackgroundColor(Color.rgb(66, 66, 66));
                // Clicks and leaving the app are never reported, unlike the real banner.
                listener.onBannerLoaded(this);
                tellShown();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tellShown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec), resolveSize((int) (size.height * density), heightMeasureSpec));
    }

    private void tellShown() {
        if (destroyed || !loaded || shown || !isAttachedToWindow() || listener == null) {
            return;
        }
        shown = true;
        listener.onBannerShown(this);
    }

    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView view);

        void onBannerLeftApplication(BannerView view);

        void onBannerShown(BannerView view);
    }
}
