package com.facebook.m.t.s;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.scheduler.AdScheduler;
import ad.scheduler.BaseScheduler;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import ads.AdManager;
import ads.AdUnit;
import ads.max.banner.BannerAdBase;

import app.ads.amazon.AmazonBannerAd;
import app.ads.amazon.AmazonInterstitialAd;
import app.ads.amazon.AmazonVideoAd;

import app.visibility.BatchVisibilityHandler;
import app.visibility.TimedVisibilityHandler;

import com.facebook.analytics.bridge.AdCallback;
import com.facebook.analytics.bridge.ConsentFormDismissedListener;
import com.facebook.analytics.bridge.ConsentInfoFailureListener;
import com.facebook.analytics.bridge.ConsentInfoSuccessListener;
import com.facebook.analytics.bridge.InitCompleteListener;
import com.facebook.analytics.bridge.ReadyFlagSetterA;
import com.facebook.analytics.bridge.ReadyFlagSetterB;

import json.JsonMap;

import remote.ConsentFormLoadSuccessListener;
import app.remote.ConsentLoadFailureListener;
import app.remote.DelayedInvokeTask;
import app.remote.EnableFlagTask;
import app.remote.MaxInitListener;

import codec.StringDecoder;

import ads.banner.AdAssetLoader;
import logging.AdLog;

import sql.render.JsonParser;
import sql.render.MessageBuilder;

import util.DimensionUtil;
import util.LocalKeyValueStore;
import util.StringUtils;
import util.TaskScheduler;

