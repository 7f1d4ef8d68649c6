package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import java.util.UUID;

/**
 * Stand-in for the BidMachine ad request: an auction the stand-in network wins at the floor (or at
 * 1.0 CPM without one).
 */
public abstract class AdRequest {
    private final double price;
    private AuctionResult auctionResult;
    private boolean destroyed;

    protected AdRequest(PriceFloorParams floor) {
        price = floor != null && floor.highest > 0 ? floor.highest : 1.0;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean isExpired() {
        // A request never expires in this stub, unlike BidMachine's, whose won auctions expire.
        return false;
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (!BidMachine.isInitialized()) {
                notifyFailed(new BMError(107, "BidMachine is not initialized"));
                return;
            }
            auctionResult = new AuctionResult(UUID.randomUUID().toString(), price);
            notifySuccess(auctionResult);
        });
    }

    public void destroy() {
        destroyed = true;
        auctionResult = null;
    }

    protected abstract void notifySuccess(AuctionResult result);

    protected abstract void notifyFailed(BMError error);
}
