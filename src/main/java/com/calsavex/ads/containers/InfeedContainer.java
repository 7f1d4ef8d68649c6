/*
 * Places an in-feed ad view into a ViewGroup the caller supplies, such as one made by
 * createLayout. bind fetches the ad for the unit id from the AdProvider, loads it through
 * loadInfeed, and then sizes the view. It uses either the screen width or a fixed 300 by 250 dp
 * box. The bound flag makes bind one-shot: it is set only after the view has been added, so a
 * failed attempt is retried on the next bind call.
 */
package com.calsavex.ads.containers;

import ad.html.AspectRatioAd;
import ad.html.ViewProvider;
import ad.provider.AdSettings;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public class InfeedContainer {
    private BaseAd ad;
    private View adView;
    private Context context;
    private AdProvider adProvider;
    private String adUnitId;
    private boolean bound;

    public InfeedContainer(Context context, AdProvider adProvider, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adProvider = adProvider;
        bound = false;
    }

    /**
     * Accepts only ads that implement ViewProvider; anything else throws, and null does nothing.
     * Internal and view errors are logged and leave adView unset. Skippable ads skip prepare but
     * still hand over their view.
     */
    private void loadInfeed(BaseAd ad) throws DioSdkException {
        if (ad != null) {
            if (ad instanceof ViewProvider) {
                this.ad = ad;
                try {
                    if (!ad.isSkippable()) {
                        this.ad.prepare(context);
                    }

                    this.adView = ((ViewProvider) this.ad).getView();

                } catch (DioSdkInternalException e) {
                    Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
                } catch (AdViewException e) {
                    Log.e(this.getClass().getSimpleName(), "Player is not defined");
                }


            } else {
                throw new DioSdkException("trying to load a non-infeed ad as infeed");
            }
        }

    }

    public static RelativeLayout createLayout(Context context) {
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(viewParams);
        return container;
    }

    public void bind(ViewGroup view) {
        if (bound) return;

        try {
            this.loadInfeed(adProvider.getAdUnit(adUnitId).getAdContent().getAd());
        } catch (DioSdkException e) {
            Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
        }

        // adView is null when prepare or getView failed.
        if (ad == null || adView == null) return;

        int adHeight;
        // bind requires the provider to also implement AdSettings, because both layout flags are
        // read through this cast.
        boolean fullWidth = ((AdSettings)adProvider).isFullWidth();
        boolean keepAspectRatio = ((AdSettings)adProvider).isKeepAspectRatio();

        RelativeLayout.LayoutParams adViewLayoutParams;

        if (fullWidth) {
            int parentWidth = Controller.getInstance().deviceInfo.getScreenWidth();
            if (keepAspectRatio && ad instanceof AspectRatioAd) {
                // Height follows the ad's own proportions: a 320 by 480 ad on a 1080-pixel screen
                // gives 480 / 320 = 1.5 and a height of 1620. The float cast avoids integer
                // division, which would give 1 here.
                float aspectRatio = (float) ad.getHeight() / ad.getWidth();
                adHeight = (int)(parentWidth * aspectRatio);
            } else {
                // Without a usable aspect ratio the height is about five-sixths of the screen
                // width, truncated to an int.
                adHeight = (int)(parentWidth * 0.8333333F);
            }

            adViewLayoutParams = new RelativeLayout.LayoutParams(parentWidth, adHeight);
        } else {
            adViewLayoutParams = new RelativeLayout.LayoutParams(BaseAd.dpToPx(300), BaseAd.dpToPx(250));
        }
        adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        adView.setLayoutParams(adViewLayoutParams);

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The supplied container stretches to full width and wraps the ad's height.
        view.setLayoutParams(containerLayoutParams);

        ViewGroup adViewParent = (ViewGroup) adView.getParent();
        if (adViewParent != null) {
            adViewParent.removeView(adView);
        }

        view.addView(adView);
        bound = true;
    }
}
