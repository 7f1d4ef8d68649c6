package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/** Stand-in for the BidMachine banner request (see AdRequest). */
public final class BannerRequest extends AdRequest {
    private final AdRequestListener listener;

    private BannerRequest(Builder builder) {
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
        private BannerSize size;
        private PriceFloorParams priceFloorParams;
        private AdRequestListener listener;

        public Builder setSize(BannerSize size) {
            // Ignored here: the view is always 320x50 dp, unlike BidMachine.
            this.size = size;
            return this;
        }

        public Builder setPriceFloorParams(PriceFloorParams params) {
            priceFloorParams = params;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(this);
        }
    }

    public interface AdRequestListener {
        void onRequestSuccess(BannerRequest request, AuctionResult result);

        void onRequestFailed(BannerRequest request, BMError error);

        void onRequestExpired(BannerRequest request);
    }
}
