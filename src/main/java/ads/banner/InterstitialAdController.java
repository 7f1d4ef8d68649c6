/*
 * Builds interstitial adapters from a JSON config read through a_2 with argument 2. loadConfig,
 * run from the constructor, reads the config once, sets the retry limits and decides whether the
 * Amazon adapter is the video kind. createAdapters may reread the config, then creates the MAX
 * adapter and, when an Amazon config exists, an Amazon one.
 */
package ads.banner;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterInterstitialVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitialDoublePingPong;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import json.JsonMap;

import sql.render.JsonParser;

import util.StringUtils;

public final class InterstitialAdController extends AdControllerBase {
    /**
     * Set only when the config's "aps" value is positive; selects
     * MA2AmazonAdapterInterstitialVideo.
     */
    public boolean amazonVideo = false;
    public JsonMap amazonConfig;

    public InterstitialAdController(String tag, Activity activity) {
        super(tag, activity);
        this.loadConfig();
    }

    @Override
    public final void createAdapters() {
        String configString;
        // getManT() 5 rereads rScdACiIo(2), 6 reads rScdACiIoBE(2), and other values keep the
        // config from loadConfig. The reread does not update amazonVideo or amazonConfig.
        if (5 == a_2.getManT()) {
            configString = a_2.rScdACiIo(2);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logError("ma2 inter config error");
                return;
            }

            this.config = JsonParser.parse(configString);
        } else if (6 == a_2.getManT()) {
            configString = a_2.rScdACiIoBE(2);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logError("ma3 inter config error");
                return;
            }

            this.config = JsonParser.parse(configString);
        }

        if (this.config != null && this.activityRef.get() != null) {
            // An "id1" key selects MA2MaxAdapterInterstitialDoublePingPong, otherwise the plain
            // MAX adapter.
            if (this.config.containsKey("id1")) {
                this.maxAdapter = new MA2MaxAdapterInterstitialDoublePingPong(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.config), this.maxEventListener);
            } else {
                this.maxAdapter = new MA2MaxAdapterInterstitial(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.config), this.maxEventListener);
            }

            // Here the Amazon adapter depends only on the "load" section; "aps" just picks its
            // kind.
            if (this.amazonConfig != null) {
                if (this.amazonVideo) {
                    this.amazonAdapter = new MA2AmazonAdapterInterstitialVideo(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.amazonConfig), this.baseEventListener);
                } else {
                    this.amazonAdapter = new MA2AmazonAdapterInterstitial(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.amazonConfig), this.baseEventListener);
                }
            }

        }
    }

    public final void loadConfig() {
        // adType3 is set even when the config is already loaded and the read is skipped.
        this.adType3 = 2;
        if (this.config == null) {
            String configString = a_2.rScdACiIo(2);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logError("ma2 inter config error");
                return;
            }

            this.config = JsonParser.parse(configString);
            if (this.config.containsKey("mc")) {
                // "mc" is narrowed to short for fallbackAttempts; "rl" fills maxLoadAttempts.
                this.fallbackAttempts = (short)this.config.getInt("mc");
            }

            if (this.config.containsKey("rl")) {
                this.maxLoadAttempts = this.config.getInt("rl");
            }

            if (this.config.containsKey("aps") && this.config.getInt("aps") > 0) {
                this.amazonVideo = true;
            }

            this.amazonConfig = this.config.getMap("load");
        }

    }
}
