/*
 * Builds and drives banner, interstitial and rewarded ad units from JSON placement strings, all
 * held in one eagerly created singleton. Each init method parses the string and splits its "id"
 * field on commas. It then creates one unit per non-empty id, of the class chosen by "mdt", and
 * wraps the list in the loader chosen by "ldt", which receives the caller's listener. Config
 * fields left at -1 mean unset and are applied only once set. Banner show, hide and placement
 * calls poll every second until a banner loader exists, and the merge methods poll every two
 * seconds until primary units exist before pairing them with fallback lists.
 */
package ads;

import json.JsonMap;

import ad.scheduler.AdScheduler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.admob.AdmobInterstitial;
import app.admob.AdmobInterstitial2;
import app.admob.MaxInterstitialAdapter;
import app.admob.AdSlot;
import app.admob.MediationInterstitialAdapter;

import ads.rewarded.AdmobRewardVideo;
import ads.rewarded.AdmobRewardVideo2;
import ads.rewarded.MaxRewardedAdapter;
import ads.rewarded.RewardedAdAdapter;
import ads.rewarded.RewardedAdBase;

import ads.max.banner.AdMobBannerAd;
import ads.max.banner.BannerAd;
import ads.max.banner.BannerAdBase;
import ads.max.banner.MA2BannerAd;
import ads.max.banner.MaxBannerAd;

import app.visibility.BatchVisibilityHandler;
import app.visibility.TimedVisibilityHandler;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sql.render.JsonParser;

import task.scheduler.DelayedTaskQueue;
import task.scheduler.SequentialTaskQueue;
import task.scheduler.TaskQueue;

import util.StringUtils;
import util.TaskScheduler;

public final class AdManager {

    /**
     * Raw list of BannerAdBase units, cast back on each read. loadBanner empties and refills it on
     * every call and returns this same list.
     */
    public ArrayList bannerAds = new ArrayList();

    public ArrayList<AdSlot> interstitialAds = new ArrayList<>();

    public ArrayList<RewardedAdBase> rewardAds = new ArrayList<>();

    /**
     * The three fallback lists are paired with the primary lists by the merge methods, which do
     * nothing while the matching fallback list is empty.
     */
    public ArrayList bannerFallbacks = new ArrayList();

    public ArrayList interstitialFallbacks = new ArrayList();

    public ArrayList rewardFallbacks = new ArrayList();

    public ad.scheduler.AdScheduler interstitialLoader;

    public ad.scheduler.AdScheduler rewardLoader;

    public TaskQueue bannerLoader;

    public TimedVisibilityHandler bannerMerger;

    public BatchVisibilityHandler interstitialMerger;

    public BatchVisibilityHandler rewardMerger;

    /**
     * Stays null until the first loadBanner call, which stores autoLoad. Later calls keep that
     * first value. showBanner acts only when it is true, and hideBanner only when it is false.
     */
    public Boolean bannerVisible = null;

    /**
     * When true, dispatchShow returns at once and a pending hideBanner retry stops rescheduling
     * itself.
     */
    public boolean bannerSuppressed = false;

    /**
     * Milliseconds written into a DelayedTaskQueue's showIntervalMillis. -1 leaves the queue's own
     * value.
     */
    public int bannerShowInterval = -1;

    /**
     * Written into a DelayedTaskQueue's loadIntervalMillis and into the banner merger's timeoutMs.
     * -1 leaves both at their defaults.
     */
    public int bannerLoaderInterval = -1;

    /**
     * Refresh time pushed into MA2 banner views. It is a short, so applyBannerRefreshSeconds
     * narrows its int argument, and -1 means no override.
     */
    public short bannerRefreshSeconds = -1;

