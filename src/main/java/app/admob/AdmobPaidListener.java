/*
 * Handles paid (revenue) events for one loaded interstitial. onPaidEvent stores the value on the
 * slot, converted from micros, and queues trackPaidEvent. trackPaidEvent sends an ad-health show
 * report and an impression JSON through a_2. When the value returned by a_2.iCSAInEt is positive,
 * it also passes that value on through e_2 methods, subject to a_2's switches and
 * MJSDK.getIsUseTenjinRoas. Finally, if MJSDK.callbackExt is set, it calls onAdShown with the
 * country, ad unit, source and value.
 */
package app.admob;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adhealth.AdHealthParamsFactory;
import ads.max.banner.AdapterInfoLogger;

import util.TaskScheduler;

public final class AdmobPaidListener implements OnPaidEventListener {
    /**
     * The ad this listener was attached to. Reports read its unit id and response info rather than
     * the slot's field, which may already be cleared.
     */
    public final InterstitialAd ad;
    public final AdmobLoadCallback loadCallback;

    public AdmobPaidListener(AdmobLoadCallback loadCallback, InterstitialAd ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Converts micros to currency units, so 1,250,000 micros becomes 1.25. The slot's revenue
        // is set synchronously, so any click or close report that comes after this reads the new
        // value.
        AdmobInterstitial.setRevenue(loadCallback.adInterstitial, (double) adValue.getValueMicros() / 1E06);
        TaskScheduler.getInstance().execute(() -> trackPaidEvent(ad, adValue));
    }

    private void trackPaidEvent(InterstitialAd ad, AdValue adValue) {
        JsonMap extras = AdHealthParamsFactory.create("admob", "parent");
        extras.put(loadCallback.adInterstitial.getAdUnitId(), "parentid");
        AdapterResponseInfo adapterResponse = ad.getResponseInfo().getLoadedAdapterResponseInfo();
        if (adapterResponse != null) {
            AdapterInfoLogger.copyAdapterInfo(adapterResponse, extras, "name", "placement");
        }
        if (MJSDK.getIsUseAdHealth()) {
            // Milliseconds since trackShow stamped showRequestTime, or -1 if it has not. trackShow
            // itself runs on the executor, so the stamp may still be 0 here, giving -1.
            int showDuration = 0 != AdmobInterstitial.getLoadTime(loadCallback.adInterstitial) ? (int) (System.currentTimeMillis() - AdmobInterstitial.getLoadTime(loadCallback.adInterstitial)) : -1;
            a_2.aHlSwSc(AdmobInterstitial.getRequestIdOfPaid(loadCallback.adInterstitial), 2, extras.toString(), 0,
                    loadCallback.adInterstitial.getAdUnitId(), AdmobInterstitial.getPlacementOfPaid(loadCallback.adInterstitial),
                    (double) adValue.getValueMicros() / 1E06, ad.getResponseInfo().getResponseId(), "", "", -1, showDuration);
        }

        // JsonMap.put takes the value first and the key second, as it does throughout these files.
        JsonMap impressionInfo = new JsonMap();
        // Any exception while filling the map is swallowed, and the map is still sent with
        // whatever keys were set.
        try {
            impressionInfo.put("interstitial", "adunit_format");                              //ad unit format
            impressionInfo.put((double) adValue.getValueMicros() / 1E06, "publisher_revenue");
            if (ad.getResponseInfo() != null) {
                impressionInfo.put(ad.getResponseInfo().getMediationAdapterClassName(), "network_name");//ad network name
            }
            impressionInfo.put(String.valueOf(adValue.getPrecisionType()), "precision");      //ad eCPM precision
            impressionInfo.put(ad.getAdUnitId(), "adunit_id");
            impressionInfo.put(c_2.getCny(), "country");                                      //country
            impressionInfo.put(ad.getAdUnitId(), "adgroup_id");
        } catch (Exception e) {

        }
        a_2.getInstance().ckSdRi(impressionInfo.toString(), 7);
        // The value for the forwarding below is a_2.iCSAInEt applied to the same currency amount,
        // returned as a float. If it is 0 or less, none of the three forwarding blocks run.
        float revenue = a_2.iCSAInEt((double) adValue.getValueMicros() / 1E06);
        if (revenue > 0f) {
            if (a_2.iFiAIpSVD()) {
                JsonMap firebaseInfo = new JsonMap();
                try {
                    firebaseInfo.put("admob", "ad_platform");
                    // The source name is added only when both the response and its loaded adapter
                    // are present.
                    if (ad.getResponseInfo()!=null && ad.getResponseInfo().getLoadedAdapterResponseInfo()!=null) {
                        firebaseInfo.put(ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName(), "ad_source");
                    }
                    firebaseInfo.put("interstitial", "ad_format");
                    firebaseInfo.put(ad.getAdUnitId(), "ad_unit_name");
                    firebaseInfo.put(revenue, "value");
                    firebaseInfo.put("USD", "currency");
                    e_2.fiE("ad_impression", firebaseInfo.toString());
                } catch (Exception e) {

                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(revenue);
            }

            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                JsonMap tenjinMap = new JsonMap();
                tenjinMap.put(h_2.getNCMx(), "country");
                tenjinMap.put(ad.getAdUnitId(), "ad_unit_id");
                tenjinMap.put("interstitial", "format");
                // The adapter fields come from adapterResponse, read at the top of this method,
                // and are added only when a loaded adapter exists.
                if (adapterResponse!=null) {
                    tenjinMap.put(adapterResponse.getAdSourceId(), "placement");
                    tenjinMap.put(adapterResponse.getAdSourceId(), "network_placement"); //String
                    tenjinMap.put(adapterResponse.getAdSourceName(), "network_name");   //String
                    tenjinMap.put(adapterResponse.getAdSourceInstanceId(), "creative_id");
                }
                tenjinMap.put(String.valueOf(adValue.getPrecisionType()), "revenue_precision");
                tenjinMap.put(revenue, "revenue");
                tenjinMap.put(revenue, "publisher_revenue_decimal");
                // Computed in float, so a revenue of 0.0025 gives about 2500.
                tenjinMap.put( revenue * 1000000f, "publisher_revenue_micro");

                tenjinMap.put("USD", "ad_revenue_currency");
                e_2.tjAIiEe(tenjinMap.toString());
            }
        }

        // This block runs for every paid event, whatever the revenue. Its ecpm value is the
        // micros-based amount as a string, not the value from a_2.iCSAInEt.
        if(MJSDK.callbackExt != null) {
            JsonMap shownInfo = new JsonMap();
            shownInfo.put(c_2.getCny(), "country");
            shownInfo.put(ad.getAdUnitId(), "adunit");
            shownInfo.put("interstitial", "adtype");

            if (adapterResponse != null) {
                shownInfo.put(adapterResponse.getAdSourceId(), "placement");
            }
            shownInfo.put(String.valueOf((double) adValue.getValueMicros() / 1E06), "ecpm");
            MJSDK.callbackExt.onAdShown(shownInfo.toString());
        }
    }
}
