package com.calratec.sdk.ma2.adapters.max;

import json.JsonMap;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sql.render.MessageBuilder;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import java.util.List;

import ads.banner.AdEventCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import adhealth.AdHealthParamsFactory;

import codec.StringDecoder;

public abstract class MA2MaxAdapter extends MA2BaseAdapter {

    public MA2MaxAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    /** MAX is ready once the AppLovin SDK has initialized. */
    @Override
    public void checkAvailability(@NonNull ReadyCallback callback) {
        AppLovinSdk.getInstance(activityRef.get()).initializeSdk(configuration -> callback.onResult(true));
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    public @Nullable Object keyword = null;
    public final void setKeyword(@Nullable Object ad) {
        this.keyword = ad;
    }
    public @Nullable MaxAd maxAd = null;
    public @Nullable MaxError maxError = null;

    @Override
    public boolean hasRevenueCallback() {
        return true;
    }

    public final int getMaxAdHashCode() {
        return null != maxAd ? maxAd.hashCode() : 0;
    }

    // 1-based position of the loaded network in the waterfall, or -1
    public static int getWaterFallLoadedLineItemOrder(MaxAd ad) {
        if (null != ad) {
            MaxAdWaterfallInfo waterfall = ad.getWaterfall();
            if (null != waterfall) {
                int order = 0;
                for (MaxNetworkResponseInfo nr : waterfall.getNetworkResponses()) {
                    order++;
                    if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == nr.getAdLoadState()) {
                        return order;
                    }
                }
            }
        }
        return -1;
    }

    public static int getWaterFallLoadedLineItemOrder(MaxError error) {
        return -1;
    }

    public final int getWaterFallLoadedLineItemOrder() {
        if (null != maxAd) {
            return getWaterFallLoadedLineItemOrder(maxAd);
        } else if (null != maxError) {
            return getWaterFallLoadedLineItemOrder(maxError);
        } else {
            return -1;
        }
    }

    @NonNull
    public static String getMaxWaterFall(MaxAd ad) {
        if (null != ad) {
            return waterfallToJson(ad.getWaterfall());
        } else {
            return "";
        }
    }

    public static long getWaterFallLatencyMs(MaxAd ad) {
        long ms = 0L;
        if (null != ad) {
            MaxAdWaterfallInfo waterfall = ad.getWaterfall();
            if (null != waterfall) {
                ms = waterfall.getLatencyMillis();
            }
        }
        return ms;
    }

    @NonNull
    public static String getMaxWaterFall(MaxError error) {
        if (null != error) {
            return waterfallToJson(error.getWaterfall());
        } else {
            return "";
        }
    }

    public static long getWaterFallLatencyMs(MaxError error) {
        long ms = 0L;
        if (null != error) {
            MaxAdWaterfallInfo waterfall = error.getWaterfall();
            if (null != waterfall) {
                ms = waterfall.getLatencyMillis();
            }
        }
        return ms;
    }

    public final long getWaterFallLatencyMs() {
        MaxAdWaterfallInfo waterfall = null;
        if (null != maxAd) {
            waterfall = maxAd.getWaterfall();
        } else if (null != maxError) {
            waterfall = maxError.getWaterfall();
        }
        return null != waterfall ? waterfall.getLatencyMillis() : 0L;
    }

    @NonNull
    public final String getMaxWaterFall() {
        MaxAdWaterfallInfo waterfall = null;
        if (null != maxAd) {
            waterfall = maxAd.getWaterfall();
        } else if (null != maxError) {
            waterfall = maxError.getWaterfall();
        }
        return waterfallToJson(waterfall);
    }

    @Override
    @Nullable
    public final String getADT() {
        JsonMap jadt = AdHealthParamsFactory.create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        jadt.put(getID(), StringDecoder.decode("", ""));
        if (null != maxAd) {
            jadt.put(maxAd.getNetworkName(), StringDecoder.decode("", ""));
            jadt.put(maxAd.getNetworkPlacement(), StringDecoder.decode("", ""));
            boolean isHeaderBid = false;
            if (null != maxAd) {
                MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                if (null != waterfall) {
                    for (MaxNetworkResponseInfo nr : waterfall.getNetworkResponses()) {
                        if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == nr.getAdLoadState()) {
                            isHeaderBid = nr.isBidding();
                            break;
                        }
                    }
                }
            }
            jadt.put(isHeaderBid, StringDecoder.decode("", ""));
            jadt.put(maxAd.getRevenue() * 1000.0, StringDecoder.decode("", ""));
            MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
            if (null != waterfallInfo) {
                jadt.put(waterfallInfo.getName(), StringDecoder.decode("", ""));
                jadt.put(waterfallInfo.getTestName(), StringDecoder.decode("", ""));
            }
        }
        return jadt.toString();
    }

    @Nullable
    public final String getMaxAdunitID() {
        return null != maxAd ? maxAd.getAdUnitId() : null;
    }

    @Nullable
    public final String getMaxTestName() {
        return null != maxAd && null != maxAd.getWaterfall() ? maxAd.getWaterfall().getTestName() : null;
    }

    @Override
    @Nullable
    public String getMaxAdReviewCreativeID() {
        return null != maxAd ? maxAd.getAdReviewCreativeId() : null;
    }

    @Override
    @Nullable
    public final String getAdNetwork() {
        return null != maxAd ? MessageBuilder.start(StringDecoder.decode("", "")).append(maxAd.getNetworkName()).toString() : super.getAdNetwork();
    }

    @Override
    public final int getPriority() {
        // revenue scaled to millionths
        return null != maxAd ? (int) (maxAd.getRevenue() * 1000000.0) : super.getPriority();
    }

    @Override
    @Nullable
    public final String getCreativeID() {
        return null != maxAd ? maxAd.getCreativeId() : null;
    }

    @NonNull
    public final String getTestPriority() {
        return null != maxAd ? String.valueOf(maxAd.getRevenue()) : "";
    }

    @NonNull
    public static String waterfallToJson(MaxAdWaterfallInfo waterfall) {
        if (null != waterfall) {
            List<MaxNetworkResponseInfo> waterList = waterfall.getNetworkResponses();

            if (null != waterList && !waterList.isEmpty()) {
                JSONArray waterArray = new JSONArray();
                try {
                    for (MaxNetworkResponseInfo item : waterList) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put(StringDecoder.decode("", ""), item.getAdLoadState().ordinal());
                        MaxMediatedNetworkInfo networkInfo = item.getMediatedNetwork();
                        if (null != networkInfo) {
                            itemObj.put(StringDecoder.decode("", ""), networkInfo.getName());
                        }
                        BaseBundle cres = item.getCredentials();
                        if (null != cres) {
                            if (cres.containsKey(StringDecoder.decode("", ""))) {
                                itemObj.put(StringDecoder.decode("", ""), cres.getString(StringDecoder.decode("", "")));
                            } else {
                                itemObj.put(StringDecoder.decode("", ""), item.getCredentials());
                            }
                        }
                        itemObj.put(StringDecoder.decode("", ""), item.getLatencyMillis());
                        MaxError error = item.getError();
                        if (null != error) {
                            itemObj.put(StringDecoder.decode("", ""), error.getCode());
                        }
                        waterArray.put(itemObj);
                    }
                } catch (Exception e) {
                    // ignore
                }
                return waterArray.toString();
            }
        }
        return "";
    }

}
