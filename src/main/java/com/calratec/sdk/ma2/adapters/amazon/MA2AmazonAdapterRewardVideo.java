package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import sql.render.MessageBuilder;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;

import java.util.HashMap;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import codec.StringDecoder;

public final class MA2AmazonAdapterRewardVideo extends MA2AmazonAdapter {

    public static final int defaultIndex = 0;

    public boolean portrait = true;

    public MA2AmazonAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
    }


    @Override
    public final void initialize(@NonNull ReadyCallback callback) {
        HashMap info = adapterInfo.info;
        if (info != null) {
            try {
                String appid = (String) info.get(StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(appid)) {
                    callback.onResult(false);
                } else {
                    AdRegistration.getInstance(appid, activityRef.get().getApplicationContext());
                    AdRegistration.enableLogging(isOpenTestMode);
                    AdRegistration.enableTesting(isOpenTestMode);
                    AdRegistration.useGeoLocation(false);
                    AdRegistration.setMRAIDSupportedVersions(new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")});
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                    callback.onResult(true);
                }
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public final void loadAd() {
        if (TextUtils.isEmpty(adapterInfo.id)) {
            JSONObject ext = new JSONObject();
            try {
                ext.put(StringDecoder.decode("", ""), -9999);
                ext.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignore) {
            }
            listener.onFailed(this, ext.toString());
        } else {
            DTBAdRequest adLoader = new DTBAdRequest();
            if (portrait) {
                adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, adapterInfo.id));
            } else {
                adLoader.setSizes(new DTBAdSize.DTBVideo(480, 320, adapterInfo.id));
            }
            LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", ""))
                    .append(adapterInfo.id)
                    .toString());
            adLoader.loadAd(new DTBAdCallback() {
                /**
                 * 出现异常时发送回调
                 * @param adError 错误原因
                 */
                @Override
                public void onFailure(@NonNull AdError adError) {
                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", ""))
                            .append(adError.getMessage())
                            .toString());
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put(StringDecoder.decode("", ""), adError.getCode().ordinal());
                        ext.put(StringDecoder.decode("", ""), adError.getMessage());
                    } catch (Exception ignore) {
                    }
                    listener.onFailed(MA2AmazonAdapterRewardVideo.this, ext.toString());
                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    if (adResponse != null) {
                        bidResponse = adResponse;
                        parseBidInfo(adResponse);
                    } else {
                        bidResponse = null;
                        bidInfo = "";
                    }
                    listener.onLoaded(MA2AmazonAdapterRewardVideo.this);
                }
            });
        }
    }
}
