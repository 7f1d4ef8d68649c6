package ads.max.banner;

import com.google.android.gms.ads.AdapterResponseInfo;

import json.JsonMap;

/**
 * Copies the ad source that served a GMA ad into a health report, as the MAX units put the
 * network name and placement.
 */
public final class AdapterInfoLogger {
    private AdapterInfoLogger() {
    }

    public static void copyAdapterInfo(AdapterResponseInfo info, JsonMap report, String nameKey, String placementKey) {
        // Value first, key second, the order JsonMap.put takes them in.
        report.put(info.getAdSourceName(), nameKey);
        report.put(info.getAdSourceInstanceId(), placementKey);
    }
}
