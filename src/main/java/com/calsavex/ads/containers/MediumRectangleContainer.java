/*
 * Wraps one MediumRectangleAd in a centered RelativeLayout. getContainer calls render when no
 * container exists yet. render fetches the ad for the unit id, prepares it and sizes its view from
 * the ad's dp width and height. Any failure during lookup or loading leaves the container null, so
 * the next getContainer call retries from the start.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.MediumRectangleAd;
import com.calsavex.ads.exceptions.DioSdkException;

public class MediumRectangleContainer {
    private View adView;
    private Context context;
    private BaseAd ad;
    private RelativeLayout container;
    private String adUnitId;
    private AdProvider adProvider;

    public MediumRectangleContainer(Context context, AdProvider adProvider, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adProvider = adProvider;
    }

    /**
     * Rejects any ad that is not a MediumRectangleAd with an exception, and ignores null. prepare
     * is skipped for skippable ads. Any error from prepare or getView is logged and leaves adView
     * as it was, null on a first load, in which case render builds no container.
     */
    private void loadMediumRectangle(BaseAd ad) throws DioSdkException {
        if (ad != null) {

            if (ad instanceof MediumRectangleAd) {
                this.ad = ad;
                try {
                    if (!ad.isSkippable()) {
                        this.ad.prepare(this.context);
                    }
                    this.adView = ((MediumRectangleAd) this.ad).getView();
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
                }
            } else {
                throw new DioSdkException("Cannot load ad, current ad unit is not a MediumRectangle");
            }
        }

    }

    public void render() {
        try {
            this.loadMediumRectangle(adProvider.getAdUnit(adUnitId).getAdContent().getAd());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (ad != null && this.adView != null) {

            // The ad reports its size in dp; converting to pixels keeps the same physical size on
            // any screen density.
            int width = BaseAd.dpToPx(ad.getWidth());
            int height = BaseAd.dpToPx(ad.getHeight());

            RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                    width, height
            );
            adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.adView.setLayoutParams(adViewLayoutParams);

            this.container = new RelativeLayout(this.context);

            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            this.container.setLayoutParams(containerLayoutParams);

            // The view is detached from any earlier parent first, since a View can belong to only
            // one ViewGroup and addView would throw otherwise.
            if (this.adView.getParent() != null) {
                ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            }

            this.container.addView(this.adView);
        }
    }

    public View getContainer() {
        if (this.container == null) {
            render();
        }
        return this.container;
    }
}
