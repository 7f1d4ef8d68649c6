/*
 * Loads banner ads for one ad unit from the JSON string a_2.rScdACiIo(1). It builds a MAX adapter
 * and, when a "load" section exists, an Amazon adapter, then swaps a ready adapter into the view.
 * initConfig runs from the constructor and fixes the retry count, price table and Amazon config;
 * createAdapters may later reparse maxConfig alone. isReady and takeBannerView both prefer
 * topAdapter over maxAdapter and test status 2. takeBannerView destroys the adapter shown before
 * and records the still-pending adapters in the session.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterBanner;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterBanner;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import java.util.Iterator;

import ads.AdError2;

import banner.BannerControllerBase;

import convert.FloatParser;

import json.JsonMap;

import sql.render.JsonParser;

import util.StringUtils;
import util.TaskScheduler;

/**
 * Controls mediation waterfall, using both MAX and Amazon APS
 */
public final class BannerAdController extends BannerControllerBase {

    /**
     * Submap under "load"; createAdapters builds the Amazon adapter only when this is non-null.
     */
    public JsonMap amazonConfig;
    public JsonMap maxConfig;
    /**
     * Submap under "br", keyed by numeric strings; while it is null every price is 0.
     */
    public JsonMap priceTable;
    public final MA2BannerViewKeepOne bannerView;
    /** The controller's index in its rotator. */
    public String slotTag;

    public BannerAdController(String adUnitId, Activity activity, MA2BannerViewKeepOne bannerView) {
        super(adUnitId, activity);
        this.initConfig();
        this.bannerView = bannerView;
    }

    public final void setSlotTag(String slotTag) {
        this.slotTag = slotTag;
    }

    /**
     * Both health reports send the same four values; takeBannerView schedules one from each
     * branch.
     */
    private void reportAdHealth() {
        a_2.aHlLSctb(this.adType, this.adType3, this.adId, this.sessionState.getSessionId());
    }

    private void reportAdHealthAlt() {
        a_2.aHlLSctb(this.adType, this.adType3, this.adId, this.sessionState.getSessionId());
    }

    @Override
    protected JsonMap slotConfig() {
        return this.maxConfig;
    }

    public final void initConfig() {
        // adType3 is set on every call, even when the early return skips reloading, so the config
        // is read at most once while maxConfig holds a value.
        this.adType3 = 1;
        if (this.maxConfig != null) return;

        String configString = a_2.rScdACiIo(1);

        // Check to verify no errors pulling the configuration
        if (StringUtils.isNullOrEmpty(configString)) {
            // maxConfig stays null here, so a later call tries again.
            LogUtil.logErrorFormat("ma2", this.adId, "banner config error");
            return;
        }

        // parse the returned string
        this.maxConfig = JsonParser.parse(configString);

        if (this.maxConfig.containsKey("mc")) {
            // The int is narrowed to short; isReady compares loadIndex against it.
            this.fallbackAttempts = (short) this.maxConfig.getInt("mc");
        }

        // price table keyed by level
        if (this.maxConfig.containsKey("br")) {
            this.priceTable = this.maxConfig.getMap("br");
        }

        // populate the amazon service configuration data
        this.amazonConfig = this.maxConfig.getMap("load");
    }

