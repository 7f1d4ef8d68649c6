package com.calratec.sdk.ma2.adapters.unity;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import listeners.AdapterInitListener;

import codec.StringDecoder;

public final class MA2UnityAdapterBanner extends MA2BaseAdapter {
  public static final int defaultIndex = 0;

  @Nullable public BannerView bannerView;

  public MA2UnityAdapterBanner(@NonNull final Activity activity, @NonNull final MA2AdapterInfo adapterInfo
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
    } catch (final Exception e) {
      LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
      holder.onResult(false);
    }
  }

  @Override
  public final void load() {
    // Check ad unit ID
    if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
      final JSONObject info = new JSONObject();
      try {
        info.put(StringDecoder.decode("", ""), -9999);
        info.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      } catch (final Exception ignored) {
      }
      listener.onAdLoadFailed(this, info.toString());
      return;
    }


    // Determine banner size
    @Nullable final Activity activity = activityRef.get();
    final UnityBannerSize size = activity != null
        ? UnityBannerSize.getDynamicSize(activity.getApplicationContext())
        : new UnityBannerSize(320, 50)
    ;

    // Initialize and load ad; without an activity there is no view to load into
    if (activity == null) {
      listener.onAdLoadFailed(this, "no activity");
      return;
    }
    bannerView = new BannerView(activity, adapterInfo.id, size);
    bannerView.setListener(new BannerView.IListener() {
      // Loaded successfully
      @Override public void onBannerLoaded(BannerView bannerAdView) {
        listener.onAdLoaded(MA2UnityAdapterBanner.this);
      }

      // Failed to load
      @Override public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        final JSONObject info = new JSONObject();
        try {
          if (errorInfo != null) {
            info.put(StringDecoder.decode("", ""), errorInfo.errorCode.ordinal());
            info.put(StringDecoder.decode("", ""), errorInfo.errorMessage);
          } else {
            info.put(StringDecoder.decode("", ""), -1);
            info.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
          }
        } catch (final Exception ignored) {
        }
        listener.onAdLoadFailed(MA2UnityAdapterBanner.this, info.toString());
      }

      // Clicked
      @Override public void onBannerClick(BannerView bannerAdView) {
        listener.onAdClicked(MA2UnityAdapterBanner.this);
      }

      // Left application - ignored
      @Override public void onBannerLeftApplication(BannerView bannerView) {
      }

      // Shown - ignored
      @Override public void onBannerShown(BannerView bannerAdView) {
      }
    });
    bannerView.load();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (bannerView != null) {
      bannerView.setListener(null);
      bannerView.destroy();
    }
    bannerView = null;
  }

  @Nullable
  @Override
  public View getBannerView() {
    return bannerView;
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

  @Nullable
  @Override
  public String getCreativeID() {
    return null;
  }
}
