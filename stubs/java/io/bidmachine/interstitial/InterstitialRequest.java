package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/** Stand-in for the BidMachine interstitial request (see AdRequest). */
public final class InterstitialRequest extends AdRequest {
    private final AdRequestListener listener;

    private InterstitialRequest(Builder builder) {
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

        public InterstitialRequest build() {
            return new InterstitialRequest(this);
        }
    }

    public interface AdRequestListener {
        void onRequestSuccess(InterstitialRequest request, AuctionResult result);

        void onRequestFailed(InterstitialRequest request, BMError error);

        void onRequestExpired(InterstitialRequest request);
    }
}
