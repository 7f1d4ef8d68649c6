package ads.max.banner;

import android.app.Activity;

import com.facebook.m.t.s.a_2;

import sql.render.JsonParser;

import util.StringUtils;

/**
 * The AdMob banner of mdt 7: an AdMob banner whose unit id remote config may replace
 * (a_2.rAobClCI(1)), as the mdt 7 interstitial and rewarded units do with slots 2 and 3.
 */
public final class AdMobBannerAd extends BannerAd {

    public AdMobBannerAd(String adId, Activity activity) {
        // The id has to be chosen before super runs, so it comes from a static helper.
        super(configuredId(adId), activity);
    }

    private static String configuredId(String adId) {
        String id = JsonParser.parse(a_2.rAobClCI(1)).getString("id");
        // An empty configured id keeps the id passed in.
        return StringUtils.isEmpty(id) ? adId : id;
    }
}