import task.scheduler.DelayedTaskQueue;
import task.scheduler.TaskQueue;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinTargetingData;
import com.calratec.sdk.R;
import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;
import com.renlarix.sdk.RenlaRixTargetingData;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.tenjin.android.TenjinSDK;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public static final int GDPR_GRANT = 1;
    public static final int GDPR_LIMIT = 4;
    public static final int GDPR_NOT_EEA = 3;
    public static final int GDPR_NOT_SET = 0;
    public static final int GDPR_REFUSE = 2;
    public static a_2 instance = new a_2();
    @Nullable
    public ConsentForm consentForm;
    public boolean sessionActive = false;
    public short sessionCount = 0;
    public int adType = 0;
    public boolean sdkEnabled = true;
    public boolean fetchRequested = false;
    public boolean gdprChecked = false;
    public boolean gdprBlocked = false;
    public boolean paused = false;
    public boolean muted = false;
    public HashMap mopubAdnetworks = new HashMap<>();
    public int bannerState;
    public int adWidth;
    public int bannerInterval;
    public boolean rewardPending;
    public long lastShowTime;
    public Boolean consentFlag;
    public int cachedBannerHeight;
    public AppLovinSdk applovinSdk;

    public a_2() {
        this.bannerState = 1;
        this.adWidth = 0;
        this.bannerInterval = 60000;
        this.rewardPending = false;
        this.lastShowTime = 0L;
        this.consentFlag = Boolean.FALSE;
        new a_2$OooOOO0();
        this.cachedBannerHeight = -1;
        this.applovinSdk = null;
    }

    private void onRewardDisplayed(String adId) {
        LogUtil.logDebug(StringDecoder.decode("", "") + adId);
        long ts = lastShowTime = System.currentTimeMillis();
        h_2.oRVStd();
        e_2.fiTPE(ts, StringDecoder.decode("", ""));
        showAdNative();
        startAudio();
    }

    private void showGdprDialog(int code, String title, String msg) {
        long ts = System.currentTimeMillis();
        int callType = MJSDK.callType;
        if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
            CallBackInterfaceForCocos.nativeShowGDPRDialog(code, title, msg);
        } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
            CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
            if (callbackUnity != null) {
                callbackUnity.onShowGDPRDialogListener(code, title, msg);
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
        } else if (callType == Config.CALLTYPE_CALLBYJS) {
            showGdprDialogCallback(code, title, msg);
        } else {
            LogUtil.logError(StringDecoder.decode("", ""));
        }
        e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
    }

    private void fetchNextRetry(String name, int attempt) {
        retryFetch(attempt + 1, name);
    }

    private void placeBanner(String adId, int collapsible, int width, int vertical, int horizontal) {
        if (MJSDK.currentActivity == null) {
            return;
        }

        ArrayList<BannerAdBase> bannerAds = AdManager.getInstance().loadBanner(adId, collapsible > 0, MJSDK.currentActivity, new AdCallback(this));
        if (!bannerAds.isEmpty()) {

            for (BannerAdBase bannerAd : bannerAds) {

                int bannerHeight = DimensionUtil.dpToPx(MJSDK.currentActivity.getApplicationContext(), getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());

                int bannerWidth = width != 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                RelativeLayout.LayoutParams adViewLayout = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);

                if (vertical == 0) {
                    adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                } else {
                    adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                }

                if (horizontal == 0) {
                    adViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                } else if (1 == horizontal) {
                    adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                } else if (2 == horizontal) {
                    adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                } else {
                    adViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                }

                ViewGroup bannerRoot = new RelativeLayout(MJSDK.currentActivity.getApplicationContext());
                ViewGroup old = (ViewGroup) bannerAd.getView().getParent();
                if (old != null) {
                    old.removeView(bannerAd.getView());
                }

                bannerRoot.addView(bannerAd.getView(), adViewLayout);
                RelativeLayout.LayoutParams rootLayout =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );

                MJSDK.currentActivity.addContentView(bannerRoot, rootLayout);

                bannerAd.getView().bringToFront();
                bannerAd.getView().setFocusable(true);
                bannerAd.getView().setClickable(true);
            }
            return;
        }
        LogUtil.logError(StringDecoder.decode("", ""));
    }

    private void onAdLoadFailed(String placementId, AdError2 error) {
        LogUtil.logError(StringDecoder.decode("", "") + placementId + " " + error.getMessage());
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), placementId);
            MJSDK.YAME(StringDecoder.decode("", ""), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long ts = System.currentTimeMillis();
        failedBanner();
        e_2.fiTPE(ts, StringDecoder.decode("", ""));
    }

    private void onBannerLoaded(AdBase bannerAd) {
        LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(bannerAd.adId).toString());

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), bannerAd.adId);
            MJSDK.YAME(StringDecoder.decode("", ""), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long ts = System.currentTimeMillis();
        h_2.oBL(0);
        e_2.fiTPE(ts, StringDecoder.decode("", ""));
        showBannerNative();
    }

    private void loadInterstitialAds(String[] adIds) {
        iIG(adIds);
    }

    private void onGdprDialogRetry(int code, String title, String msg) {
        showGdprDialogCallback(code, title, msg);
    }

    private void initAppLovinDelayed(String appKey, boolean requireConsent, String initAdUnitIds) {
        TaskScheduler.main.post(() -> runGdprCheckOnDemand(), 40000L);
        scheduleAppLovinInit(appKey, true, initAdUnitIds, requireConsent);
    }

    private void initAppLovin(String appKey, boolean requireConsent, String initAdUnitIds, boolean retry) {
        Context context = MJSDK.currentActivity;
        if (context == null) {
            return;
        }

        if (GDPR_GRANT != MJSDK.getGDPRType() && requireConsent) {
            sdkEnabled = false;
            if (retry) {
                TaskScheduler.get().executeDelayed(new EnableFlagTask(this), 2000L);
            }
        } else {
            sdkEnabled = true;
            if (!initAdUnitIds.isEmpty()) {
                String[] adUnitIds = initAdUnitIds.split(StringDecoder.decode("", ""));
                AppLovinSdkSettings settings = new AppLovinSdkSettings(context.getApplicationContext());
                settings.setInitializationAdUnitIds(Arrays.asList(adUnitIds));
                applovinSdk = AppLovinSdk.getInstance(settings, context.getApplicationContext());
            } else {
                applovinSdk = AppLovinSdk.getInstance(context.getApplicationContext());
            }

            LocalKeyValueStore store = LocalKeyValueStore.getInstance();
            Boolean defaultMuted = Boolean.FALSE;
            muted = store.getBoolean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), defaultMuted);
            applovinSdk.getSettings().setMuted(muted);
            applovinSdk.setMediationProvider(StringDecoder.decode("", ""));
            e_2.logEmbraceBreadcrumb(StringDecoder.decode("", ""));
            applovinSdk.initializeSdk(new MaxInitListener(this, retry));
        }
    }

    private void startMobileAdsInit(boolean requireConsent) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        TaskScheduler.main.post(() -> runGdprCheckOnce(), 40000L);
        scheduleMobileAdsInit(true, requireConsent);
    }

    private void loadRewardAds(String[] adIds) {
        iRVG(adIds);
    }

    private void retryLoadAds(String[] adIds, int position, int collapsible, int nav, int alignment, int width) {
        loadAdsWithRetry(adIds, position, collapsible, nav, alignment, width);
    }

    public static boolean isInterstitialAvailable() {
        AdScheduler loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.isAdReady(loader.interval) : false;
    }

    public static void fetchFailedAd(String unitName) {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeFetchFailedAd();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFetchFailedAdListener(unitName);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void clickAd() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeClickAd();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onClickAdListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onClickAd(scriptId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void onClickBanner() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeClickBanner();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onBannerClickListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onClickBanner(scriptId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * The choice a dismissed consent form left in its TCF data: 1 (granted) with consent to purpose
     * 1, else 2 (refused).
     */
    public static int consentFormChoice() {
        String purposes = PreferenceManager.getDefaultSharedPreferences(LocalKeyValueStore.getInstance().context)
                .getString("IABTCF_PurposeConsents", "");
        return purposes.startsWith("1") ? GDPR_GRANT : GDPR_REFUSE;
    }

    public static void handleGdprResult() {
        int consent = c_2.getSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""));
        if (GDPR_GRANT == consent) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            h_2.getInstance().sAdnGRRt(true);
        } else if (GDPR_REFUSE == consent) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
            h_2.getInstance().sAdnGRRt(false);
        } else if (consent != GDPR_NOT_SET) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            try {
                Class.forName(StringDecoder.decode("", ""));
                RenlaRixTargetingData.setAllowLocation(true);
            } catch (Exception e) {
            }
        }
    }

    public static void finishAudio() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeFinishAudio();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFinishAudioListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void failedBanner() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeFailedBanner();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onBannerFailedListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onFailedBanner(scriptId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void hideAd() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeHideAd();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onHideAdListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onHideAd(scriptId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void notFinishReward(String unitName) {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeNotFinishReward(unitName);
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onNotFinishRewardListener(unitName);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onNotFinishRewardVideo(scriptId, unitName);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void pauseAll() {
        AdManager center = AdManager.instance;
        if (center.bannerLoader != null) {
            LogUtil.logDebug(StringDecoder.decode("", ""));
            center.bannerLoader.pause();
        }
        AdScheduler interstitialLoader = center.interstitialLoader;
        if (interstitialLoader != null) {
            synchronized (interstitialLoader.lock) {
                interstitialLoader.suspended = true;
            }
        }
        AdScheduler rewardLoader = center.rewardLoader;
        if (rewardLoader != null) {
            synchronized (rewardLoader.lock) {
                rewardLoader.suspended = true;
            }
        }
        TimedVisibilityHandler bannerMerger = center.bannerMerger;
        if (bannerMerger != null) {
            bannerMerger.pause();
        }
        BatchVisibilityHandler interstitialMerger = center.interstitialMerger;
        if (interstitialMerger != null) {
            interstitialMerger.pause();
        }
        BatchVisibilityHandler rewardMerger = center.rewardMerger;
        if (rewardMerger != null) {
            rewardMerger.pause();
        }
    }

    public static void showAdNative() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeShowAd();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onShowAdListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onShowAd(scriptId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void showBannerNative() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeShowBanner();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onBannerShowListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onShowBanner(scriptId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void startAudio() {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeStartAudio();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onStartAudioListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    private void loadInterstitialDelayed(String appKey, String bannerKey, String interstitialKey, Boolean testMode) {
        loadInterstitial(appKey, bannerKey, interstitialKey, testMode);
    }

    private void loadRewardDelayed(String appKey, String bannerKey, String interstitialKey, String videoKey, Boolean testMode) {
        loadReward(appKey, bannerKey, interstitialKey, videoKey, testMode);
    }

    private void applyAppLovinMute(boolean mute) {
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                sdk.getSettings().setMuted(mute);
            }
        }
    }

    private void initMobileAdsDelayed(boolean requireConsent, boolean retry) {
        if (MJSDK.currentActivity == null) {
            return;
        }

        if (GDPR_GRANT != MJSDK.getGDPRType() && requireConsent) {
            sdkEnabled = false;
            if (retry) {
                TaskScheduler.get().executeDelayed(new ReadyFlagSetterA(this), 2000L);
            }
        } else {
            sdkEnabled = true;
            MobileAds.initialize(
                    MJSDK.currentActivity.getApplicationContext(),
                    new InitCompleteListener(this, retry)
            );
        }
    }

    private void initAdsWithConsent(boolean requireConsent, boolean initMobileAds) {
        if (MJSDK.currentActivity == null) {
            return;
        }

        TaskScheduler.get().schedule(() -> runGdprCheckAfterDelay(), 40000L);

        if (!requireConsent) {
            AdAssetLoader.init(MJSDK.currentActivity.getApplicationContext(), () -> gdprChecked = true);
            if (initMobileAds) {
                MobileAds.disableMediationAdapterInitialization(MJSDK.currentActivity.getApplicationContext());
                MobileAds.initialize(MJSDK.currentActivity.getApplicationContext());
            }
        } else {
            TaskScheduler.get().executeDelayed(new ReadyFlagSetterB(this), 2000L);
        }
    }

    private void onRewardHidden(String adId) {
        LogUtil.logDebug(StringDecoder.decode("", "") + adId);
        long now = System.currentTimeMillis();
        boolean success = rewardPending;
        if (!success) {
            long shownAt = lastShowTime;
            // A video that stayed on screen for 35 seconds counts as completed.
            if (0L != shownAt && now - shownAt >= 35000L) {
                success = true;
            }
        }
        h_2.oRVCs(success);
        e_2.fiTPE(now, StringDecoder.decode("", ""));

        if (!success) {
            notFinishReward(adId);
        } else {
            finishReward(adId);
        }

        rewardPending = false;
        finishAudio();
        hideAd();
    }

    private void checkConsentAndRequest() {
        int type = c_2.getSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""));
        long last = c_2.getSPL(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""));
        // A stored decision older than 390 days is asked again.
        boolean overTime = (GDPR_GRANT == type || GDPR_REFUSE == type) && (((System.currentTimeMillis() / 1000L) - last) >= 390 * 24 * 60 * 60);

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();
        Activity activity = MJSDK.currentActivity;
        boolean canRequestAds;
        if (activity != null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    () -> {
                    },
                    formError -> {
                    }
            );
            canRequestAds = consentInformation.canRequestAds();
        } else {
            canRequestAds = false;
        }

        if (type != GDPR_NOT_SET && !overTime && canRequestAds) {
            if (MJSDK.getIsUseOGRDg()) {
                handleGdprResult();
                setGdprConsent(Boolean.FALSE);
            } else {
                AdLog.log(StringDecoder.decode("", ""), 0);
            }
        } else {
            if (activity == null) {
                return;
            }
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    new ConsentInfoSuccessListener(this, consentInformation, overTime),
                    new ConsentInfoFailureListener(this)
            );
        }
    }

    private void setAppLovinKeywords(String rawKeywords) {
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                AppLovinTargetingData targetingData = sdk.getTargetingData();
                if (targetingData != null) {
                    targetingData.setKeywords(Arrays.asList(rawKeywords.split(StringDecoder.decode("", ""))));
                }
            }
        }
    }

    private void runGdprCheckOnce() {
        if (!gdprChecked) {
            gdprChecked = true;
            if (GDPR_GRANT == MJSDK.getGDPRType()) {
                if (MJSDK.getIsUseOGRDg()) {
                    handleGdprResult();
                    setGdprConsent(Boolean.FALSE);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        }
    }

    private void runGdprCheckAfterDelay() {
        if (!gdprChecked) {
            gdprChecked = true;
            if (GDPR_GRANT == MJSDK.getGDPRType()) {
                if (MJSDK.getIsUseOGRDg()) {
                    handleGdprResult();
                    setGdprConsent(Boolean.FALSE);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        }
    }

    private void runGdprCheckOnDemand() {
        if (!gdprChecked) {
            gdprChecked = true;
            if (GDPR_GRANT == MJSDK.getGDPRType()) {
                if (MJSDK.getIsUseOGRDg()) {
                    handleGdprResult();
                    setGdprConsent(Boolean.FALSE);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        }
    }

    private void onInterstitialHidden() {
        LogUtil.logDebug(StringDecoder.decode("", ""));
        long ts = System.currentTimeMillis();
        h_2.oID();
        e_2.fiTPE(ts, StringDecoder.decode("", ""));
        hideAd();
    }

    private void resumeAdSdks() {
        if (!paused) {
            AdManager center = AdManager.instance;
            for (AdUnit unit : center.interstitialAds) {
                unit.resume();
            }
            for (AdUnit unit : center.rewardAds) {
                unit.resume();
            }
            Boolean bannerVisible = center.bannerVisible;
            if (bannerVisible != null && bannerVisible && center.bannerLoader != null) {
                LogUtil.logDebug(StringDecoder.decode("", ""));
                center.bannerLoader.resume();
            }
            AdScheduler interstitialLoader = center.interstitialLoader;
            if (interstitialLoader != null) {
                interstitialLoader.resume();
            }
            AdScheduler rewardLoader = center.rewardLoader;
            if (rewardLoader != null) {
                rewardLoader.resume();
            }
            TimedVisibilityHandler bannerMerger = center.bannerMerger;
            if (bannerMerger != null) {
                bannerMerger.resume();
            }
            BatchVisibilityHandler interstitialMerger = center.interstitialMerger;
            if (interstitialMerger != null) {
                interstitialMerger.resume();
            }
            BatchVisibilityHandler rewardMerger = center.rewardMerger;
            if (rewardMerger != null) {
                rewardMerger.resume();
            }
        }
    }

    private void onInterstitialDisplayed() {
        LogUtil.logDebug(StringDecoder.decode("", ""));
        long ts = System.currentTimeMillis();
        h_2.oIS();
        e_2.fiTPE(ts, StringDecoder.decode("", ""));
        showAdNative();
    }

    public static void ccAdSwGPR() {
        getInstance().requestGdpr();
    }

    private void showConsentForm() {
        ConsentForm form = consentForm;
        if (form != null) {
            Activity activity = MJSDK.currentActivity;
            if (activity != null) {
                form.show(activity, new ConsentFormDismissedListener(this));
                return;
            }
        }
        handleGdprResult();
        setGdprConsent(Boolean.FALSE);
    }

    public static String gMpMAP() {
        return "";
    }

    public static a_2 getInstance() {
        return instance;
    }

    public static int getnFSFrt() {
        return getInstance().adType;
    }

    public static void mjitMan(int type, String appKey, boolean requireConsent, String initAdUnitIds) {
        a_2 manager = getInstance();
        if (type == Config.MEDIATION_NULL) {
            LogUtil.logError(StringDecoder.decode("", ""));
        } else if (type == Config.MEDIATION_MOPUB) {
            try {
                Context context = MJSDK.currentActivity;
                if (context != null) {
                    if (!context.getApplicationContext().getResources().getString(R.string.mopubAnyAdunitID)
                            .equalsIgnoreCase(StringDecoder.decode("", ""))) {
                        if (!manager.fetchRequested) {
                            manager.fetchRequested = true;
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                }
            } catch (Exception e) {
            }
        } else if (type == Config.MEDIATION_ADMOB) {
            manager.initAdMob(requireConsent);
        } else if (type == Config.MEDIATION_APPLOVIN_MAX) {
            manager.initMax(appKey, requireConsent, initAdUnitIds);
        } else if (type == Config.MEDIATION_SOLBEVIO2 || type == Config.MEDIATION_SOLBEVIO3) {
            manager.scheduleAppLovinInit(appKey, false, initAdUnitIds, requireConsent);
            manager.initAdsDelayed(true, requireConsent);
        } else if (type == Config.MEDIATION_ADMOB2) {
            manager.scheduleMobileAdsInit(false, requireConsent);
            manager.initAdsDelayed(false, requireConsent);
        }
    }

    public static boolean rICSIWPI(String name, int seconds) {
        return false;
    }

    public static boolean rICSRVWP(String name) {
        return false;
    }

    public static void rSRVWP(String name) {
    }

    public static void rShIWPI(String name, int seconds) {
    }

    public static void sAoKwos(String keywords) {
        getInstance().setKeywords(keywords);
    }

    public static void sMaBSLIS(int bannerPosX, int bannerPosY) {
        AdManager.instance.setBannerRefreshSeconds(bannerPosX, bannerPosY);
    }

    public static void sMaISIS(int seconds) {
        AdManager center = AdManager.instance;
        center.interstitialDelay = (short) seconds;
        int millis = seconds * 1000;
        BaseScheduler loader = center.interstitialLoader;
        if (loader != null) {
            loader.interval = millis;
        }
    }

    public static void setBannerShowLoaderInterval(int showInterval, int loaderInterval) {
        AdManager center = AdManager.instance;
        center.bannerShowInterval = showInterval;
        center.bannerLoaderInterval = loaderInterval;
        TaskQueue loader = center.bannerLoader;
        if (loader != null && loader instanceof DelayedTaskQueue) {
            DelayedTaskQueue intervalLoader = (DelayedTaskQueue) loader;
            intervalLoader.showIntervalMillis = showInterval;
            intervalLoader.loadIntervalMillis = loaderInterval;
        }
        TimedVisibilityHandler merger = center.bannerMerger;
        if (merger != null) {
            merger.timeoutMs = loaderInterval;
        }
    }

    public static void stUrdTOSK(String userId) {
        a_2 manager = getInstance();

        try {
            if (MJSDK.currentActivity == null) {
                return;
            }

            if (manager.getIiAlin() && manager.applovinSdk != null) {
                Class.forName(StringDecoder.decode("", ""));
                manager.applovinSdk.setUserIdentifier(userId);
            }
        } catch (Exception e) {
        }

        if (MJSDK.getIsUseT()) {
            Context context = MJSDK.currentActivity;
            if (context != null) {
                TenjinSDK.getInstance(
                        context.getApplicationContext(),
                        e_2.getInstance().getTjAK()
                ).setCustomerUserId(userId);
            }
        }
    }

    public final boolean isAdAllowed() {
        if (gdprChecked) {
            if (Arrays.asList(new String[]{StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")}).contains(c_2.getCny())) {
                return gdprBlocked;
            }
            return true;
        }
        return false;
    }

    public final void onRewardHiddenDelayed(String adId) {
        TaskScheduler.main.post(() -> onRewardHidden(adId), 0L);
    }

    public final void setKeywords(String rawKeywords) {
        if (MJSDK.currentActivity == null) {
            return;
        }

        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                AppLovinTargetingData targetingData = sdk.getTargetingData();
                if (targetingData != null) {
                    targetingData.setKeywords(Arrays.asList(rawKeywords.split(StringDecoder.decode("", ""))));
                }
                return;
            }
        }
        TaskScheduler.get().schedule(() -> setAppLovinKeywords(rawKeywords), 1000L);
    }

    public final void onRewardDisplayedDelayed(String adId) {
        TaskScheduler.main.post(() -> onRewardDisplayed(adId), 0L);
    }

    public final void onInterstitialHiddenDelayed() {
        TaskScheduler.main.post(() -> onInterstitialHidden(), 0L);
    }

    public final void onInterstitialDisplayedDelayed() {
        TaskScheduler.main.post(() -> onInterstitialDisplayed(), 0L);
    }

    public void addMopubAdnetwork(Map<String, Map<String, String>> adNetworkMap) {
        try {
            for (String str : adNetworkMap.keySet()) {
                mopubAdnetworks.put(str, adNetworkMap.get(str));
            }
        } catch (Exception e) {
        }
    }

    public void ckSdRi(String name, int id) {
        if (id == getManT()) {
            retryFetch(0, name);
        }
    }

    public int gBHPx() {
        int height = cachedBannerHeight;
        if (-1 == height) {
            Context context = MJSDK.currentActivity;
            if (context == null) {
                height = 0;
            } else {
                height = DimensionUtil.dpToPx(
                        context.getApplicationContext(),
                        getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                cachedBannerHeight = height;
            }
        }
        return height;
    }

    public int gBHPxHP() {
        if (c_2.getInstance().isPad()) {
            if (-1 != cachedBannerHeight) {
                return cachedBannerHeight;
            } else {
                Context context = MJSDK.currentActivity;
                if (context != null) {
                    cachedBannerHeight = DimensionUtil.dpToPx(context.getApplicationContext(), getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                    return cachedBannerHeight;
                } else {
                    return 0;
                }
            }
        } else {
            if (-1 != cachedBannerHeight) {
                return cachedBannerHeight;
            } else {
                Context context = MJSDK.currentActivity;
                if (context != null) {
                    cachedBannerHeight = DimensionUtil.dpToPx(context.getApplicationContext(), getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                    return cachedBannerHeight;
                } else {
                    return 0;
                }
            }
        }
    }

    public int gctmWhPx() {
        return adWidth;
    }

    public AdSize getAdSize(Context context) {
        float screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) ((adWidth != 0 ? adWidth : screenWidth) / context.getApplicationContext().getResources().getDisplayMetrics().density));
    }

    @Nullable
    public AppLovinSdk getApplovinSDKInstance() {
        if (null != applovinSdk) return applovinSdk;
        else return null;
    }

    public boolean getIiAlin() {
        return sdkEnabled;
    }

    public boolean getSwFSe() {
        return sessionActive;
    }

    public short getnSwFSe() {
        return sessionCount;
    }

    public void hdB() {
        AdManager center = AdManager.instance;
        if (!center.bannerSuppressed) {
            center.bannerVisible = Boolean.FALSE;
            center.hideBanner();
        }
    }

    public void iAzn(String appKey, String bannerKey, String interstitialKey) {
        loadInterstitial(appKey, bannerKey, interstitialKey, Boolean.FALSE);
    }

    public void iAznTM(String appKey, String bannerKey, String interstitialKey) {
        loadInterstitial(appKey, bannerKey, interstitialKey, Boolean.TRUE);
    }

    public void iAznVo(String appKey, String bannerKey, String interstitialKey, String videoKey) {
        loadReward(appKey, bannerKey, interstitialKey, videoKey, Boolean.FALSE);
    }

    public void iAznVoTM(String appKey, String bannerKey, String interstitialKey, String videoKey) {
        loadReward(appKey, bannerKey, interstitialKey, videoKey, Boolean.TRUE);
    }

    public void iB(String[] adIds, int position, int collapsible) {
        try {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (LocalKeyValueStore.getInstance().ready) {
                            loadAdsWithRetry(adIds, position, collapsible, 0, 0, 0);
                        } else {
                            TaskScheduler.main.post(new DelayedInvokeTask(
                                            a_2.this,
                                            adIds,
                                            position, collapsible, 0, 0, 0
                                    ),
                                    1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (Exception e) {
            LogUtil.logError(MessageBuilder.start("").append(e.getMessage()).toString());
        }
    }

    public void iBJS(String adId, int position, int collapsible) {
        iB(new String[]{adId}, position, collapsible);
    }

    public void iBNav(String[] adIds, int position, int collapsible) {
        try {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (LocalKeyValueStore.getInstance().ready) {
                            loadAdsWithRetry(adIds, position, collapsible, 1, 0, 0);
                        } else {
                            TaskScheduler.main.post(new DelayedInvokeTask(
                                            a_2.this,
                                            adIds,
                                            position, collapsible, 1, 0, 0
                                    ),
                                    1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (Exception e) {
            LogUtil.logError(MessageBuilder.start("").append(e.getMessage()).toString());
        }
    }

    public void iBNavJS(String adId, int position, int collapsible) {
        iBNav(new String[]{adId}, position, collapsible);
    }

    public void iBNavpx(String[] adIds, int position, int collapsible, int alignment, int width) {
        try {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (LocalKeyValueStore.getInstance().ready) {
                            loadAdsWithRetry(adIds, position, collapsible, 1, alignment, width);
                        } else {
                            TaskScheduler.main.post(new DelayedInvokeTask(
                                            a_2.this,
                                            adIds,
                                            position, collapsible, 1, alignment, width
                                    ),
                                    1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (Exception e) {
            LogUtil.logError(MessageBuilder.start("").append(e.getMessage()).toString());
        }
    }

    public boolean iCSIG(String name) {
        return isInterstitialAvailable();
    }

    public boolean iCSIGI(String name, int seconds) {
        AdScheduler loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.isAdReady(seconds * 1000) : false;
    }

    public Boolean iCSISG() {
        return Boolean.FALSE;
    }

    public Boolean iCSISGI(int seconds) {
        return Boolean.FALSE;
    }

    public boolean iCSRVG() {
        AdScheduler loader = AdManager.instance.rewardLoader;
        return loader != null ? loader.isAdReady(loader.interval) : false;
    }

    public Boolean iCSRVSG() {
        return Boolean.FALSE;
    }

    public void iIG(String[] adIds) {
        if (adIds.length <= 0) {
            LogUtil.logDebug(StringDecoder.decode("", ""));
            return;
        }

        if (isAdAllowed()) {
            if (LocalKeyValueStore.getInstance().ready) {
                TaskScheduler.main.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            String adId = a_2.niIG(adIds[0]);
                            if (MJSDK.currentActivity == null) {
                                return;
                            }
                            AdManager center = AdManager.instance;
                            center.initInterstitial(adId, MJSDK.currentActivity, new AdListener2() {
                                private void onInterstitialClicked() {
                                    long ts = System.currentTimeMillis();
                                    h_2.oIC();
                                    e_2.fiTPE(ts, StringDecoder.decode("", ""));
                                    LogUtil.logDebug(StringDecoder.decode("", ""));
                                    clickAd();
                                }

                                @Override
                                public final void onAdLoaded(AdBase adBase) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).toString());
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put(StringDecoder.decode("", ""), adBase.adId);
                                        MJSDK.YAME(StringDecoder.decode("", ""), json.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    fetchSuccessAd(StringDecoder.decode("", ""));
                                }

                                @Override
                                public final void onAdHidden(AdBase adBase) {
                                    onInterstitialHiddenDelayed();
                                }

                                @Override
                                public final void onAdLoadFailed(String placementId, AdError2 error) {
                                    LogUtil.logError(StringDecoder.decode("", "") + placementId + " " + error.getMessage());
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put(StringDecoder.decode("", ""), placementId);
                                        MJSDK.YAME(StringDecoder.decode("", ""), json.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    fetchFailedAd(StringDecoder.decode("", ""));
                                }

                                @Override
                                public final void onAdClicked(AdBase adBase) {
                                    TaskScheduler.main.post(() -> onInterstitialClicked(), 0L);
                                }

                                @Override
                                public final void onAdDisplayFailed(AdBase adBase, AdError2 error) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).append(" ").append(error.getMessage())
                                            .toString());
                                }

                                @Override
                                public final void onUserRewarded(AdBase adBase) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).toString());
                                }

                                @Override
                                public final void onAdDisplayed(AdBase adBase) {
                                    onInterstitialDisplayedDelayed();
                                }

                                @Override
                                public final void onAdInfo(AdBase adBase) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).toString());
                                }
                            });

                            if (4 != a_2.getManT()) {
                                int interval = a_2.this.bannerInterval;
                                BaseScheduler loader = center.interstitialLoader;
                                if (loader != null) {
                                    loader.interval = interval;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0L);
            } else {
                TaskScheduler.main.post(new Runnable() {
                    @Override
                    public final void run() {
                        a_2.this.iIG(adIds);
                    }
                }, 1000L);
            }
        } else if (getManT() != 0) {
            TaskScheduler.main.post(() -> loadInterstitialAds(adIds), 2000L);
        }
    }

    public void iIGFJS(String id) {
        if (LocalKeyValueStore.getInstance().ready) {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        String[] tmp = {id.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))};
                        a_2.this.iIG(tmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } else {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    a_2.this.iIGFJS(id);
                }
            }, 1000L);
        }
    }

    public void iIWP(String[] adIds, String[] sessionCheck, int requestedSessionCount) {
    }

    public void iIWPFJS(String adIds, String sessionCheck) {
        String[] adIdList = adIds.split(StringDecoder.decode("", ""));
        String[] sessionFrequency = sessionCheck.split(StringDecoder.decode("", ""));
        iIWP(adIdList, sessionFrequency, sessionFrequency.length);
    }

    public int iNACS() {
        return consentFlag.booleanValue() ? 1 : 0;
    }

    public void iRVG(String[] adIds) {
        if (adIds.length <= 0) {
            LogUtil.logDebug(StringDecoder.decode("", ""));
            return;
        }

        if (isAdAllowed()) {
            if (LocalKeyValueStore.getInstance().ready) {
                TaskScheduler.main.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            String adId = a_2.niRVG(adIds[0]);
                            if (MJSDK.currentActivity == null) {
                                return;
                            }
                            AdManager.instance.initRewardVideo(adId, MJSDK.currentActivity, new AdListener2() {
                                private void onRewardClicked(AdBase adBase) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).toString());
                                    long ts = System.currentTimeMillis();
                                    h_2.oRVCk();
                                    e_2.fiTPE(ts, StringDecoder.decode("", ""));
                                    clickAd();
                                }

                                @Override
                                public final void onAdLoaded(AdBase adBase) {
                                    String loadedId = adBase.adId;
                                    LogUtil.logDebug(StringDecoder.decode("", "") + loadedId);
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put(StringDecoder.decode("", ""), loadedId);
                                        MJSDK.YAME(StringDecoder.decode("", ""), json.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    fetchSuccessAd(StringDecoder.decode("", ""));
                                }

                                @Override
                                public final void onAdHidden(AdBase adBase) {
                                    onRewardHiddenDelayed(adBase.adId);
                                }

                                @Override
                                public final void onAdLoadFailed(String placementId, AdError2 error) {
                                    String message = error.getMessage();
                                    LogUtil.logError(StringDecoder.decode("", "") + placementId
                                            + StringDecoder.decode("", "") + message);
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put(StringDecoder.decode("", ""), placementId);
                                        MJSDK.YAME(StringDecoder.decode("", ""), json.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    fetchFailedAd(StringDecoder.decode("", ""));
                                }

                                @Override
                                public final void onAdClicked(AdBase adBase) {
                                    TaskScheduler.main.post(() -> onRewardClicked(adBase), 0L);
                                }

                                @Override
                                public final void onAdDisplayFailed(AdBase adBase, AdError2 error) {
                                    String failedId = adBase.adId;
                                    String message = error.getMessage();
                                    LogUtil.logError(StringDecoder.decode("", "") + failedId
                                            + StringDecoder.decode("", "") + message);
                                    notFinishReward(failedId);
                                    finishAudio();
                                    hideAd();
                                }

                                @Override
                                public final void onUserRewarded(AdBase adBase) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).toString());
                                    a_2.this.rewardPending = true;
                                }

                                @Override
                                public final void onAdDisplayed(AdBase adBase) {
                                    onRewardDisplayedDelayed(adBase.adId);
                                }

                                @Override
                                public final void onAdInfo(AdBase adBase) {
                                    LogUtil.logDebug(MessageBuilder.start(StringDecoder.decode("", "")).append(adBase.adId).toString());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0L);
            } else {
                TaskScheduler.main.post(new Runnable() {
                    @Override
                    public final void run() {
                        a_2.this.iRVG(adIds);
                    }
                }, 1000L);
            }
        } else if (getManT() != 0) {
            TaskScheduler.main.post(() -> loadRewardAds(adIds), 2000L);
        }
    }

    public void iRVGFJS(String id) {
        if (LocalKeyValueStore.getInstance().ready) {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        String[] tmp = {id.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))};
                        a_2.this.iRVG(tmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } else {
            TaskScheduler.main.post(new Runnable() {
                @Override
                public final void run() {
                    a_2.this.iRVGFJS(id);
                }
            }, 1000L);
        }
    }

    public void iRVWP(String[] adIds, String[] sessionCheck, int requestedSessionCount) {
    }

    public void iRVWPFJS(String adIds, String sessionCheck) {
        String[] adIdList = adIds.split(StringDecoder.decode("", ""));
        String[] sessionFrequency = sessionCheck.split(StringDecoder.decode("", ""));
        iRVWP(adIdList, sessionFrequency, sessionFrequency.length);
    }

    public boolean isBrBtm() {
        return bannerState > 0;
    }

    public boolean isGDPRRegion() {
        Context context = MJSDK.currentActivity;
        if (context == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getInt(StringDecoder.decode("", ""), 0) > 0;
    }

    public void onAdsDestroy() {
        fetchRequested = false;
    }

    public void onAdsPause() {
        paused = true;
        if (MJSDK.getIsAmaP() == 0) {
            try {
                Class.forName(StringDecoder.decode("", ""));
                IronSource.onPause(MJSDK.currentActivity);
            } catch (Exception e) {
            }
        }

        Runnable runnable = a_2::pauseAll;
        TaskScheduler.get().execute(runnable);
    }

    public void onAdsResume() {
        paused = false;
        if (MJSDK.getIsAmaP() == 0) {
            try {
                Class.forName(StringDecoder.decode("", ""));
                IronSource.onResume(MJSDK.currentActivity);
            } catch (Exception e) {
            }
        }

        Runnable runnable = () -> resumeAdSdks();
        TaskScheduler.get().executeDelayed(runnable, 2000L);
    }

    public void rhPmtBr(String payload) {
        AdManager.instance.reportBannerInit(payload);
    }

    public void rhPmtIl(String payload) {
        AdManager.instance.reportInterstitialInit(payload);
    }

    public void rhPmtReo(String payload) {
        AdManager.instance.reportBannerShow(payload);
    }

    public void rvB() {
        AdManager center = AdManager.instance;
        center.bannerSuppressed = true;
        center.bannerVisible = Boolean.FALSE;
        if (center.bannerLoader != null) {
            LogUtil.logDebug(StringDecoder.decode("", ""));
            center.bannerLoader.destroy();
            center.bannerLoader = null;
            center.bannerAds.clear();
        }
        center.bannerMerger = null;
        center.bannerFallbacks.clear();
    }

    public void setMute(boolean mute) {
        muted = mute;
        Boolean stored = mute;
        LocalKeyValueStore.getInstance().putBoolean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), stored);
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                sdk.getSettings().setMuted(mute);
                return;
            }
        }
        TaskScheduler.get().schedule(() -> applyAppLovinMute(mute), 1000L);
    }

    public void setSII(long interval) {
        bannerInterval = (int) interval * 1000;
    }

    public void setSwFSe(boolean active) {
        sessionActive = active;
    }

    public void setnFSFrt(int type) {
        adType = type;
    }

    public void setnSwFSe(short count) {
        sessionCount = count;
    }

    public void shB() {
        AdManager center = AdManager.instance;
        if (!center.bannerSuppressed) {
            center.bannerVisible = Boolean.TRUE;
            center.showBanner();
        }
    }

    public String shIG(String placement) {
        sessionActive = true;
        sessionCount++;
        adType = 2;
        AdScheduler loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.showAd(loader.interval, placement) : "";
    }

    public String shIGI(String placement, int seconds) {
        sessionActive = true;
        sessionCount++;
        adType = 2;
        AdScheduler loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.showAd(seconds * 1000, placement) : "";
    }

    public String shISG() {
        return "";
    }

    public String shISGI(int seconds) {
        return "";
    }

    public String shIWA() {
        return "";
    }

    public String shIWAI(int seconds) {
        return "";
    }

    public void shRVG(String placement) {
        lastShowTime = 0L;
        sessionActive = true;
        sessionCount++;
        adType = 3;
        AdScheduler loader = AdManager.instance.rewardLoader;
        if (loader != null) {
            loader.showAd(loader.interval, placement);
        }
    }

    public void showCF() {
        Runnable runnable = () -> showConsentForm();
        TaskScheduler.dispatch(runnable, 0L);
    }

    public void showCFSecond() {
        if (MJSDK.currentActivity == null) {
            return;
        }
        if (2 == MJSDK.getGDPRType()) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false).build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(MJSDK.currentActivity.getApplicationContext());
            consentInformation.requestConsentInfoUpdate(MJSDK.currentActivity, params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public final void onConsentInfoUpdateSuccess() {
                    if (consentInformation.isConsentFormAvailable()) {
                        UserMessagingPlatform.loadConsentForm(MJSDK.currentActivity.getApplicationContext(),
                                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                            @Override
                            public final void onConsentFormLoadSuccess(ConsentForm form) {
                                form.show(MJSDK.currentActivity, new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public final void onConsentFormDismissed(FormError formError) {
                                        c_2.setSPI(h_2.getInstance().gUILFN(),
                                                StringDecoder.decode("", ""), consentFormChoice());
                                        String user = h_2.getInstance().gUILFN();
                                        long now = System.currentTimeMillis() / 1000L;
                                        c_2.setSPL(user, StringDecoder.decode("", ""), now);
                                        handleGdprResult();
                                    }
                                });
                            }
                        }, formError -> {
                        });
                    }
                }
            }, formError -> {
            });
        }
    }

    public void swOGRDg(Boolean enabled) {
        setGdprConsent(enabled);
    }

    public void trPmtInl(String payload) {
        AdManager.instance.trackInterstitialShow(payload);
    }

    public void trPmtReo(String payload) {
        AdManager.instance.trackBannerShow(payload);
    }

    public static void iIWP(String adIds, String sessionCheck) {
        String[] adIdList = adIds.split(StringDecoder.decode("", ""));
        String[] sessionFrequency = sessionCheck.split(StringDecoder.decode("", ""));
        getInstance().iIWP(adIdList, sessionFrequency, sessionFrequency.length);
    }

    public static void iRVWP(String adIds, String sessionCheck) {
        String[] adIdList = adIds.split(StringDecoder.decode("", ""));
        String[] sessionFrequency = sessionCheck.split(StringDecoder.decode("", ""));
        getInstance().iRVWP(adIdList, sessionFrequency, sessionFrequency.length);
    }

    public static void fetchSuccessAd(String unitName) {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeFetchSuccessdAd();
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFetchSuccessAdListener(unitName);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void finishReward(String unitName) {
        TaskScheduler.main.post(() -> {
            long ts = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == Config.CALLTYPE_CALLBYCOCOS2DX) {
                CallBackInterfaceForCocos.nativeFinishReward(unitName);
            } else if (callType == Config.CALLTYPE_CALLBYUNITY) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFinishRewardListener(unitName);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == Config.CALLTYPE_CALLBYJS) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (scriptId != null) {
                            MJSDK.callbackJS.onFinishRewardVideo(scriptId, unitName);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(ts, StringDecoder.decode("", ""));
        }, 0L);
    }

    public final void scheduleMobileAdsInit(boolean retry, boolean requireConsent) {
        Runnable runnable = () -> initMobileAdsDelayed(requireConsent, retry);
        TaskScheduler.dispatch(runnable, 0L);
    }

    public final void onAdLoadFailedDelayed(@NonNull String placementId, @NonNull AdError2 error) {
        TaskScheduler.main.post(() -> onAdLoadFailed(placementId, error), 0L);
    }

    public final void showGdprDialogCallback(int code, String title, String msg) {
        if (MJSDK.callbackJS != null) {
            Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
            if (mapCallbackJS != null) {
                String scriptId = mapCallbackJS.get(StringDecoder.decode("", ""));
                if (scriptId != null) {
                    MJSDK.callbackJS.onShowGDPRDialog(scriptId,
                            code + StringDecoder.decode("", "") + title
                            + StringDecoder.decode("", "") + msg);
                    return;
                }
                LogUtil.logWarn(StringDecoder.decode("", ""));
                Runnable runnable = () -> onGdprDialogRetry(code, title, msg);
                TaskScheduler.dispatch(runnable, 2000L);
                return;
            }
        }
        LogUtil.logError(StringDecoder.decode("", ""));
    }

    public final void scheduleAppLovinInit(String appKey, boolean retry, String initAdUnitIds, boolean requireConsent) {
        TaskScheduler.main.post(() -> initAppLovin(appKey, requireConsent, initAdUnitIds, retry), 0L);
    }

    public final void onAdLoadedDelayed(@NonNull AdBase bannerAd) {
        TaskScheduler.main.post(() -> onBannerLoaded(bannerAd), 0L);
    }

    public final void showGdprDialogDelayed(int code) {
        TaskScheduler.main.post(() -> showGdprDialog(code, "", ""), 0L);
    }

    public static void loadInterstitialNow(String appKey, String bannerKey, String interstitialKey, Boolean testMode) {
        Object[] args = {appKey, bannerKey, interstitialKey};
        String config = nBfIAn(String.format(StringDecoder.decode("", ""), args));
        AdManager center = AdManager.instance;
        Activity activity = MJSDK.currentActivity;
        boolean test = testMode;
        try {
            center.bannerFallbacks.clear();
            center.interstitialFallbacks.clear();
            if (StringUtils.isEmpty(config)) {
                LogUtil.logError(StringDecoder.decode("", ""));
            } else {
                JsonMap json = JsonParser.parse(config);
                LogUtil.logInfo(StringDecoder.decode("", "")
                        + json.getString(StringDecoder.decode("", "")));
                String[] parts = json.getString(StringDecoder.decode("", ""))
                        .split(StringDecoder.decode("", ""));
                if (2 > parts.length) {
                    LogUtil.logError(StringDecoder.decode("", ""));
                } else {
                    String appId = parts[0];
                    String bannerId = parts[1];
                    String interstitialId = "";
                    if (3 <= parts.length) {
                        interstitialId = parts[2];
                    }
                    if (StringUtils.isEmpty(appId)) {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    } else {
                        if (!StringUtils.isEmpty(bannerId)) {
                            AmazonBannerAd bannerAd = new AmazonBannerAd(appId, bannerId, activity,
                                    json.getValue(StringDecoder.decode("", "")), test);
                            center.bannerFallbacks.add(bannerAd);
                            center.mergeBannerLoaders();
                        }
                        if (!StringUtils.isEmpty(interstitialId)) {
                            AmazonInterstitialAd interstitialAd = new AmazonInterstitialAd(appId, interstitialId, activity,
                                    json.getValue(StringDecoder.decode("", "")), test);
                            center.interstitialFallbacks.add(interstitialAd);
                            center.mergeInterstitialLoaders();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public static void setConsentForm(a_2 manager, ConsentForm form) {
        manager.consentForm = form;
    }

    public static void applyGdprConsent(a_2 manager, Boolean consent) {
        manager.setGdprConsent(consent);
    }

    public static void loadConsentForm(a_2 manager, ConsentInformation consentInformation, boolean overTime) {
        Context context = MJSDK.currentActivity;
        if (context != null) {
            UserMessagingPlatform.loadConsentForm(context.getApplicationContext(),
                    new ConsentFormLoadSuccessListener(manager, consentInformation, overTime),
                    new ConsentLoadFailureListener(manager));
        }
    }

    public static void onConsentHandled(a_2 manager) {
        handleGdprResult();
    }

    public final void loadInterstitial(String appKey, String bannerKey, String interstitialKey, Boolean testMode) {
        try {
            if (MJSDK.currentActivity == null) {
                LogUtil.logError(StringDecoder.decode("", ""));
                return;
            }
            if (isAdAllowed()) {
                Runnable runnable = () -> loadInterstitialNow(appKey, bannerKey, interstitialKey, testMode);
                TaskScheduler.dispatch(runnable, 0L);
            } else if (getManT() != 0) {
                Runnable runnable = () -> loadInterstitialDelayed(appKey, bannerKey, interstitialKey, testMode);
                TaskScheduler.dispatch(runnable, 2000L);
            }
        } catch (Exception e) {
            LogUtil.logError(MessageBuilder.start("").append(e.getMessage()).toString());
        }
    }

    public final void loadReward(String appKey, String bannerKey, String interstitialKey, String videoKey, Boolean testMode) {
        try {
            if (MJSDK.currentActivity == null) {
                LogUtil.logError(StringDecoder.decode("", ""));
                return;
            }
            if (isAdAllowed()) {
                Runnable runnable = () -> loadRewardNow(appKey, bannerKey, interstitialKey, videoKey, testMode);
                TaskScheduler.dispatch(runnable, 0L);
            } else if (getManT() != 0) {
                Runnable runnable = () -> loadRewardDelayed(appKey, bannerKey, interstitialKey, videoKey, testMode);
                TaskScheduler.dispatch(runnable, 2000L);
            }
        } catch (Exception e) {
            LogUtil.logError(MessageBuilder.start("").append(e.getMessage()).toString());
        }
    }

    public static void loadRewardNow(String appKey, String bannerKey, String interstitialKey, String videoKey, Boolean testMode) {
        Object[] args = {appKey, bannerKey, interstitialKey, videoKey};
        String config = nBfIAn(String.format(StringDecoder.decode("", ""), args));
        AdManager center = AdManager.instance;
        Activity activity = MJSDK.currentActivity;
        boolean test = testMode;
        try {
            center.bannerFallbacks.clear();
            center.interstitialFallbacks.clear();
            center.rewardFallbacks.clear();
            if (StringUtils.isEmpty(config)) {
                LogUtil.logError(StringDecoder.decode("", ""));
            } else {
                JsonMap json = JsonParser.parse(config);
                LogUtil.logInfo(StringDecoder.decode("", "")
                        + json.getString(StringDecoder.decode("", "")));
                String[] parts = json.getString(StringDecoder.decode("", ""))
                        .split(StringDecoder.decode("", ""));
                String videoId;
                if (4 > parts.length) {
                    // Three parts are accepted only when the raw value ends with the separator.
                    if (3 != parts.length || !json.getString(StringDecoder.decode("", ""))
                            .endsWith(StringDecoder.decode("", ""))) {
                        LogUtil.logError(StringDecoder.decode("", ""));
                        return;
                    }
                    videoId = "";
                } else {
                    videoId = null;
                }
                String appId = parts[0];
                String bannerId = parts[1];
                String interstitialId = parts[2];
                if (parts.length >= 4) {
                    videoId = parts[3];
                }
                if (StringUtils.isEmpty(appId)) {
                    LogUtil.logError(StringDecoder.decode("", ""));
                } else {
                    if (!StringUtils.isEmpty(bannerId)) {
                        AmazonBannerAd bannerAd = new AmazonBannerAd(appId, bannerId, activity,
                                json.getValue(StringDecoder.decode("", "")), test);
                        center.bannerFallbacks.add(bannerAd);
                        center.mergeBannerLoaders();
                    }
                    if (!StringUtils.isEmpty(interstitialId)) {
                        AmazonVideoAd interstitialAd = new AmazonVideoAd(appId, interstitialId, activity,
                                json.getValue(StringDecoder.decode("", "")), test);
                        center.interstitialFallbacks.add(interstitialAd);
                        center.mergeInterstitialLoaders();
                    }
                    if (!StringUtils.isEmpty(videoId)) {
                        AmazonVideoAd videoAd = new AmazonVideoAd(appId, videoId, activity,
                                json.getValue(StringDecoder.decode("", "")), test);
                        center.rewardFallbacks.add(videoAd);
                        center.mergeRewardLoaders();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public final void initAdMob(boolean requireConsent) {
        if (!fetchRequested) {
            fetchRequested = true;
            if (!requireConsent) {
                try {
                    Class.forName(StringDecoder.decode("", ""));
                    POBApplicationInfo appInfo = new POBApplicationInfo();
                    try {
                        appInfo.setStoreURL(new URL(StringDecoder.decode("", "") + c_2.gPN()));
                    } catch (MalformedURLException e) {
                    }
                    OpenWrapSDK.setApplicationInfo(appInfo);
                } catch (Exception e) {
                }
            }
            Runnable runnable = () -> startMobileAdsInit(requireConsent);
            TaskScheduler.get().execute(runnable);
        }
    }

    public final void initMax(String appKey, boolean requireConsent, String initAdUnitIds) {
        if (!fetchRequested) {
            fetchRequested = true;
            if (!requireConsent) {
                try {
                    Class.forName(StringDecoder.decode("", ""));
                    POBApplicationInfo appInfo = new POBApplicationInfo();
                    try {
                        appInfo.setStoreURL(new URL(StringDecoder.decode("", "") + c_2.gPN()));
                    } catch (MalformedURLException e) {
                    }
                    OpenWrapSDK.setApplicationInfo(appInfo);
                } catch (Exception e) {
                }
            }
            Runnable runnable = () -> initAppLovinDelayed(appKey, requireConsent, initAdUnitIds);
            TaskScheduler.get().execute(runnable);
        }
    }

    public final void requestGdpr() {
        if (2 == MJSDK.getGDPRType()) {
            TaskScheduler.main.post(() -> checkConsentAndRequest(), 0L);
        }
    }

    public final void retryFetch(int attempt, String name) {
        if (getManT() == 1) {
            long delay = ccPebeSRi(name, attempt);
            if (-1L != delay) {
                long ts = System.currentTimeMillis();
                h_2.sRAR(name, delay);
                e_2.fiTPE(ts, StringDecoder.decode("", ""));
            } else {
                TaskScheduler.main.post(() -> fetchNextRetry(name, attempt), 1000L);
            }
        } else {
            h_2.sRAR(name, 0L);
        }
    }

    public final void setGdprConsent(Boolean consent) {
        LogUtil.logDebug(StringDecoder.decode("", "") + consent);
        int granted = consent.booleanValue() ? 1 : 0;
        if (!consent) {
            gdprBlocked = true;
        }
        showGdprDialogDelayed(granted);
    }

    public final void initAdsDelayed(boolean initMobileAds, boolean requireConsent) {
        if (!fetchRequested) {
            fetchRequested = true;
            if (!requireConsent) {
                try {
                    Class.forName(StringDecoder.decode("", ""));
                    POBApplicationInfo appInfo = new POBApplicationInfo();
                    try {
                        appInfo.setStoreURL(new URL(StringDecoder.decode("", "") + c_2.gPN()));
                    } catch (MalformedURLException e) {
                    }
                    OpenWrapSDK.setApplicationInfo(appInfo);
                } catch (Exception e) {
                }
            }
            Runnable runnable = () -> initAdsWithConsent(requireConsent, initMobileAds);
            TaskScheduler.get().execute(runnable);
        }
    }

    public final void loadAdsWithRetry(String[] adIds, int position, int collapsible, int nav, int alignment, int width) {
        if (adIds.length <= 0) {
            LogUtil.logDebug(StringDecoder.decode("", ""));
            return;
        }

        bannerState = position;
        adWidth = width;
        if (isAdAllowed()) {
            String adId = niBCIRS(adIds[0]);
            if (StringUtils.isEmpty(adId)) {
                LogUtil.logError(StringDecoder.decode("", ""));
                return;
            }
            Runnable runnable = () -> placeBanner(adId, collapsible, width, position, alignment);
            TaskScheduler.dispatch(runnable, 0L);
        } else if (getManT() != 0) {
            TaskScheduler.main.post(() -> retryLoadAds(adIds, position, collapsible, nav, alignment, width), 2000L);
        }
    }

    public static native void aHlJFTEe(String name, String dba, int advertiserId, String paramJson);

    public static native void aHlLFl(String name, int advertiserId, String dba, String accountId, long amount, String currency, String paramJson, String country);

    public static native void aHlLILFl(String name, int advertiserId, String dba, int uri, String assetId, String paramJson, long amount);

    public static native void aHlLILRt(String name, int advertiserId, String dba, int uri, String paramJson);

    public static native void aHlLILSc(String name, int advertiserId, String dba, int amount, String currency, long assetId, String paramJson);

    public static native void aHlLRt(String name, int advertiserId, String dba);

    public static native void aHlLSc(String name, int advertiserId, String dba, String accountId, boolean success, long amount, int uri, String assetId,
            String currency, String paramJson);

    public static native void aHlLSctb(String name, int adId, String dba, String adTag);

    public static native void aHlMxCl(String name, int adId, String dba, String adTag);

    public static native void aHlMxLFl(String name, int adId, String dba, String accountId, String paramJson, long amount);

    public static native void aHlMxLSc(String name, int advertiserId, String dba, String accountId, String paramJson, long amount, String currency,
            String country);

    public static native void aHlMxLScTest(int advertiserId, String dba, String accountId);

    public static native void aHlPtRh(int mode, String key, boolean flag);

    public static native void aHlPtTr(int mode, String key, boolean flag);

    public static native void aHlSwCi(String name, int advertiserId, String dba, int code, String backUrl, String message, double latitude, String latitudeTimestampStr,
            String paramJson);

    public static native void aHlSwCl(String name, int advertiserId, String dba, int code, String backUrl, String message, double latitude, String latitudeTimestampStr,
            String paramJson, int uri);

    public static native void aHlSwFl(String name, int advertiserId, String dba, String accountId, String paramJson, int uri, String dc);

    public static native void aHlSwRt(String name, int advertiserId, String dba, int code, String backUrl, String message, String latitudeTimestampStr, String paramJson);

    public static native void aHlSwSc(String name, int advertiserId, String dba, int code, String backUrl, String message, double latitude, String latitudeTimestampStr,
            String name2, String paramJson, int applovinInitStatus, int mobileAdsInitStatus);

    public static native void aLdRt(int mode);

    public static native boolean ccANLa(int mode);

    public static native long ccPebeSRi(String adId, int mode);

    public static native String gLITL(String baseUrl, String paramString);

    public static native int gMa3ABTtGp();

    public static native String gMxCsDa();

    public static native String gMxCsDai(String pathFormat);

    public static native int getManT();

    public static native float iCSAInEt(double x);

    public static native boolean iCSTnEnt();

    public static native boolean iFiAIpSVD();

    public static native boolean iFoAIpSVD();

    public static native boolean iTjEtSVD();

    public static native void mFaLdRse(int mode, boolean flag);

    public static native String nBfIAn(String pathFormat);

    public static native boolean nICSIGI(int mode);

    public static native boolean nICSIWAI(int mode);

    public static native boolean nICSRVG();

    public static native boolean nICSRVWA();

    public static native String nShIGI(int mode);

    public static native String nShIWAI(int mode);

    public static native void nShRVG();

    public static native void nShRVWA();

    public static native String niBCIRS(String adId);

    public static native String niIG(String adId);

    public static native void niIWA(String adId);

    public static native String niRVG(String adId);

    public static native void niRVWA(String adId);

    public static native boolean nisRVHP();

    public static native void rAUArDa();

    public static native void rAUEEEDa(boolean attRequested, String attStatus, int timestampSec, int earlyGranted);

    public static native String rAobClCI(int mode);

    public static native void rEEEDFd(String payload);

    public static native void rMa2Da(String payload);

    public static native void rMaDa(String payload, String key, boolean flag);

    public static native String rScdACiIo(int userId);

    public static native String rScdACiIoBE(int mode);

    public static native String rTtACiIo(String deviceId, int gdprType);

    public static native void sAbPi(String payload, long value, String instanceId, int type);

    public static native void sMMNUKW(int mode);

    public static native void sdLdRse(int mode, boolean flag, int value);

    public void hARNA() {
    }

    public void hARNAI(int waterfallId) {
    }

    public void hNA() {
    }

    public boolean iCSIWA() {
        return false;
    }

    public boolean iCSIWAI(int waterfallId) {
        return false;
    }

    public boolean iCSRVWA() {
        return false;
    }

    public void iISG(String[] adIds) {
    }

    public void iIWA(String[] adIds) {
    }

    public void iIWAFJS(String id) {
    }

    public void iNA(String nativeAdType, int adEventType, int allowSDKFilter, float purchaseAmount) {
    }

    public void iRVSG(String[] adIds) {
    }

    public void iRVWA(String[] adIds) {
    }

    public void iRVWAFJS(String id) {
    }

    public boolean onAdsBackPressed() {
        return false;
    }

    public void sLdVT(String tag) {
    }

    public void sNA() {
    }

    public void setFhNAIn(long interval) {
    }

    public void setTestTmpData(long data) {
    }

    public void shRVSG() {
    }

    public void shRVWA() {
    }
}
