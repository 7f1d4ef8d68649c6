package com.calratec.sdk.ma2.adapters.admob;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import codec.StringDecoder;

public final class MA2AdmobAdapterBanner extends MA2BaseAdapter {
    @Nullable
    public AdView adView = null;

    //region // Life cycle
    public MA2AdmobAdapterBanner(@NonNull final Activity activity, @NonNull final MA2AdapterInfo adapterInfo, @NonNull final AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.setAdListener(null);
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Do banner admob ad task.
     */
    @Override
    public final void load() {
        if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
            final JSONObject err = new JSONObject();
            try {
                err.put(StringDecoder.decode("", ""), -9999);
                err.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            } catch (Exception ignore) {
            }
            listener.onFailed(this, err.toString());

            return;
        }

        try {
            String vendorID = adapterInfo.id;
            vendorID = isOpenTestMode ? StringDecoder.decode("", "") : adapterInfo.id;
            adView = new AdView(activityRef.get());
            adView.setAdUnitId(vendorID);

            if (-1 == adWidth || -1 == adHeight) {
                final AdSize adSize = com.facebook.m.t.s.a_2.getInstance().getAdSize(activityRef.get());
                adView.setAdSize(adSize);
            } else {
                adView.setAdSize(new AdSize((int) adWidth, (int) adHeight));
            }

            // Set Listener
            adView.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    listener.onLoaded(MA2AdmobAdapterBanner.this);
                }

                @Override
                public final void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    final JSONObject err = new JSONObject();
                    try {
                        err.put(StringDecoder.decode("", ""), loadAdError.getCode());
                        err.put(StringDecoder.decode("", ""), loadAdError.getMessage());
                    } catch (Exception ignore) {
                    }
                    listener.onFailed(MA2AdmobAdapterBanner.this, err.toString());
                }

                @Override
                public final void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public final void onAdClicked() {
                    super.onAdClicked();
                    listener.onClicked(MA2AdmobAdapterBanner.this);
                }

                @Override
                public final void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                    listener.onClosed(MA2AdmobAdapterBanner.this);
                }
            });

            postPriority = MJ_POST_PRIORITY_STATUS_WAITING;
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    postPriority = (int) adValue.getValueMicros();
                    listener.onPaid(MA2AdmobAdapterBanner.this);
                }
            });

            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);       // Load banner ad
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
            e.printStackTrace();
            final JSONObject err = new JSONObject();
            try {
                err.put(StringDecoder.decode("", ""), -9999);
                err.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + e.getMessage());
            } catch (Exception ignore) {
            }
            listener.onFailed(MA2AdmobAdapterBanner.this, err.toString());
        }
    }

    //endregion

    //region // Getter & Setter
    @Override
    public boolean isNeedMainThreadInit() {
        return true;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return true;
    }

    @Override
    public boolean hasRevenueCallback() {
        return true;
    }
    //endregion

    //region // Public Functions
    @Override
    @Nullable
    public View getBannerView() {
        return adView;
    }

    @Override
    public final void checkAvailability(@NonNull final ReadyCallback callback) {
        callback.onResult(true);
    }

    @Override
    @Nullable
    public String getCreativeID() {
        if (null != adView) {
            final ResponseInfo info = adView.getResponseInfo();
            if (null != info) {
                return info.getResponseId();
            }
        }
        return null;
    }
    //endregion
}
