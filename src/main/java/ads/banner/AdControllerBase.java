package ads.banner;

import android.app.Activity;

import ads.AdError2;

import banner.BannerControllerBase;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import java.util.ArrayList;

import json.JsonMap;

/**
 * Base of the MA2 full-screen controllers (interstitial slot 2, rewarded slot 3): the waterfall
 * round of BannerControllerBase, plus readiness and show for one full-screen ad. The MA2
 * units listen to it through AdBase.listener (see ads.AdListener2 for the events) and receive its
 * revenue through loadListener.
 */
public abstract class AdControllerBase extends BannerControllerBase {
    /** The slot's config from a_2.rScdACiIo(slot). */
    public JsonMap config;

    public AdControllerBase(String tag, Activity activity) {
        super(tag, activity);
    }

    /**
     * The same gate as a banner controller's: no config, loading or loaded stops a new round.
     */
    public AdError2 checkAvailability() {
        if (this.config == null) {
            return new AdError2(101, "checkLoadAd unknown error, not init second");
        }
        switch (this.state) {
            case 1:
                return new AdError2(111, "ad is loading");
            case 2:
                return new AdError2(112, "ad already loaded");
            case 0:
            case 3:
            case 4:
            case 5:
                return null;
            default:
                return new AdError2(101, "checkLoadAd unknown error");
        }
    }

    public int getWaterfallStep() {
        // An Amazon adapter in status 1 or 6 decides the step before any MAX or fallback adapter
        // is checked.
        if (this.amazonAdapter != null) {
            if (this.amazonAdapter.status == 1) {
                return 1;
            }
            if (this.amazonAdapter.status == 6) {
                return 6;
            }
        }
        if (this.config == null) {
            return 6;
        }
        // Past fallbackAttempts, adapters whose load index is at or below skipAttempts, the index
        // of the last shown ad, count as stale.
        if (this.loadIndex > this.fallbackAttempts) {
            if (this.maxAdapter != null) {
                if (this.maxAdapter.status == 1) {
                    return 1;
                }
                if (this.maxAdapter.status == 2) {
                    return 2;
                }
                if (this.maxAdapter.status == 6) {
                    return 6;
                }
            }
            if (this.pendingAdapters.isEmpty()) {
                if (this.topAdapter != null) {
                    // A stale top adapter gives step 0 so a fresh load can start, a fresh one
                    // gives 2.
                    if (this.topAdapter.getLoadIndex() <= this.skipAttempts) {
                        return 0;
                    }
                    return 2;
                }
                return 3;
            }
            int step;
            if (this.topAdapter != null) {
                if (this.topAdapter.getLoadIndex() <= this.skipAttempts) {
                    step = 0;
                } else {
                    return 2;
                }
            } else {
                step = 3;
            }
            synchronized (this.adaptersLock) {
                // Any pending adapter newer than skipAttempts means a load is still in progress.
                for (MA2BaseAdapter adapter : (ArrayList<MA2BaseAdapter>) this.pendingAdapters) {
                    if (adapter.getLoadIndex() <= this.skipAttempts) continue;
                    return 1;
                }
            }
            return step;
        }
        // Within fallbackAttempts, any pending adapter means loading, and a top adapter means
        // loaded.
        if (this.maxAdapter != null) {
            if (this.maxAdapter.status == 1) {
                return 1;
            }
            if (this.maxAdapter.status == 6) {
                return 6;
            }
        }
        if (!this.pendingAdapters.isEmpty()) {
            return 1;
        }
        if (this.topAdapter != null) {
            return 2;
        }
        if (this.maxAdapter != null && 2 == this.maxAdapter.status) {
            return 2;
        }
        return 3;
    }

    /** The adapter a show would use: the top priority loaded one, else MAX. */
    private MA2BaseAdapter loadedAdapter() {
        if (this.topAdapter != null && 2 == this.topAdapter.status) {
            return this.topAdapter;
        }
        if (this.maxAdapter != null && 2 == this.maxAdapter.status) {
            return this.maxAdapter;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        MA2BaseAdapter adapter = loadedAdapter();
        return 2 == this.state && adapter != null && adapter.isReady();
    }

    /**
     * Shows the loaded adapter; the adapters loaded so far count as used (skipAttempts), so the
     * next round loads afresh.
     */
    public final void show(String placement) {
        MA2BaseAdapter adapter = loadedAdapter();
        if (adapter == null) {
            markError(new AdError2(114, "ads not ready to show"));
            return;
        }
        setPlacement(placement);
        this.currentAdapter = adapter;
        adapter.status = 4;
        this.skipAttempts = this.loadIndex;
        this.state = 4;
        adapter.show();
    }

    /** The shown adapter was destroyed: the controller may load again. */
    public final void onAdapterReleased() {
        this.state = IDLE;
    }
}
