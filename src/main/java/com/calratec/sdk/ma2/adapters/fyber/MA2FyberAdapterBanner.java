package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import listeners.AdapterInitListener;

import codec.StringDecoder;

public final class MA2FyberAdapterBanner extends MA2BaseAdapter {

  public static final int DEFAULT_INDEX = 0;

  @Nullable private String creativeId =  null;

  @Nullable private RelativeLayout bannerLayout = null;

  @Nullable private InneractiveAdViewUnitController unitController = null;

  @Nullable private InneractiveAdSpot adSpot = null;

  public MA2FyberAdapterBanner(
      @NonNull Activity context,
      @NonNull MA2AdapterInfo adapterInfo,
      @NonNull AdEventCallback listener
  ) {
    super(context, adapterInfo, listener);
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
  public final void checkAvailability(@NonNull ReadyCallback callback) {
    if (adapterInfo.info != null) {
      try {
        final String appID = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
        if (appID == null || appID.isEmpty()) {
          callback.onResult(false);
        } else {
          InneractiveAdManager.initialize(activityRef.get(), appID, new AdapterInitListener(this, callback));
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
  public final void load() {
    if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {
      adSpot = InneractiveAdSpotManager.get().createSpot();

      //Create unit controller
      unitController = new InneractiveAdViewUnitController();

      //Add unit controller to be managed by the spot
      adSpot.addUnitController(unitController);

      final InneractiveAdRequest request = new InneractiveAdRequest(adapterInfo.id);

      unitController.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
        @Override
        public void onAdImpression(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
          if (impressionData != null) {
            creativeId = impressionData.getCreativeId();
          }
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
          listener.onClick(MA2FyberAdapterBanner.this);
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
          String errorInformation = StringDecoder.decode("", "");
          if (adDisplayError != null) {
            errorInformation = adDisplayError.getMessage();
          }
          JSONObject errorObj = new JSONObject();
          try {
            errorObj.put(StringDecoder.decode("", ""), errorInformation);
          } catch (Exception ex) {
            //ignore exception
          }
          listener.onError(MA2FyberAdapterBanner.this, errorObj.toString());
        }

        @Override
        public void onAdExpanded(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdResized(InneractiveAdSpot adSpot) {
        }
      });

      adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {

        private void onSuccess() {
          if (MA2FyberAdapterBanner.this.activityRef.get() != null && unitController != null) {
            //Create a layout
            bannerLayout = new RelativeLayout(activityRef.get());
            // Bind to the layout
            unitController.bindView(bannerLayout);
          }
          listener.onLoaded(MA2FyberAdapterBanner.this);
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot ad, InneractiveErrorCode code) {
          JSONObject errorObj = new JSONObject();
          try {
            errorObj.put(StringDecoder.decode("", ""), code.ordinal());
          } catch (Exception e) {
            //ignore exception
          }
          listener.onLoadFailed(MA2FyberAdapterBanner.this, errorObj.toString());
        }

        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot ad) {
          new Handler(Looper.getMainLooper()).post(this::onSuccess);
        }
      });
      adSpot.requestAd(request);
    } else {
      JSONObject errorObj = new JSONObject();
      try {
        errorObj.put(StringDecoder.decode("", ""), -9999);
        errorObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      } catch (Exception e) {
        //ignore exception
      }
      listener.onLoadFailed(this, errorObj.toString());
    }
  }

  @Override
  public @Nullable View getBannerView() {
    return bannerLayout;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unitController != null) {
      unitController.destroy();
      unitController = null;
    }
    if (adSpot != null) {
      adSpot.destroy();
      adSpot = null;
    }
    bannerLayout = null;
  }

  @Nullable
  @Override
  public String getCreativeID() {
    return creativeId;
  }
}
