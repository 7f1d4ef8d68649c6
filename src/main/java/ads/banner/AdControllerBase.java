package ads.banner;

import android.app.Activity;

import ads.AdError2;

import banner.BannerControllerBase;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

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

    @Override
    protected JsonMap slotConfig() {
        return this.config;
    }

    /** The adapter a show would use: the top priority loaded one, else MAX. */
    private MA2BaseAdapter loadedAdapter() {
        // Status 2 is loaded; the top priority adapter wins over MAX when both are.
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
        // Needs the controller in LOADED as well as a loaded adapter that reports itself ready.
        return LOADED == this.state && adapter != null && adapter.isReady();
    }

    /**
     * Shows the loaded adapter; the adapters loaded so far count as used (skipAttempts), so the
     * next round loads afresh.
     */
    public final void show(String placement) {
        MA2BaseAdapter adapter = loadedAdapter();
        if (adapter == null) {
            // Nothing loaded: reported as error 114, and no adapter is touched.
            markError(new AdError2(114, "ads not ready to show"));
            return;
        }
        setPlacement(placement);
        this.currentAdapter = adapter;
        // Status 4 marks the adapter as taken by this show, so loadedAdapter no longer returns it.
        adapter.status = 4;
        // With loadIndex 3, the three attempts made so far count as used.
        this.skipAttempts = this.loadIndex;
        this.state = SHOWING;
        // the show report's elapsed time runs from here, as a banner's runs from its impression
        this.loadStartTime = System.currentTimeMillis();
        adapter.show();
    }

    /** The shown adapter was destroyed: the controller may load again. */
    public final void onAdapterReleased() {
        // Only the state is reset; currentAdapter still refers to the released adapter.
        this.state = IDLE;
    }
}
