package com.calratec.sdk.ma2.adapters.bidmachine;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedRequest;
import io.bidmachine.utils.BMError;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import listeners.AdapterInitListener;

import codec.StringDecoder;

public final class MA2BidmachineAdapterRewardVideo extends MA2BaseAdapter {
    public static final int ADAPTER_ID = 0;

    @Nullable
    public String creativeId;
    @Nullable
    public RewardedRequest.Builder rewardedRequestBuilder;
    @Nullable
    public RewardedRequest rewardedRequest;
    @Nullable
    public RewardedAd rewardedAd;

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    public MA2BidmachineAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback callback) {
        super(activity, adapterInfo, callback);
    }

    @Override
    public final void checkAvailability(@NonNull final ReadyCallback callback) {
        if(adapterInfo.info != null) {
            try{
                final String sellerId = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
                if(sellerId == null || sellerId.isEmpty()) {
                    callback.onResult(false);
                }else {
                    BidMachine.initialize(activityRef.get(), sellerId, new AdapterInitListener(this, callback));
                    if (isOpenTestMode) {
                        BidMachine.setTestMode(true);
                    }
                }
            }catch (Exception e){
                LogUtil.logErrorFormat(StringDecoder.decode("",
                        ""), e.getMessage());
                callback.onResult(false);
            }
        }else {
            callback.onResult(false);
        }
    }

    @Override
    public final int getPriority() {
        if (postPriority > 0) return postPriority;
        return super.getPriority();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && rewardedAd.canShow();
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardedRequestBuilder != null) rewardedRequestBuilder.setListener(null);
        rewardedRequestBuilder = null;
        if (rewardedRequest != null) rewardedRequest.destroy();
        rewardedRequest = null;
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd.destroy();
        }
        rewardedAd = null;
    }

    @Override
    public final void load() {
        rewardedRequestBuilder = new RewardedRequest.Builder();
        if (adapterInfo.priority != null) {
            // Priorities are kept at 1000 times the price.
            final PriceFloorParams priceFloorParams = new PriceFloorParams()
                    .addPriceFloor(adapterInfo.priority / 1000.0);
            rewardedRequestBuilder.setPriceFloorParams(priceFloorParams);
        }
        rewardedRequestBuilder.setListener(new RewardedRequest.AdRequestListener() {
            @Override
            public void onRequestSuccess(@NonNull AdRequest adRequest, @NonNull AuctionResult auctionResult) {
                final RewardedRequest request = (RewardedRequest) adRequest;
                if (request.getAuctionResult() != null && !request.isExpired()) {
                    creativeId = auctionResult.getCreativeId();
                    postPriority = (int) (auctionResult.getPrice() * 1000.0);
                    rewardedAd = null;
                    if (activityRef.get() != null) {
                        final RewardedAd rewardedAd = new RewardedAd(activityRef.get());
                        rewardedAd.setListener(new RewardedEventListener(MA2BidmachineAdapterRewardVideo.this));
                        rewardedAd.load(request);
                        MA2BidmachineAdapterRewardVideo.this.rewardedAd = rewardedAd;
                    }
                } else {
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.decode("", ""), -9999);
                        jsonObject.put(StringDecoder.decode("", ""),
                                StringDecoder.decode("",
                                ""));
                    } catch (Exception ignore) {}
                    listener.onLoadFailed(MA2BidmachineAdapterRewardVideo.this, jsonObject.toString());
                }
            }

            @Override
            public void onRequestFailed(@NonNull AdRequest adRequest, @NonNull BMError bmError) {
                final RewardedRequest request = (RewardedRequest) adRequest;
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode("", ""), bmError.getCode());
                    jsonObject.put(StringDecoder.decode("", ""), bmError.getMessage());
                } catch (Exception ignore) {}
                listener.onLoadFailed(MA2BidmachineAdapterRewardVideo.this, jsonObject.toString());
            }

            @Override
            public void onRequestExpired(@NonNull AdRequest adRequest) {
                final RewardedRequest request = (RewardedRequest) adRequest;
            }
        });
        rewardedRequest = rewardedRequestBuilder.build();
        if (activityRef.get() != null) {
            rewardedRequest.request(activityRef.get());
        }
    }

    @Override
    public void show() {
        if (rewardedAd != null && rewardedAd.canShow()) {
            rewardedAd.show();
        } else {
            listener.onShowFailed(this,
                    StringDecoder.decode("",
                    ""));
        }
    }
}
