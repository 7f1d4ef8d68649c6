package ads.max.banner;

import android.app.Activity;
import android.view.View;

import ads.AdBase;

/**
 * A banner unit around one view that a_2 places on screen. An Amazon bid handed in by the
 * fallback merger waits in pendingAd until the next load sends it (loadState 2), and the load that
 * consumed it sets loadState 3.
 */
public abstract class BannerAdBase extends AdBase {
    public final View view;
    public Object pendingAd;
    /**
     * 0 until a pending bid is sent (2) or consumed (3).
     */
    public int loadState = 0;
    public String placement;

    public BannerAdBase(String adId, Activity activity, View view) {
        super(adId, activity);
        this.view = view;
    }

    public abstract void loadAd();

    public abstract void destroyView(View view);

    public abstract void resume();

    public abstract void pause();

    /**
     * setAd and setLoadedAd both just store the ad in pendingAd.
     */
    public void setAd(Object ad) {
        pendingAd = ad;
    }

    public void setLoadedAd(Object ad) {
        pendingAd = ad;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * The same view for the unit's whole life.
     */
    public final View getView() {
        return view;
    }
}
