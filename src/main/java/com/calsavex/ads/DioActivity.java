package com.calsavex.ads;

import android.os.Bundle;
import android.util.Log;

import ad.html.InterstitialPlacement;
import ad.provider.AdActivity;

import com.calsavex.ads.ads.BaseAd;

/**
 * Shows a full-screen ad ("renderAdComponents": the ad of the given placement and request) or
 * opens a clicked link ("redirect"). It releases the ad lock when it ends.
 */
public class DioActivity extends AdActivity {
    private BaseAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras act as an empty bundle, so the lookups below give null instead of
        // throwing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if ("redirect".equals(extras.getString("cmd"))) {
            // Only the key's presence is checked; an "appId" mapped to null still picks openApp.
            if (extras.containsKey("appId")) {
                openApp(extras.getString("clk"), extras.getString("appId"), extras.getString("cpnId"));
            } else {
                openLink(extras.getString("clk"));
            }
            // Returns before any ad is set, so onDestroy releases no lock for a redirect.
            return;
        }
        try {
            // Any failure in this lookup chain, such as an unknown placement or request id, lands
            // in the catch and ends the activity.
            ad = Controller.getInstance().getPlacement(extras.getString("placementId"))
                    .getAdRequest(extras.getString("requestId")).getAdResult().getCurrentAd();
            ad.setTrackingCallback(new BaseAd.TrackingCallback() {
                @Override
                public void onTrackingEvent() {
                    // A tracking event ends the activity, which closes the ad in onDestroy.
                    finish();
                }
            });
            ad.prepare(this);
        } catch (Exception e) {
            Controller.getInstance().log("Cannot show ad: " + e, Log.ERROR, "DioActivity");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad instanceof InterstitialPlacement) ((InterstitialPlacement) ad).resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ad instanceof InterstitialPlacement) ((InterstitialPlacement) ad).pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lock is released here only when an ad was found.
        if (ad != null) {
            ad.close();
            ad.release();
            Controller.getInstance().releaseAdLock();
        }
    }
}
