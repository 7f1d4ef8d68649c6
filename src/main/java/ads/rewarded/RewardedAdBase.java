package ads.rewarded;

import android.app.Activity;

import java.util.HashMap;

import ads.AdUnit;

/**
 * A rewarded unit, gated by AdUnit like the interstitial slots. One instance per ad id, shared by
 * every placement that names it (AdManager.createRewardAd).
 */
public abstract class RewardedAdBase extends AdUnit {
    public static final Object instanceLock = new Object();
    /**
     * Reads and writes of instances belong under instanceLock, since HashMap is not thread-safe.
     */
    public static final HashMap<String, RewardedAdBase> instances = new HashMap<>();

    public RewardedAdBase(String adId, Activity activity) {
        super(adId, activity);
    }

    @Override
    public void prepareAd() {
    }

    public void destroy() {
    }
}
