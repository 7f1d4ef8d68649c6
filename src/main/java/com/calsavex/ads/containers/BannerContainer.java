/*
 * Wraps one banner ad in a centered RelativeLayout that the host can add to its own layout.
 * getContainer builds the wrapper lazily through render, which asks the AdProvider for the ad
 * under the unit id, checks that it is a Banner, prepares it and takes its view. render then sizes
 * that view from the ad's dimensions. The wrapper stays null whenever the lookup throws or no view
 * was produced, so the next getContainer call tries again from the start.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.DioSdkException;

public class BannerContainer {
    private View adView;
    private Context context;
    private BaseAd ad;
    private RelativeLayout container;
    private String adUnitId;
    private AdProvider adProvider;

    public BannerContainer(Context context, AdProvider adProvider, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adProvider = adProvider;
    }

    /**
     * A null ad is ignored and a non-Banner ad throws. Skippable ads skip prepare but still hand
     * over their view. Errors from prepare or getView are only logged, so adView keeps its earlier
     * value (null on a first load), and render then builds nothing.
     */
    private void loadBanner(BaseAd ad) throws DioSdkException {
        if (ad != null) {

            if (ad instanceof Banner) {
                this.ad = ad;
                try {
                    if (!ad.isSkippable()) {
                        this.ad.prepare(this.context);
                    }
                    this.adView = ((Banner) this.ad).getView();
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
                }
            } else {
                throw new DioSdkException("Cannot load ad, current ad unit is not a banner");
            }
        }

    }

    public void render() {
        try {
            this.loadBanner(adProvider.getAdUnit(adUnitId).getAdContent().getAd());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (this.ad != null && adView != null) {

            // getWidth and getHeight are in dp; the view is sized in pixels.
            int width = BaseAd.dpToPx(ad.getWidth());
            int height = BaseAd.dpToPx(ad.getHeight());


            RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(width, height);
            adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(adViewParams);

            container = new RelativeLayout(context);

            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(containerParams);

            // A View can have only one parent, so it is detached from any earlier container first;
            // addView would throw otherwise.
            if (this.adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            container.addView(adView);
        }
    }

    public View getContainer() {
        if (this.container == null) {
            render();
        }
        return this.container;
    }
}