    /**
     * Seconds; initInterstitial turns it into the loader's interval in milliseconds.
     */
    public short interstitialDelay = -1;

    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Rebuilds the banner list and its loader from a placement string. On an empty string, an
     * unknown "ldt" or any exception it returns a new empty list instead of bannerAds. On success
     * it returns the live bannerAds list, which the next call clears.
     */
    public ArrayList loadBanner(final String placement, final boolean autoLoad, final Activity activity, final AdListener2 callback) {
        try {
            if (null == bannerVisible) {
                bannerVisible = autoLoad;
            }
            // Detaches each old banner view from its parent before the list is dropped, so
            // replaced banners do not stay on screen.
            if (!bannerAds.isEmpty()) {
                for (int i = 0; i < bannerAds.size(); i++) {
                    final BannerAdBase bannerAd = (BannerAdBase) bannerAds.get(i);
                    ViewGroup bannerParent = (ViewGroup) bannerAd.view.getParent();
                    if (null != bannerParent) {
                        bannerParent.removeView(bannerAd.view);
                    }
                }
                bannerAds.clear();
            }
            // bannerAds is already empty at this point, while bannerLoader keeps whatever the
            // previous call set.
            if (StringUtils.isEmpty(placement)) {
                LogUtil.logError("initbanner faild, null or empty param");
                return new ArrayList();
            }
            JsonMap placementInfo = JsonParser.parse(placement);
            LogUtil.logInfo("init banner " + placementInfo.getString("id"));
            e_2.logEmbraceBreadcrumb("initBanner");
            // For example, "a,,b" gives ids a, an empty string and b; the empty one is logged and
            // skipped. String.split also drops trailing empty entries, so "a,b," gives just a and
            // b.
            final String[] ids = placementInfo.getString("id").split(",");
            try {
                JSONObject object = new JSONObject();
                // Ids are reported joined with "#", for example "a#b", under key K1 with event
                // name B1. A JSON error here only prints a stack trace and does not stop the
                // build.
                object.put("K1", TextUtils.join("#", Arrays.asList(ids)));
                MJSDK.YAME("B1", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final int length = ids.length;
            int k = 0;
            while (k < length) {
                if (!StringUtils.isEmpty(ids[k])) {
                    // "mdt" is read again for each id but is the same for all, so every banner in
                    // one call comes from the same provider class. Codes 5 and 6 share a class,
                    // and any other code logs a construct failure for that id.
                    int mdt = placementInfo.getInt("mdt");
                    Object banner = null;
                    switch (mdt) {
                        case 2:
                            banner = new BannerAd(ids[k], activity);
                            break;
                        case 3:
                            banner = new MaxBannerAd(ids[k], activity);
                            break;
                        case 5:
                            //fall through
                        case 6:
                            banner = new MA2BannerAd(ids[k], activity);
                            break;
                        case 7:
                            banner = new AdMobBannerAd(ids[k], activity);
                            break;
                        default:
                    }
                    if (banner != null) {
                        bannerAds.add(banner);
                        // A refresh time set earlier by setBannerRefreshSeconds is carried into
                        // each new MA2 banner whose view exists.
                        if (-1 != bannerRefreshSeconds) {
                            if (banner instanceof MA2BannerAd) {
                                MA2BannerViewKeepOne bannerView = (MA2BannerViewKeepOne) ((MA2BannerAd) banner).view;
                                if (null != bannerView) {
                                    bannerView.bannerManager.refreshSeconds = bannerRefreshSeconds;
                                }
                            }
                        }
                    } else {
                        LogUtil.logWarn("banner construct faild " + ids[k]);
                    }
                } else {
                    LogUtil.logWarn("initbanner have empty id:" + placementInfo.getString("id"));
                }
                ++k;
            }
            // 0 selects a sequential queue and 1 a delayed one. Any other value logs an error and
            // returns an empty list, while the banners built above remain in bannerAds.
            int ldt = placementInfo.getInt("ldt");
            switch (ldt) {
                case 0:
                    bannerLoader = new SequentialTaskQueue(bannerAds, autoLoad);
                    break;
                case 1:
                    bannerLoader = new DelayedTaskQueue(bannerAds, autoLoad);
                    break;
                default:
                    bannerLoader = null;
            }
            if (bannerLoader != null) {
                // bannerShowInterval and bannerLoaderInterval, when set, overwrite the delay and
                // timeout of a delayed loader only; the sequential loader ignores them.
                if (bannerLoader instanceof DelayedTaskQueue && -1 != bannerShowInterval) {
                    ((DelayedTaskQueue) bannerLoader).showIntervalMillis = bannerShowInterval;
                }
                if (bannerLoader instanceof DelayedTaskQueue && -1 != bannerLoaderInterval) {
                    ((DelayedTaskQueue) bannerLoader).loadIntervalMillis = bannerLoaderInterval;
                }
                // The caller's listener goes to the loader, not to the individual banners.
                bannerLoader.setCallback(callback);
            } else {
                LogUtil.logError("banner loader null");
                return new ArrayList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("initbanner exception " + e.getMessage());
            return new ArrayList();
        }
        return bannerAds;
    }

    private void applyBannerRefreshSeconds(int x, int y) {
        // Stored so banners created later by loadBanner pick up the same refresh time.
        bannerRefreshSeconds = (short) x;
        // Only MA2 banners with a non-null view get the new value; other banner types ignore it.
        for (int i = 0; i < bannerAds.size(); i++) {
            BannerAdBase bb = (BannerAdBase) bannerAds.get(i);
            if (bb instanceof MA2BannerAd) {
                MA2BannerViewKeepOne bannerView = (MA2BannerViewKeepOne) ((MA2BannerAd) bb).view;
                if (null != bannerView) {
                    bannerView.bannerManager.refreshSeconds = bannerRefreshSeconds;
                }
            }
        }
    }

    /**
     * Defers the update through TaskScheduler, so bannerAds is read when the task runs, not at
     * call time.
     */
    public void setBannerRefreshSeconds(final int x, final int y) {
        TaskScheduler.INSTANCE.post(() -> applyBannerRefreshSeconds(x, y), 0);
    }

    private void dispatchShowDeferred(final String placementId) {
        dispatchShow(placementId);
    }

    /**
     * Sets the placement id on every banner in the loader's list. Without a loader it retries
     * every 1000 ms, and each retry checks bannerSuppressed again, so suppression ends the chain.
     */
    public void dispatchShow(String placementId) {
        if (bannerSuppressed) return;
        if (bannerLoader != null) {
            for (BannerAdBase banner : (List<BannerAdBase>) bannerLoader.ads) {
                banner.setPlacement(placementId);
            }
        } else {
            TaskScheduler.INSTANCE.postDelayed(() -> dispatchShowDeferred(placementId), 1000);
        }
    }

    /**
     * Without a loader this reposts itself every 1000 ms, with no cap, for as long as
     * bannerVisible stays true.
     */
    public void showBanner() {
        if (null == bannerVisible) return;
        if (!bannerVisible) return;
        if (bannerLoader != null) {
            LogUtil.logDebug("show banner");
            bannerLoader.show();
        } else {
            TaskScheduler.INSTANCE.postDelayed(() -> showBanner(), 1000);
        }
    }

    /**
     * Acts only when bannerVisible is false. The 1000 ms retry while no loader exists is skipped
     * once banners are suppressed.
     */
    public void hideBanner() {
        if (null == bannerVisible) return;
        if (bannerVisible) return;
        if (bannerLoader != null) {
            LogUtil.logDebug("hide banner");
            bannerLoader.hide();
        } else if (!bannerSuppressed) {
            TaskScheduler.INSTANCE.postDelayed(() -> hideBanner(), 1000);
        }
    }

    /**
     * Sends the banner health report with code 1, then applies the placement to the banners.
     */
    private void reportAndDispatch(final String placementId, boolean adReady) {
        a_2.aHlPtRh(1, placementId, adReady);
        dispatchShow(placementId);
    }

    /**
     * Readiness is sampled before posting, so the report carries the state at call time. With
     * health reporting off, the placement dispatch is skipped as well.
     */
    public void reportBannerInit(final String placementId) {
        if (!MJSDK.getIsUseAdHealth()) return;
        boolean adReady = isAnyAdReady();
        TaskScheduler.INSTANCE.postDelayed(() -> reportAndDispatch(placementId, adReady), 0);
    }

    /**
     * Despite the banner name, readiness comes from the rewarded loader, checked with its own
     * interval, and is sent with code 3. Without a rewarded loader it reports false.
     */
    public void trackBannerShow(final String placementId) {
        if (!MJSDK.getIsUseAdHealth()) return;
        boolean adReady = null != rewardLoader && rewardLoader.isAdReady(rewardLoader.interval);
        TaskScheduler.INSTANCE.postDelayed(() -> a_2.aHlPtTr(3, placementId, adReady), 0);
    }

    /**
     * Same readiness check as trackBannerShow, also with code 3, but through the other health
     * call.
     */
    public void reportBannerShow(final String placementId) {
        if (!MJSDK.getIsUseAdHealth()) return;
        boolean adReady = null != rewardLoader && rewardLoader.isAdReady(rewardLoader.interval);
        TaskScheduler.INSTANCE.postDelayed(() -> a_2.aHlPtRh(3, placementId, adReady), 0);
    }

    /**
     * Interstitial health uses code 2 and checks readiness with an interval of 0.
     */
    public void reportInterstitialInit(final String placementId) {
        if (!MJSDK.getIsUseAdHealth()) return;
        boolean adReady = null != interstitialLoader && interstitialLoader.isAdReady(0);
        TaskScheduler.INSTANCE.postDelayed(() -> a_2.aHlPtRh(2, placementId, adReady), 0);
    }

    public void trackInterstitialShow(final String placementId) {
        if (!MJSDK.getIsUseAdHealth()) return;
        boolean adReady = null != interstitialLoader && interstitialLoader.isAdReady(0);
        TaskScheduler.INSTANCE.postDelayed(() -> a_2.aHlPtTr(2, placementId, adReady), 0);
    }

    /**
     * Rebuilds the interstitial list and loader the same way as loadBanner, but returns nothing.
     * An empty placement leaves the list cleared and the old loader in place.
     */
    public void initInterstitial(final String placement, final Activity activity, final AdListener2 callback) {
        try {
            if (!interstitialAds.isEmpty()) {
                interstitialAds.clear();
            }
            if (StringUtils.isEmpty(placement)) {
                LogUtil.logError("initInterstitial faild, null or empty param");
                return;
            }
            JsonMap placementInfo = JsonParser.parse(placement);
            LogUtil.logInfo("init inter " + placementInfo.getString("id"));
            e_2.logEmbraceBreadcrumb("initInterstitial");
            final String[] ids = placementInfo.getString("id").split(",");
            try {
                String keys = TextUtils.join("#", ids);
                JsonMap jsonObject = new JsonMap();
                jsonObject.fields.put("K1", keys);
                MJSDK.YAME("I1", jsonObject.toJsonString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            final int length = ids.length;
            int k = 0;
            while (k < length) {
                if (!StringUtils.isEmpty(ids[k])) {
                    // Codes 2, 3, 5/6 and 7 map to four interstitial classes, and any other code
                    // logs a construct failure.
                    int mdt = placementInfo.getInt("mdt");
                    AdSlot interstitial = null;
                    switch (mdt) {
                        case 2:
                            interstitial = new AdmobInterstitial2(ids[k], activity);
                            break;
                        case 3:
                            interstitial = new MaxInterstitialAdapter(ids[k], activity);
                            break;
                        case 5:
                            //fall through
                        case 6:
                            interstitial = new MediationInterstitialAdapter(ids[k], activity);
                            break;
                        case 7:
                            interstitial = new AdmobInterstitial(ids[k], activity);
                            break;
                        default:
                    }
                    if (interstitial != null) {
                        interstitialAds.add(interstitial);
                    } else {
                        LogUtil.logWarn("interstitial construct faild " + ids[k]);
                    }
                } else {
                    LogUtil.logWarn("initInterstitial have empty id:" + placementInfo.getString("id"));
                }
                ++k;
            }
            // Only "ldt" 0 builds a scheduler, typed 2. Any other value sets the loader to null
            // and logs an error.
            int ldt = placementInfo.getInt("ldt");
            switch (ldt) {
                case 0:
                    interstitialLoader = new AdScheduler(2, interstitialAds);
                    break;
                default:
                    interstitialLoader = null;
            }
            if (interstitialLoader != null) {
                // For example, an interstitialDelay of 30 gives an interval of 30000 ms.
                if (-1 != interstitialDelay) {
                    interstitialLoader.interval = 1000 * interstitialDelay;
                }
                interstitialLoader.setCallback(callback);
            } else {
                LogUtil.logError("interstitial loader null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("initInterstitial exception " + e.getMessage());
        }
    }

    /**
     * Rebuilds the rewarded list and loader. Units come from createRewardAd, so ids seen before
     * reuse their existing objects.
     */
    public void initRewardVideo(final String placement, final Activity activity, final AdListener2 callback) {
        try {
            if (!rewardAds.isEmpty()) {
                rewardAds.clear();
            }
            if (StringUtils.isEmpty(placement)) {
                LogUtil.logError("initRewardVideo faild, null or empty param");
                return;
            }
            JsonMap placementInfo = JsonParser.parse(placement);
            LogUtil.logInfo("init rv " + placementInfo.getString("id"));
            e_2.logEmbraceBreadcrumb("initRewardVideo");
            final String[] ids = placementInfo.getString("id").split(",");
            try {
                String keys = TextUtils.join("#", ids);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("K1", keys);
                MJSDK.YAME("V1", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (final String placementID : ids) {
                if (!StringUtils.isEmpty(placementID)) {
                    int mdt = placementInfo.getInt("mdt");
                    RewardedAdBase rewardAd = createRewardAd(mdt, activity, placementID);
                    if (rewardAd != null) {
                        rewardAds.add(rewardAd);
                    } else {
                        LogUtil.logWarn("rewardvideo construct faild " + placementID);
                    }
                } else {
                    LogUtil.logWarn("initRewardVideo have empty id:" + placementInfo.getString("id"));
                }
            }
            int ldt = placementInfo.getInt("ldt");
            switch (ldt) {
                case 0:
                    // Only "ldt" 0 builds a scheduler, typed 3, and its interval is forced to 0
                    // below.
                    rewardLoader = new AdScheduler(3, rewardAds);
                    break;
                default:
                    rewardLoader = null;
            }
            if (rewardLoader != null) {
                rewardLoader.interval = 0;
                rewardLoader.setCallback(callback);
            } else {
                LogUtil.logError("rewardvideo loader null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("initRewardVideo exception " + e.getMessage());
        }
    }

    // One shared reward ad instance per placement id.
    public static RewardedAdBase createRewardAd(int sdkCode, final Activity activity, final String placementID) {
        RewardedAdBase rewardAd;
        // Each supported code looks the id up in the shared instances map under instanceLock and
        // creates and stores a unit only when none exists. The lookup uses the id alone, so an id
        // first created as one class is returned as that class even if a later call passes a
        // different code.
        switch (sdkCode) {
            case 2:
                synchronized (RewardedAdBase.instanceLock) {
                    rewardAd = RewardedAdBase.instances.get(placementID);
                    if (rewardAd == null) {
                        rewardAd = new AdmobRewardVideo2(placementID, activity);
                        RewardedAdBase.instances.put(placementID, rewardAd);
                    }
                }
                return rewardAd;
            case 3:
                synchronized (RewardedAdBase.instanceLock) {
                    rewardAd = RewardedAdBase.instances.get(placementID);
                    if (rewardAd == null) {
                        rewardAd = new MaxRewardedAdapter(placementID, activity);
                        RewardedAdBase.instances.put(placementID, rewardAd);
                    }
                }
                return rewardAd;
            case 5:
                //fall through
            case 6:
                synchronized (RewardedAdBase.instanceLock) {
                    rewardAd = RewardedAdBase.instances.get(placementID);
                    if (rewardAd == null) {
                        rewardAd = new RewardedAdAdapter(placementID, activity);
                        RewardedAdBase.instances.put(placementID, rewardAd);
                    }
                }
                return rewardAd;
            case 7:
                synchronized (RewardedAdBase.instanceLock) {
                    rewardAd = RewardedAdBase.instances.get(placementID);
                    if (rewardAd == null) {
                        rewardAd = new AdmobRewardVideo(placementID, activity);
                        RewardedAdBase.instances.put(placementID, rewardAd);
                    }
                }
                return rewardAd;
            // Unknown codes return null without touching the shared map.
            default:
                return null;
        }
    }

    /**
     * Returns at once without fallbacks. While bannerAds is empty it reposts itself every 2000 ms,
     * then builds a timed merger over both lists and starts it.
     */
    public void mergeBannerLoaders() {
        if (bannerFallbacks.isEmpty()) return;
        if (bannerAds.isEmpty()) {
            TaskScheduler.INSTANCE.post(() -> mergeBannerLoaders(), 2000);
            return;
        }
        bannerMerger = new TimedVisibilityHandler(bannerAds, bannerFallbacks);
        if (null != bannerLoader) {
            // The loader hands the banners' loads to the merger, which fetches a new bid once a
            // load has used one.
            bannerLoader.mergeListener = bannerMerger.adListener;
        }
        // bannerLoaderInterval also serves as the merger timeout when set.
        if (-1 != bannerLoaderInterval) {
            bannerMerger.timeoutMs = bannerLoaderInterval;
        }
        bannerMerger.start();
    }

    /**
     * Same flow for rewarded units, with a batch merger and no timeout override.
     */
    public void mergeRewardLoaders() {
        if (rewardFallbacks.isEmpty()) return;
        if (rewardAds.isEmpty()) {
            TaskScheduler.INSTANCE.post(() -> mergeRewardLoaders(), 2000);
            return;
        }
        rewardMerger = new BatchVisibilityHandler(rewardAds, rewardFallbacks);
        if (null != rewardLoader) {
            rewardLoader.mergeListener = rewardMerger.adListener;
        }
        rewardMerger.start();
    }

    /**
     * Same flow for interstitials, with a batch merger and no timeout override.
     */
    public void mergeInterstitialLoaders() {
        if (interstitialFallbacks.isEmpty()) return;
        if (interstitialAds.isEmpty()) {
            TaskScheduler.INSTANCE.post(() -> mergeInterstitialLoaders(), 2000);
            return;
        }
        interstitialMerger = new BatchVisibilityHandler(interstitialAds, interstitialFallbacks);
        if (null != interstitialLoader) {
            interstitialLoader.mergeListener = interstitialMerger.adListener;
        }
        interstitialMerger.start();
    }

    /**
     * Checks only the banner loader's units and returns true on the first ready one. Returns false
     * with no loader or an empty list.
     */
    public boolean isAnyAdReady() {
        if (null != bannerLoader) {
            for (BannerAdBase bab : (List<BannerAdBase>) bannerLoader.ads) {
                if (bab.isReady()) return true;
            }
        }
        return false;
    }
}
