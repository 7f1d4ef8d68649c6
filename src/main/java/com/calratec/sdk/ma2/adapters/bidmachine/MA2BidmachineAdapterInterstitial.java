package com.calratec.sdk.ma2.adapters.bidmachine;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import java.util.HashMap;

import ads.banner.AdEventCallback;

import listeners.AdapterInitListener;

import org.json.JSONObject;

import codec.StringDecoder;

public final class MA2BidmachineAdapterInterstitial extends MA2BaseAdapter {

    public static final int defaultIndex = 0;

    @Nullable
    public InterstitialAd interstitialAd;

    @Nullable
    public String creativeId;

    @Nullable
    public InterstitialRequest.Builder requestBuilder;

    @Nullable
    public InterstitialRequest interstitialRequest;

    public MA2BidmachineAdapterInterstitial(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestBuilder != null) {
            requestBuilder.setListener(null);
        }
        requestBuilder = null;
        if (interstitialRequest != null) {
            interstitialRequest.destroy();
        }
        interstitialRequest = null;
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    @Override
    public final int getPriority() {
        if (postPriority > 0) {
            return postPriority;
        } else {
            return super.getPriority();
        }
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.canShow();
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.canShow()) {
            interstitialAd.show();
        } else {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void load() {
        // 构造加载参数
        requestBuilder = new InterstitialRequest.Builder();
        if (adapterInfo.priority != null) {
            PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor(adapterInfo.priority / 1000.0);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        // 回调
        requestBuilder.setListener(new InterstitialAdapterHolder() {
            @Override
            public void onRequestSuccess(@NonNull InterstitialRequest interstitialRequest, @NonNull AuctionResult auctionResult) {
                if (interstitialRequest.getAuctionResult() != null && !interstitialRequest.isExpired()) {
                    creativeId = auctionResult.getCreativeId();
                    postPriority = (int) (auctionResult.getPrice() * 1000);

                    interstitialAd = null;
                    if (activityRef.get() != null) {
                        InterstitialAd ad = new InterstitialAd(activityRef.get());
                        // 回调
                        ad.setListener(new InterstitialEventListener(this));
                        // 加载
                        ad.load(interstitialRequest);
                        interstitialAd = ad;
                    }
                } else {
                    // 竞价失败，做应该竞价失败的处理
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put(StringDecoder.decode("", ""), -9999);
                        ext.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignore) {

                    }
                    listener.onFailed(MA2BidmachineAdapterInterstitial.this, ext.toString());
                }
            }

            @Override
            public void onRequestFailed(@NonNull InterstitialRequest interstitialRequest, @NonNull BMError bmError) {
                JSONObject ext = new JSONObject();
                try {
                    ext.put(StringDecoder.decode("", ""), bmError.getCode());
                    ext.put(StringDecoder.decode("", ""), bmError.getMessage());
                } catch (Exception ignore) {

                }
                listener.onFailed(MA2BidmachineAdapterInterstitial.this, ext.toString());
            }

            @Override
            public void onRequestExpired(@NonNull InterstitialRequest interstitialRequest) {
            }
        });
        // 这里 build
        interstitialRequest = requestBuilder.build();
        if (activityRef.get() != null) {
            interstitialRequest.request(activityRef.get());
        }
    }

    @Override
    public final void checkAvailability(@NonNull ReadyCallback callback) {
        HashMap info = adapterInfo.info;
        if (info != null) {
            try {
                String str = (String) info.get(StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(str)) {
                    callback.onResult(false);
                } else {
                    BidMachine.initialize(activityRef.get(), str, new AdapterInitListener(this, callback));
                    // 是否打开 test
                    if (isOpenTestMode) {
                        BidMachine.setTestMode(true);
                    }
                }
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }

    /** The request listener of a load; its events reach the adapter that made it. */
    public abstract class InterstitialAdapterHolder implements InterstitialRequest.AdRequestListener {
        public final MA2BidmachineAdapterInterstitial adapter = MA2BidmachineAdapterInterstitial.this;
    }
}
