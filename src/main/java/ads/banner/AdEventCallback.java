package ads.banner;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * Events an MA2 adapter sends to the waterfall loader that built it. The adapters name the same
 * events in several ways; each other name hands on to the event it means.
 */
public interface AdEventCallback {
    /**
     * The required methods are the events every alias below ends in, so an implementor writes only
     * these.
     */
    void onLoadFailed(MA2BaseAdapter adapter, String message);

    void onLoaded(MA2BaseAdapter adapter);

    /** The ad was closed. */
    void onClosed(MA2BaseAdapter adapter);

    /** A paid or impression event: the show can be reported with its revenue. */
    void onRevenue(MA2BaseAdapter adapter);

    /** The full-screen ad was dismissed: the adapter is done with. */
    void onDismissed(MA2BaseAdapter adapter);

    /** A click on the ad (the loader's notifyClicked). */
    void onDisplayed(MA2BaseAdapter adapter);

    /** The ad is on screen. */
    void onShowStart(MA2BaseAdapter adapter);

    void onShowFailed(MA2BaseAdapter adapter, String message);

    /** The video played to its end: the reward is earned. */
    void onEnd();

    /** A loaded ad that may no longer be shown. */
    default void onExpired(MA2BaseAdapter adapter) {
        // Only marks the adapter; no loader method runs.
        adapter.status = MA2BaseAdapter.MJ_ADS_STATUS_LOAD_EXPIRED;
    }

    /**
     * Both load failure names end in onLoadFailed.
     */
    default void onFailed(MA2BaseAdapter adapter, String message) { onLoadFailed(adapter, message); }
    default void onAdLoadFailed(MA2BaseAdapter adapter, String message) { onLoadFailed(adapter, message); }
    default void onAdLoaded(MA2BaseAdapter adapter) { onLoaded(adapter); }
    default void onAdClosed(MA2BaseAdapter adapter) { onClosed(adapter); }
    /**
     * Paid, impression and shown all count as the revenue event, so one show can arrive as
     * several.
     */
    default void onPaid(MA2BaseAdapter adapter) { onRevenue(adapter); }
    default void onImpression(MA2BaseAdapter adapter) { onRevenue(adapter); }
    default void onAdShown(MA2BaseAdapter adapter) { onRevenue(adapter); }
    /**
     * Every click name goes to onDisplayed, which the loader treats as the click.
     */
    default void onClicked(MA2BaseAdapter adapter) { onDisplayed(adapter); }
    default void onClick(MA2BaseAdapter adapter) { onDisplayed(adapter); }
    default void onAdClicked(MA2BaseAdapter adapter) { onDisplayed(adapter); }
    default void onShown(MA2BaseAdapter adapter) { onShowStart(adapter); }
    default void onAdShowStart(MA2BaseAdapter adapter) { onShowStart(adapter); }
    default void onAdShowFailed(MA2BaseAdapter adapter, String message) { onShowFailed(adapter, message); }
    /**
     * A generic error is always taken as a show failure.
     */
    default void onError(MA2BaseAdapter adapter, String message) { onShowFailed(adapter, message); }
    /**
     * Both reward names end in onEnd, which takes no adapter.
     */
    default void onRewarded() { onEnd(); }
    default void onReward() { onEnd(); }
}
