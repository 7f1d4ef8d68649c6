package ads;

/**
 * Listener of one ad unit's lifecycle, the same for every unit, loader and controller. AdBase posts
 * markLoaded as onAdLoaded, markFailed as onAdLoadFailed, markShowing (the ad is on screen) as
 * onAdDisplayed, notifyClicked as onAdClicked, markIdle and markClosed (the ad left
 * the screen) as onAdHidden, markError as onAdDisplayFailed and markPlaying (reward earned, video
 * completed) as onUserRewarded. Every method does nothing unless overridden.
 */
public interface AdListener2 {
    /**
     * Defaults let an implementor override only the events it needs, as MA2BannerAd does with
     * five.
     */
    default void onAdLoaded(AdBase ad) {}

    /**
     * Unlike the other events, this one gets the ad id, not the unit.
     */
    default void onAdLoadFailed(String adId, AdError2 error) {}

    default void onAdDisplayed(AdBase ad) {}

    default void onAdClicked(AdBase ad) {}

    default void onAdHidden(AdBase ad) {}

    default void onAdDisplayFailed(AdBase ad, AdError2 error) {}

    default void onUserRewarded(AdBase ad) {}

    default void onAdInfo(AdBase ad) {}

    /** A banner slot of the MA2 rotator failed its request. */
    default void onAdRequestFailed(AdBase ad) {}

    default void onAdExpanded(AdBase ad) {}

    default void onAdCollapsed(AdBase ad) {}
}
