package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;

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
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import listeners.AdapterInitListener;

import codec.StringDecoder;

public final class MA2FyberAdapterInterstitial extends MA2BaseAdapter {

  public static final int DEFAULT_INDEX = 0;

  @Nullable private String creativeId =  null;

  @Nullable private InneractiveFullscreenUnitController fullscreenController = null;

  @Nullable private InneractiveAdSpot adSpot = null;

  public MA2FyberAdapterInterstitial(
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
      //Create the fullscreen content controller
      final InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();

      // Create the fullscreen FullscreenUnitController
      fullscreenController = new InneractiveFullscreenUnitController();

      //Add content controller to be managed by the unit controller
      fullscreenController.addContentController(contentController);

      fullscreenController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
          if (impressionData != null) {
            creativeId = impressionData.getCreativeId();
          }
          listener.onImpression(MA2FyberAdapterInterstitial.this);
          listener.onShown(MA2FyberAdapterInterstitial.this);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
        }

        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
          listener.onDismissed(MA2FyberAdapterInterstitial.this);
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
          listener.onClick(MA2FyberAdapterInterstitial.this);
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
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
          listener.onError(MA2FyberAdapterInterstitial.this, errorObj.toString());
        }
      });

      // Create a full screen ad spot object
      adSpot = InneractiveAdSpotManager.get().createSpot();

      //Add unit controller to be managed by the spot
      adSpot.addUnitController(fullscreenController);

      adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {

        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
            listener.onLoaded(MA2FyberAdapterInterstitial.this);
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot ad, InneractiveErrorCode code) {
          JSONObject errorObj = new JSONObject();
          try {
            errorObj.put(StringDecoder.decode("", ""), code.ordinal());
          } catch (Exception e) {
            //ignore exception
          }
          listener.onLoadFailed(MA2FyberAdapterInterstitial.this, errorObj.toString());
        }
      });
      final InneractiveAdRequest request = new InneractiveAdRequest(adapterInfo.id);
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
  public boolean isReady() {
    return adSpot != null && adSpot.isReady();
  }

  @Override
  public void show() {
    if (adSpot == null || activityRef.get() == null) {
      listener.onError(this, StringDecoder.decode("", ""));
    } else if (adSpot.isReady()) {
      ((InneractiveFullscreenUnitController) adSpot.getSelectedUnitController()).show(activityRef.get());
    } else {
      listener.onError(this, StringDecoder.decode("", ""));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (fullscreenController != null) {
      fullscreenController.destroy();
      fullscreenController = null;
    }
    if (adSpot != null) {
      adSpot.destroy();
      adSpot = null;
    }
  }

  @Nullable
  @Override
  public String getCreativeID() {
    return creativeId;
  }
}
