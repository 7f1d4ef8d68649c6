package ads.max.banner;

import android.app.Activity;
import android.view.View;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import ads.banner.BannerRotator;

import com.calratec.sdk.ma2.MA2BannerViewKeepOne;

/**
 * The MA2 banner (mdt 5 and 6): its view is an MA2BannerViewKeepOne whose rotator runs the
 * waterfall and swaps the banners; the rotator's events become this unit's.
 */
public final class MA2BannerAd extends BannerAdBase {

    public MA2BannerAd(String adId, Activity activity) {
        // The view is built inside the super call, so the listener can only be attached
        // afterwards.
        super(adId, activity, new MA2BannerViewKeepOne(adId, activity));
        ((MA2BannerViewKeepOne) view).setListener(new AdListener2() {
            // Only these five events are forwarded; the rest keep their empty defaults.
            @Override
            public void onAdLoaded(AdBase ad) {
                markLoaded();
            }

            @Override
            public void onAdLoadFailed(String adId, AdError2 error) {
                markFailed(error);
            }

            @Override
            public void onAdDisplayed(AdBase ad) {
                markShowing();
            }

            @Override
            public void onAdClicked(AdBase ad) {
                notifyClicked();
            }

            @Override
            public void onAdDisplayFailed(AdBase ad, AdError2 error) {
                markError(error);
            }
        });
    }

    private BannerRotator rotator() {
        // The cast holds because the constructor always passes an MA2BannerViewKeepOne.
        return ((MA2BannerViewKeepOne) view).bannerManager;
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the view, not from this unit's own state.
        return ((MA2BannerViewKeepOne) view).isReady();
    }

    @Override
    public void loadAd() {
        rotator().schedulePreload();
    }

    @Override
    public void destroyView(View view) {
        // The argument is ignored; the rotator is asked to destroy instead.
        rotator().requestDestroy();
    }

    @Override
    public void resume() {
        rotator().requestResume();
    }

    @Override
    public void pause() {
        rotator().requestPause();
    }

    @Override
    public void setPlacement(String placement) {
        super.setPlacement(placement);
        // The rotator's scene is kept equal to the placement.
        rotator().setScene(placement);
    }
}