    @Override
    public final float getAdHeight() {
        if (this.activityRef.get() != null) {
            Context context = this.activityRef.get();
            // Converts pixels to density-independent units, rounded to the nearest whole number:
            // 101 px at density 2.0 gives 50.5 + 0.5 = 51. Returns 0 once the activity is gone;
            // getAdWidth does the same with the width.
            return (int)((float)this.bannerView.getHeight() / context.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            return 0.0F;
        }
    }

    @Override
    public final float getAdWidth() {
        if (this.activityRef.get() != null) {
            Context context = this.activityRef.get();
            return (int)((float)this.bannerView.getWidth() / context.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            return 0.0F;
        }
    }

    @Override
    public final void createAdapters() {
        String configString;
        // a_2.getManT() picks the source: 5 rereads rScdACiIo(1), 6 reads rScdACiIoBE(1), and any
        // other value keeps the maxConfig from initConfig. Only maxConfig is replaced, so
        // fallbackAttempts, priceTable and amazonConfig still come from initConfig.
        if (5 == a_2.getManT()) {
            configString = a_2.rScdACiIo(1);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logErrorFormat("ma2", this.adId, "banner config error");
                return;
            }

            this.maxConfig = JsonParser.parse(configString);
        } else if (6 == a_2.getManT()) {
            configString = a_2.rScdACiIoBE(1);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logErrorFormat("ma3", this.adId, "banner config error");
                return;
            }

            this.maxConfig = JsonParser.parse(configString);
        }

        // No adapters are made without a config or once the activity is reclaimed; the two
        // adapters report to different listeners.
        if (this.maxConfig != null && this.activityRef.get() != null) {
            this.maxAdapter = new MA2MaxAdapterBanner(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.maxConfig), this.maxEventListener);
            if (this.amazonConfig != null) {
                this.amazonAdapter = new MA2AmazonAdapterBanner(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.amazonConfig), this.baseEventListener);
            }

        }
    }

    @Override
    public final boolean isReady() {
        // True only in LOADED state. While loadIndex is within fallbackAttempts, any pending
        // adapter blocks readiness; past that limit pending adapters are ignored. A non-null
        // topAdapter alone decides the answer, even when maxAdapter is ready.
        if (this.state == LOADED) {
            MA2BaseAdapter adapter;
            if (this.loadIndex <= this.fallbackAttempts) {
                if (this.pendingAdapters.isEmpty()) {
                    if ((adapter = this.topAdapter) != null) {
                        return 2 == adapter.status && adapter.getBannerView() != null;
                    }

                    if (this.maxAdapter != null) {
                        adapter = this.maxAdapter;
                        return 2 == adapter.status && adapter.getBannerView() != null;
                    }
                }
            } else {
                if ((adapter = this.topAdapter) != null) {
                    return 2 == adapter.status && adapter.getBannerView() != null;
                }
                if (this.maxAdapter != null) {
                    adapter = this.maxAdapter;
                    return 2 == adapter.status && adapter.getBannerView() != null;
                }
            }
        }
        return false;
    }

    public final float getPriceForLevel(short level) {
        if (this.priceTable == null) {
            return 0.0F;
        } else {
            try {
                // highest key that does not exceed the level
                String bestKey = "";
                Iterator keys = this.priceTable.map.keySet().iterator();

                while(true) {
                    String key;
                    do {
                        if (!keys.hasNext()) {
                            if (bestKey.isEmpty()) {
                                return 0.0F;
                            }

                            Float price;
                            return (price = FloatParser.parse(this.priceTable.get(bestKey))) != null ? price : 0.0F;
                        }

                        key = (String)keys.next();
                    } while(level < Short.parseShort(key));

                    bestKey = bestKey.isEmpty() ? key : (Short.parseShort(key) > Short.parseShort(bestKey) ? key : bestKey);
                }
            } catch (Exception e) {
                return 0.0F;
            }
        }
    }

    /**
     * Shows the best ready adapter and returns its view, or returns null and changes nothing.
     * droppedMaxCount is a caller-owned one-element counter: it grows when a ready maxAdapter is
     * dropped for topAdapter and resets to 0 when maxAdapter is shown.
     */
    public final View takeBannerView(short[] droppedMaxCount) {
        if (this.topAdapter != null && 2 == this.topAdapter.status && this.topAdapter.getBannerView() != null) {
            // The adapter shown so far is torn down before the new one takes its place.
            if (this.currentAdapter != null) {
                this.currentAdapter.status = 0;
                this.currentAdapter.destroyBannerView();
                this.currentAdapter.onDestroy();
            }

            this.currentAdapter = this.topAdapter;
            this.topAdapter = null;
            // A ready maxAdapter loses its reference here and is counted; in any other status it
            // is kept.
            if (this.maxAdapter != null && 2 == this.maxAdapter.status) {
                droppedMaxCount[0] += 1;
                this.maxAdapter = null;
            }

            this.currentAdapter.status = 4;
            this.skipAttempts = this.loadIndex;
            this.state = SHOWING;
            if (!this.pendingAdapters.isEmpty()) {
                // Each still-pending adapter is recorded in the session as its network name plus
                // "_mj1", while adaptersLock is held.
                synchronized (this.adaptersLock) {
                    for (MA2BaseAdapter adapter : this.pendingAdapters) {
                        this.sessionState.sessionKeys.add(adapter.getAdNetwork() + "_mj1");
                    }
                }

                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.instance.schedule(this::reportAdHealth, 0L);
                }
            }

            return this.currentAdapter.getBannerView();
        } else if (this.maxAdapter != null && 2 == this.maxAdapter.status && this.maxAdapter.getBannerView() != null) {
            if (this.currentAdapter != null) {
                this.currentAdapter.status = 0;
                this.currentAdapter.destroyBannerView();
                this.currentAdapter.onDestroy();
            }

            this.currentAdapter = this.maxAdapter;
            // maxAdapter stays referenced while it is also currentAdapter; its status becomes 4,
            // so it no longer passes the status 2 checks.
            droppedMaxCount[0] = 0;
            this.currentAdapter.status = 4;
            this.skipAttempts = this.loadIndex;
            this.state = SHOWING;
            if (!this.pendingAdapters.isEmpty()) {
                synchronized (this.adaptersLock) {
                    for (MA2BaseAdapter adapter : this.pendingAdapters) {
                        this.sessionState.sessionKeys.add(adapter.getAdNetwork() + "_mj1");
                    }
                }

                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.instance.schedule(this::reportAdHealthAlt, 0L);
                }
            }

            return this.maxAdapter.getBannerView();
        } else {
            return null;
        }
    }
}
