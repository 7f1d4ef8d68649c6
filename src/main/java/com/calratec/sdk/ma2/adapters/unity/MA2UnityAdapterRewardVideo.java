package com.calratec.sdk.ma2.adapters.unity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import listeners.AdapterInitListener;

import codec.StringDecoder;

public final class MA2UnityAdapterRewardVideo extends MA2BaseAdapter {
  public static final int defaultIndex = 0;

  @Nullable public String loadedAdId = null;

  public MA2UnityAdapterRewardVideo(@NonNull final Activity activity
      , @NonNull final MA2AdapterInfo adapterInfo
      , @NonNull final AdEventCallback listener) {
    super(activity, adapterInfo, listener);
  }

  @Override
  public void initTimeOut() {
    initTimeOut(2);
  }

  @Override
  public final void checkAvailability(@NonNull final ReadyCallback holder) {
    // Check initialization info
    if (adapterInfo.info == null) {
      holder.onResult(false);
      return;
    }

    try {
      // Retrieve game ID
      String gameID = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
      if (gameID == null || gameID.isEmpty()) {
        holder.onResult(false);
        return;
      }
      
      // Initialize SDK
      UnityAds.initialize(activityRef.get(), gameID, new AdapterInitListener(this, holder));
    } catch (Exception e) {
      LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
      holder.onResult(false);
    }
  }

  @Override
  public boolean isReady() {
    return loadedAdId != null;
  }

  @Override
  public final void load() {
    // Check ad unit ID
    if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
      final JSONObject info = new JSONObject();
      try {
        info.put(StringDecoder.decode("", ""), -9999);
        info.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      } catch (Exception ignored) {
      }
      listener.onAdLoadFailed(this, info.toString());
      return;
    }

    // Initialize & load ad
    loadedAdId = null;
    UnityAds.load(adapterInfo.id, new IUnityAdsLoadListener() {
      @Override public void onUnityAdsAdLoaded(String placementId) {
        loadedAdId = placementId;
        listener.onAdLoaded(MA2UnityAdapterRewardVideo.this);
      }

      @Override public void onUnityAdsFailedToLoad(String placementId
          , UnityAds.UnityAdsLoadError error
          , String errorMessage) {

        loadedAdId = null;

        final JSONObject info = new JSONObject();
        try {
          info.put(StringDecoder.decode("", ""), error.ordinal());
          if (errorMessage != null) {
            info.put(StringDecoder.decode("", ""), errorMessage);
          }
        } catch (Exception ignored) {
        }
        listener.onAdLoadFailed(MA2UnityAdapterRewardVideo.this, info.toString());
      }
    });
  }

  @Override
  public void show() {
    if (loadedAdId != null) {
      UnityAds.show(activityRef.get(), loadedAdId, new IUnityAdsShowListener() {
        @Override public void onUnityAdsShowFailure(String placementId
            , UnityAds.UnityAdsShowError error
            , String message) {

          loadedAdId = null;
          
          final JSONObject info = new JSONObject();
          try {
            info.put(StringDecoder.decode("", ""), error.ordinal());
            if (message != null) {
              info.put(StringDecoder.decode("", ""), message);
            }
          } catch (Exception ignored) {
          }
          listener.onAdShowFailed(MA2UnityAdapterRewardVideo.this, info.toString());
        }

        @Override public void onUnityAdsShowStart(String placementId) {
          listener.onAdShowStart(MA2UnityAdapterRewardVideo.this);
          listener.onAdShown(MA2UnityAdapterRewardVideo.this);
        }

        @Override public void onUnityAdsShowClick(String placementId) {
          listener.onAdClicked(MA2UnityAdapterRewardVideo.this);
        }

        @Override public void onUnityAdsShowComplete(String placementId
            , UnityAds.UnityAdsShowCompletionState completionState) {

          loadedAdId = null;
            
          if (completionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            listener.onReward();
          }

          listener.onAdClosed(MA2UnityAdapterRewardVideo.this);
        }
      });
    } else {
      listener.onAdShowFailed(this, StringDecoder.decode("", ""));
    }
  }

  @Nullable
  @Override
  public String getCreativeID() {
    return null;
  }

  @Override
  public boolean isNeedMainThreadLoad() {
    return false;
  }

  @Override
  public int initTestRetryCount() {
    return 10;
  }

  @Override
  public boolean isNeedMainThreadInit() {
    return false;
  }
}
