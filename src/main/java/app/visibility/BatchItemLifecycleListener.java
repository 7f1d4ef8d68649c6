package app.visibility;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import ads.AdUnit;
import app.ads.amazon.AmazonAdBase;

/**
 * Listener of one Amazon bid item of a BatchVisibilityHandler: a bid goes to every full-screen
 * unit for its next load, and a failed bid goes back through the handler for a delayed retry.
 */
public final class BatchItemLifecycleListener implements AdListener2 {
    public final BatchVisibilityHandler handler;
    public final AmazonAdBase item;

    public BatchItemLifecycleListener(BatchVisibilityHandler handler, AmazonAdBase item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onAdLoaded(AdBase ad) {
        Object response = item.adResponse;
        // Every unit in banners gets the same bid response, and sends it with its next load.
        for (Object unit : handler.banners) {
            ((AdUnit) unit).amazonResponse = response;
        }
        // After handing out, the bid lives only on the units; the item keeps none of it.
        item.adResponse = null;
    }

    @Override
    public void onAdLoadFailed(String adId, AdError2 error) {
        // The handler decides when this item's bid is retried.
        handler.onItemVisibilityChanged(item);
    }
}
