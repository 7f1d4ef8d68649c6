package com.calratec.sdk.ma2.adapters.bidmachine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.banner.BannerRequest;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.banner.BannerView;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import java.util.HashMap;

import ads.banner.AdEventCallback;

import listeners.AdapterInitListener;

import org.json.JSONObject;

import codec.StringDecoder;

public final class MA2BidmachineAdapterBanner extends MA2BaseAdapter {

    public static final int defaultIndex = 0;

    @Nullable
    public BannerView bannerView;

    @Nullable
    public String creativeId;

    @Nullable
    public BannerRequest.Builder requestBuilder;

    @Nullable
    public BannerRequest bannerRequest;

    public MA2BidmachineAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestBuilder != null) {
            requestBuilder.setListener(null);
        }
        requestBuilder = null;
        if (bannerRequest != null) {
            bannerRequest.destroy();
        }
        bannerRequest = null;
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
        }
        bannerView = null;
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

    @Nullable
    @Override
    public View getBannerView() {
        if (bannerView != null && bannerView.canShow()) {
            return bannerView;
        } else {
            return null;
        }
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
    public final void load() {
        // 构造加载参数
        requestBuilder = new BannerRequest.Builder();
        requestBuilder.setSize(BannerSize.Size_320x50);
        if (adapterInfo.priority != null) {
            PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor(adapterInfo.priority / 1000.0);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        // 回调
        requestBuilder.setListener(new BannerAdapterHolder() {
            @Override
            public void onRequestSuccess(@NonNull BannerRequest bannerRequest, @NonNull AuctionResult auctionResult) {
                if (bannerRequest.getAuctionResult() != null && !bannerRequest.isExpired()) {
                    creativeId = auctionResult.getCreativeId();
                    postPriority = (int) (auctionResult.getPrice() * 1000);

                    bannerView = null;
                    if (activityRef.get() != null) {
                        BannerView view = new BannerView(activityRef.get());
                        // 回调
                        view.setListener(new BannerEventListener(this));
                        // 加载
                        view.load(bannerRequest);
                        bannerView = view;
                    }
                } else {
                    // 竞价失败，做应该竞价失败的处理
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put(StringDecoder.decode("", ""), -9999);
                        ext.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignore) {

                    }
                    listener.onFailed(MA2BidmachineAdapterBanner.this, ext.toString());
                }
            }

            @Override
            public void onRequestFailed(@NonNull BannerRequest bannerRequest, @NonNull BMError bmError) {
                JSONObject ext = new JSONObject();
                try {
                    ext.put(StringDecoder.decode("", ""), bmError.getCode());
                    ext.put(StringDecoder.decode("", ""), bmError.getMessage());
                } catch (Exception ignore) {

                }
                listener.onFailed(MA2BidmachineAdapterBanner.this, ext.toString());
            }

            @Override
            public void onRequestExpired(@NonNull BannerRequest bannerRequest) {
            }
        });
        // 这里 build
        bannerRequest = requestBuilder.build();
        if (activityRef.get() != null) {
            bannerRequest.request(activityRef.get());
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
    public abstract class BannerAdapterHolder implements BannerRequest.AdRequestListener {
        public final MA2BidmachineAdapterBanner adapter = MA2BidmachineAdapterBanner.this;
    }
}
