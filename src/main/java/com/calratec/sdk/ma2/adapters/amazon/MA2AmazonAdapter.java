package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import ads.banner.AdEventCallback;

import codec.StringDecoder;

/**
 * An Amazon APS bid step of the waterfall: the bid it wins is the keyword the MAX step loads with.
 * A loaded adapter holds the bid; it shows nothing itself.
 */
public abstract class MA2AmazonAdapter extends MA2BaseAdapter {
    @Nullable
    public DTBAdResponse bidResponse;
    @NonNull
    public String bidInfo = "";

    public MA2AmazonAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    public abstract void loadAd();

    /** Registers the APS app key of the adapter's info. */
    public void initialize(@NonNull ReadyCallback callback) {
        // A missing info map or an empty app key reports not ready, without calling APS at all.
        String appKey = null == adapterInfo.info ? null : (String) adapterInfo.info.get(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(appKey)) {
            callback.onResult(false);
            return;
        }
        // The key is registered with the application context.
        AdRegistration.getInstance(appKey, activityRef.get().getApplicationContext());
        // Logging and test bids both follow the adapter's test mode.
        AdRegistration.enableLogging(isOpenTestMode);
        AdRegistration.enableTesting(isOpenTestMode);
        AdRegistration.useGeoLocation(false);
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        // Bids are declared for MAX mediation, since the MAX step is the one that loads with them.
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        callback.onResult(true);
    }

    @Override
    public final void checkAvailability(@NonNull ReadyCallback callback) {
        // Availability only means the APS key was registered; no bid is asked for here.
        initialize(callback);
    }

    @Override
    public final void load() {
        loadAd();
    }

    /** Asks APS for a bid of the given size for the adapter's slot. */
    public final void requestBid(@NonNull DTBAdSize size) {
        // Without a slot id, no request is sent and the failure is reported at once.
        if (TextUtils.isEmpty(adapterInfo.id)) {
            listener.onFailed(this, "empty slot id");
            return;
        }
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(size);
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                listener.onFailed(MA2AmazonAdapter.this, adError.getMessage());
            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                // A null response still counts as loaded, with no bid and an empty bidInfo.
                bidResponse = adResponse;
                if (adResponse != null) {
                    parseBidInfo(adResponse);
                } else {
                    bidInfo = "";
                }
                listener.onLoaded(MA2AmazonAdapter.this);
            }
        });
    }

    public final void parseBidInfo(@NonNull DTBAdResponse response) {
        // The response's keyword string is what getKeyWordPrice returns.
        bidInfo = response.getMoPubKeywords();
    }

    /** The bid the MAX step passes on to its network, or null without one. */
    @Nullable
    public final Object getKeyWord() {
        return bidResponse;
    }

    @NonNull
    public final String getKeyWordPrice() {
        return bidInfo;
    }

    public final void resetKeyWord() {
        // Clears both, so the next MAX load gets neither a spent bid nor its price.
        bidResponse = null;
        bidInfo = "";
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // Bids from this step never carry a creative id.
        return null;
    }
}
