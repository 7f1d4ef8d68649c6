/*
 * Turns a paid-revenue event from the waterfall loader into several interstitial revenue reports.
 * onAdRevenuePaid does no work itself and posts reportRevenue to the delayed scheduler.
 * reportRevenue first sends a JSON summary to the a_2 instance. It then converts the price through
 * a_2.iCSAInEt and, only if the result is positive, sends up to three more reports, each gated by
 * its own a_2 check. Both steps cast the incoming AdData to AdWaterfallLoader.
 */
package app.admob;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import events.AdData;
import events.AdEventListener;

import ads.banner.AdWaterfallLoader;

import org.json.JSONObject;

import util.StringUtils;
import util.TaskScheduler;

public final class AdRevenueReporter implements AdEventListener {

    @Override
    public final void onAdRevenuePaid(AdData ad) {
        // A zero delay still moves the reporting out of the listener callback and into a later
        // pass of the scheduler.
        TaskScheduler.delayed.postDelayed(() -> reportRevenue(ad), 0);
    }

    public static void reportRevenue(AdData ad) {
        JSONObject revenueJson = new JSONObject();
        try {
            revenueJson.put("adunit_format", "interstitial");
            AdWaterfallLoader loader = (AdWaterfallLoader) ad;
            // Zero or negative prices are written as 0, so -0.5 becomes 0 while 0.002 stays 0.002.
            revenueJson.put("publisher_revenue", loader.getAdPriceValue() > 0 ? loader.getAdPriceValue() : 0);
            revenueJson.put("network_name", loader.getAdNetworkName());
            revenueJson.put("adunit_id", loader.adId);
            revenueJson.put("country", c_2.getCny());
            revenueJson.put("adgroup_id", loader.getAdapterId());
        } catch (Exception ignore) {}
        // Sent even if a put above threw, carrying only the fields set before the exception; if
        // the cast on the first loader line fails, the object goes out empty.
        a_2.getInstance().ckSdRi(revenueJson.toString(), a_2.getManT());

        // This cast is outside any try, so an AdData that is not an AdWaterfallLoader throws here,
        // after the first report has already gone out.
        AdWaterfallLoader loader = (AdWaterfallLoader) ad;
        float revenue = a_2.iCSAInEt(loader.getAdPriceValue());
        // A zero or negative converted value skips all three follow-up reports.
        if (revenue > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonMap revJMap = new JsonMap();
                try {
                    revJMap.values.put("ad_platform", "brightads2");
                    revJMap.values.put("ad_source", loader.getAdNetworkName());
                    revJMap.values.put("ad_format", "interstitial");
                    revJMap.values.put("ad_unit_name", loader.adId);
                    revJMap.values.put("value", revenue);
                    revJMap.values.put("currency", "USD");
                    e_2.fiE("ad_impression", revJMap.toJsonString());
                } catch (Exception ignore) {}
            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(revenue);
            }
            boolean tenjinReRoas = MJSDK.getIsUseTenjinRoas();
            // Needs both the SDK-level flag and the a_2 check, and then a non-null current
            // activity as well.
            if (tenjinReRoas && a_2.iTjEtSVD()) {
                if (MJSDK.currentActivity != null) {
                    JsonMap revJMap = new JsonMap();
                    revJMap.values.put("country", h_2.getNCMx());
                    revJMap.values.put("ad_unit_id", loader.adId);
                    revJMap.values.put("format", "INTER");
                    revJMap.values.put("placement", loader.getAdapterId());
                    revJMap.values.put("network_placement", loader.getAdapterId());
                    revJMap.values.put("network_name", loader.getAdNetworkName());
                    revJMap.values.put("revenue_precision", "exact");
                    revJMap.values.put("revenue", revenue);
                    revJMap.values.put("publisher_revenue_decimal", revenue);
                    // Micro units are the float revenue times one million, so 0.0025 becomes
                    // 2500.0.
                    revJMap.values.put("publisher_revenue_micro", revenue * 1_000_000);
                    revJMap.values.put("ad_revenue_currency", "USD");
                    MA2BaseAdapter adapter = loader.currentAdapter;
                    String creativeId;
                    // creativeId is only read when an adapter exists, and a null adapter or a null
                    // or empty ID both fall back to "unknown".
                    if (adapter == null || StringUtils.isNullOrEmpty(creativeId = adapter.getCreativeID())) {
                        creativeId = "unknown";
                    }
                    revJMap.values.put("creative_id", creativeId);
                    e_2.tjAIiEe(revJMap.toJsonString());
                }
            }
        }
    }
}
