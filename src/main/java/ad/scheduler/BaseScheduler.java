package ad.scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdListener2;
import ads.AdUnit;

/**
 * A pool of full-screen units of one ad type (2 interstitial, 3 rewarded) with the retry ladder
 * its loads wait on.
 */
public abstract class BaseScheduler {
    public final List<AdUnit> ads;
    /** Retry delays in milliseconds, indexed by consecutive failures. */
    public final List<Integer> delays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    /** The ad type a_2.ccANLa is asked about before every load. */
    public final int adType;
    /**
     * Zero until the first show.
     */
    public long lastShowTime = 0L;
    /** Minimum milliseconds between two shows. */
    public int interval = 0;
    /** The Amazon fallback merger's listener, told of every load of these units. */
    public AdListener2 mergeListener;

    /**
     * The list is held as given, so the caller's list and this pool are the same object.
     */
    public BaseScheduler(int adType, ArrayList ads) {
        this.adType = adType;
        this.ads = ads;
    }

    public abstract void load(AdListener2 listener);

    /** Hands every unit's events to the listener and starts loading. */
    public final void setCallback(AdListener2 listener) {
        // Setting the callback also starts loading at once.
        load(listener);
    }
}
