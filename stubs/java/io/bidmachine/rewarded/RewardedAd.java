package io.bidmachine.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.AdRequest;
import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

/**
 * Stand-in for the BidMachine rewarded ad: loads a won auction; a show plays impression, rewarded
 * and closed.
 */
public class RewardedAd implements IAd {
    private RewardedListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedAd(Context context) {
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public void load(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            loaded = request.getAuctionResult() != null;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(this, new BMError(103, "The request has no won auction"));
            }
        });
    }

    public boolean canShow() {
        return loaded && !destroyed;
    }

    public void show() {
        Handler main = new Handler(Looper.getMainLooper());
        if (!canShow()) {
            main.post(() -> {
                if (listener != null) {
                    listener.onAdShowFailed(this, new BMError(108, "The ad cannot be shown"));
                }
            });
            return;
        }
        // Nothing plays: impression, reward and close follow at once, unlike BidMachine, which
        // rewards a completed view.
        loaded = false;
        main.post(() -> {
            if (listener != null) {
                listener.onAdImpression(this);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdRewarded(this);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClosed(this, true);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
