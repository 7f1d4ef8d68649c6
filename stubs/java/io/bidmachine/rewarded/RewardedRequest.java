package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/**
 * Stand-in for the BidMachine rewarded request (see AdRequest); its listener takes the base
 * request type.
 */
public final class RewardedRequest extends AdRequest {
    private final AdRequestListener listener;

    private RewardedRequest(Builder builder) {
        super(builder.priceFloorParams);
        listener = builder.listener;
    }

    @Override
    protected void notifySuccess(AuctionResult result) {
        if (listener != null) {
            listener.onRequestSuccess(this, result);
        }
    }

    @Override
    protected void notifyFailed(BMError error) {
        if (listener != null) {
            listener.onRequestFailed(this, error);
        }
    }

    public static final class Builder {
        private PriceFloorParams priceFloorParams;
        private AdRequestListener listener;

        public Builder setPriceFloorParams(PriceFloorParams params) {
            priceFloorParams = params;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedRequest build() {
            return new RewardedRequest(this);
        }
    }

    public interface AdRequestListener {
        void onRequestSuccess(AdRequest request, AuctionResult result);

        void onRequestFailed(AdRequest request, BMError error);

        void onRequestExpired(AdRequest request);
    }
}
