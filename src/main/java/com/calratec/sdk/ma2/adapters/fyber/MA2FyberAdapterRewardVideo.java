package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.banner.AdEventCallback;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.HashMap;

import org.json.JSONObject;

import listeners.AdapterInitListener;

import codec.StringDecoder;

public final class MA2FyberAdapterRewardVideo extends MA2BaseAdapter {

    public static final int defaultIndex = 0;

    public @Nullable InneractiveAdSpot adSpot;
    public @Nullable String creativeId;
    public @Nullable InneractiveFullscreenUnitController fullscreenController;

    public MA2FyberAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo sdkConfig, @NonNull AdEventCallback listener) {
        super(activity, sdkConfig, listener);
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
    @Nullable
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final void checkAvailability(@NonNull final ReadyCallback onCallback) {
        HashMap config = adapterInfo.info;
        if (null != config) {
            try {
                String appId = (String) config.get(StringDecoder.decode("", ""));
                if (null == appId || appId.isEmpty()) {
                    onCallback.onResult(false);
                } else {
                    InneractiveAdManager.initialize(activityRef.get(), appId, new AdapterInitListener(this, onCallback));
                }
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
                onCallback.onResult(false);
            }
        } else {
            onCallback.onResult(false);
        }
    }

    @Override
    public boolean isReady() {
        return null != adSpot && adSpot.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != fullscreenController) {
            fullscreenController.destroy();
            fullscreenController = null;
        }
        if (null != adSpot) {
            adSpot.destroy();
            adSpot = null;
        }
    }

    @Override
    public void show() {
        if (null != this.adSpot && null != activityRef.get()) {
            if (this.adSpot.isReady()) {
                InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) adSpot.getSelectedUnitController();
                controller.show(activityRef.get());
            } else {
                listener.onShowFailed(this, StringDecoder.decode("", ""));
            }
        } else {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void load() {
        if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put(StringDecoder.decode("", ""), -9999);
                errorObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception e) {
                // ignore
            }
            listener.onLoadFailed(this, errorObj.toString());
            return;
        }
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        fullscreenController = new InneractiveFullscreenUnitController();
        fullscreenController.addContentController(videoContentController);
        fullscreenController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                // ignore
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                listener.onClicked(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                // ignore
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                // ignore
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                listener.onClosed(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                JSONObject errorObj = new JSONObject();
                String errMsg = StringDecoder.decode("", "");
                if (null != adDisplayError) {
                    errMsg = adDisplayError.getMessage();
                }
                try {
                    errorObj.put(StringDecoder.decode("", ""), errMsg);
                } catch (Exception e) {
                    // ignore
                }
                getErrorListener(MA2FyberAdapterRewardVideo.this).onShowFailed(MA2FyberAdapterRewardVideo.this, errorObj.toString());
            }

            @Override
            public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
                if (impressionData != null) {
                    setCreativeId(MA2FyberAdapterRewardVideo.this, impressionData.getCreativeId());
                }
                getLoadListener(MA2FyberAdapterRewardVideo.this).onShown(MA2FyberAdapterRewardVideo.this);
                getImpressionListener(MA2FyberAdapterRewardVideo.this).onImpression(MA2FyberAdapterRewardVideo.this);
            }
        });
        fullscreenController.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                listener.onRewarded();
            }
        });
        adSpot = InneractiveAdSpotManager.get().createSpot();
        adSpot.addUnitController(fullscreenController);
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                listener.onLoaded(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                JSONObject errorObj = new JSONObject();
                try {
                    errorObj.put(StringDecoder.decode("", ""), inneractiveErrorCode.ordinal());
                } catch (Exception e) {
                    // ignore
                }
                getRequestErrorListener(MA2FyberAdapterRewardVideo.this).onLoadFailed(MA2FyberAdapterRewardVideo.this, errorObj.toString());
            }
        });
        InneractiveAdRequest request = new InneractiveAdRequest(adapterInfo.id);
        adSpot.requestAd(request);
    }

    public static void setCreativeId(MA2FyberAdapterRewardVideo br, String creativeId) {
        br.creativeId = creativeId;
    }

    public static AdEventCallback getLoadListener(MA2FyberAdapterRewardVideo br) {
        return br.listener;
    }

    public static AdEventCallback getRequestErrorListener(MA2FyberAdapterRewardVideo br) {
        return br.listener;
    }

    public static AdEventCallback getErrorListener(MA2FyberAdapterRewardVideo br) {
        return br.listener;
    }

    public static AdEventCallback getImpressionListener(MA2FyberAdapterRewardVideo br) {
        return br.listener;
    }

}
