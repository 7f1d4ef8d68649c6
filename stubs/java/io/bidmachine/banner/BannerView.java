package io.bidmachine.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.bidmachine.AdRequest;
import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

/**
 * Stand-in for the BidMachine banner view: a plain solid 320x50 dp banner that loads a won auction
 * and counts an impression once on screen.
 */
public class BannerView extends View implements IAd {
    private BannerListener listener;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (request.getAuctionResult() == null) {
                listener.onAdLoadFailed(this, new BMError(103, "The request has no won auction"));
                return;
            }
            loaded = true;
            impressed = false;
            setBackgroundColor(Color.rgb(106, 27, 154));
            listener.onAdLoaded(this);
            countImpression();
        });
    }

    public boolean canShow() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        countImpression();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec), resolveSize((int) (50 * density), heightMeasureSpec));
    }

    private void countImpression() {
        if (!canShow() || impressed || !isAttachedToWindow() || listener == null) {
            return;
        }
        impressed = true;
        listener.onAdImpression(this);
    }
}
