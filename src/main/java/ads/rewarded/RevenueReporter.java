/*
 * Sends revenue data for rewarded impressions from an ad waterfall to several reporting sinks.
 * onAdRevenuePaid posts reportRevenue with zero delay. reportRevenue casts the AdData to
 * AdWaterfallLoader and sends the adjustExtraData map through ckSdRi. Only when a_2.iCSAInEt
 * yields a positive value does it also send the Firebase impression event, the e_2.fEAIsn call and
 * the Tenjin payload, each behind its own flag.
 */
package ads.rewarded;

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

/**
 * 收益上报监听器，处理 Firbase 及 Tenjin 平台的广告数据监控
 *
 * */
public final class RevenueReporter implements AdEventListener {

    private static final String AD_TYPE = "rewardvideo";
    private static final String CURRENCY = "USD";
    private static final float MICRO = 1000000F;

    public static void reportRevenue(AdData adData) {

        JSONObject adjustExtraData = new JSONObject();
        try {
            adjustExtraData.put("adunit_format", AD_TYPE);
            // adData must be an AdWaterfallLoader. A failed cast here is swallowed by the catch,
            // but the second cast below sits outside any try and throws ClassCastException.
            AdWaterfallLoader loader = (AdWaterfallLoader) adData;
            adjustExtraData.put("publisher_revenue", loader.getAdPriceValue() > 0 ? loader.getAdPriceValue() : 0.0d);
            adjustExtraData.put("network_name", loader.getAdNetworkName());
            adjustExtraData.put("adunit_id", loader.adId);
            adjustExtraData.put("country", c_2.getCny());
            adjustExtraData.put("adgroup_id", loader.getAdapterId());
        } catch (Exception ignored) {

        }
        // The MAX adapter passes 3 as the second argument; here the value comes from
        // a_2.getManT().
        a_2.getInstance().ckSdRi(adjustExtraData.toString(), a_2.getManT());

        AdWaterfallLoader loader = (AdWaterfallLoader) adData;
        // Firbase Revenue事件，广告收益数据上报
        float fireb_revenue = a_2.iCSAInEt(loader.getAdPriceValue());
        if (fireb_revenue > 0) {
            if (a_2.iFiAIpSVD()) {
                JsonMap firebaseRevParams = new JsonMap();
                try {
                    firebaseRevParams.map.put("ad_platform", "sampleads2");
                    firebaseRevParams.map.put("ad_source", loader.getAdNetworkName());
                    firebaseRevParams.map.put("ad_format", AD_TYPE);
                    firebaseRevParams.map.put("ad_unit_name", loader.adId);
                    firebaseRevParams.map.put("value", fireb_revenue);
                    firebaseRevParams.map.put("currency", CURRENCY);
                    e_2.fiE("ad_impression", firebaseRevParams.toJsonString());
                } catch (Exception ex) {
                }
            }

            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(fireb_revenue);
            }

            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                JsonMap tjParams = new JsonMap();
                tjParams.map.put("country", h_2.getNCMx());
                tjParams.map.put("ad_unit_id", loader.adId);
                tjParams.map.put("format", "REWARDED");
                // Both placement fields carry the adapter id, while format and revenue_precision
                // are fixed strings.
                tjParams.map.put("placement", loader.getAdapterId());
                tjParams.map.put("network_placement", loader.getAdapterId());
                tjParams.map.put("network_name", loader.getAdNetworkName());
                tjParams.map.put("revenue_precision", "exact");
                tjParams.map.put("revenue", fireb_revenue);
                tjParams.map.put("publisher_revenue_decimal", fireb_revenue);
                tjParams.map.put("publisher_revenue_micro", fireb_revenue * MICRO);
                tjParams.map.put("ad_revenue_currency", CURRENCY);
                MA2BaseAdapter currentAdapter = loader.currentAdapter;
                String creativeId;
                // Falls back to "unknown" when no adapter is current or its creative id is empty.
                // The assignment inside the condition runs only when currentAdapter is non-null.
                if (currentAdapter == null || StringUtils.isEmpty(creativeId = currentAdapter.getCreativeID())) {
                    creativeId = "unknown";
                }
                tjParams.map.put("creative_id", creativeId);
                e_2.tjAIiEe(tjParams.toJsonString());
            }
        }

    }

    @Override
    public final void onAdRevenuePaid(final AdData adData) {

        // Posted with zero delay instead of being run inline, so reporting happens outside the
        // caller's frame.
        TaskScheduler.queue.postDelayed(() -> reportRevenue(adData), 0L);
    }
}
