package app.visibility;

import java.util.ArrayList;

import ads.AdListener2;

/**
 * Feeds Amazon APS bids to a list of ad units: items are the Amazon bid items (AmazonAdBase),
 * banners the units that send the bids with their next load. adListener watches those units'
 * loads; the scheduler or banner loader that drives them hands their events on to it.
 */
public abstract class VisibilityHandlerBase {
    public final ArrayList banners;
    public final ArrayList items;
    /**
     * Stays null until a subclass or its driver sets it.
     */
    public AdListener2 adListener;

    public VisibilityHandlerBase(ArrayList banners, ArrayList items) {
        // Both lists are kept by reference, so later changes by the caller are seen here.
        this.banners = banners;
        this.items = items;
    }
}
