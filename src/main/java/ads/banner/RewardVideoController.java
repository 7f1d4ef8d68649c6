/*
 * Builds reward-video adapters from a JSON config read through a_2 with argument 3, keeping one
 * controller per tag in a static map. loadConfig runs from the constructor and sets the retry
 * limits. Only a positive "aps" value turns on the Amazon side and stores its "load" config.
 * createAdapters may reread the config, then creates the MAX adapter and, when both Amazon
 * settings are present, an Amazon one.
 */
package ads.banner;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterRewardVideoDoublePingPong;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import java.util.HashMap;

import json.JsonMap;

import sql.render.JsonParser;

import util.StringUtils;

public final class RewardVideoController extends AdControllerBase {

    public JsonMap amazonConfig;
    public boolean amazonEnabled = false;

    /**
     * Controllers keyed by tag; getInstance reads and writes it only while holding lock.
     */
    public static HashMap instances = new HashMap<>();
    public static final Object lock = new Object();

    public RewardVideoController(String tag, Activity activity) {
        super(tag, activity);
        loadConfig();
    }

    /**
     * Returns the cached controller for tag, or creates and stores one, all under lock so two
     * callers cannot create two controllers for one tag. The activity is used only on first
     * creation; later calls get the controller bound to the first activity.
     */
    public static RewardVideoController getInstance(String tag, Activity activity) {
        RewardVideoController controller;
        synchronized (lock) {
            controller = (RewardVideoController)instances.get(tag);
            if (controller != null) {
                return controller;
            }
            controller = new RewardVideoController(tag, activity);
            instances.put(tag, controller);
        }
        return controller;
    }

    @Override
    public final void createAdapters() {
        String configString;
        // 5 rereads rScdACiIo(3), 6 reads rScdACiIoBE(3), and other values keep the loaded config.
        // amazonEnabled and amazonConfig are not refreshed here.
        if (5 == a_2.getManT()) {
            configString = a_2.rScdACiIo(3);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logErrorFormat("ma2", this.adId, "rv config error");
                return;
            }

            this.config = JsonParser.parse(configString);
        } else if (6 == a_2.getManT()) {
            configString = a_2.rScdACiIoBE(3);
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logErrorFormat("ma3", this.adId, "rv config error");
                return;
            }

            this.config = JsonParser.parse(configString);
        }

        if (this.config != null && this.activityRef.get() != null) {
            // "id1" selects MA2MaxAdapterRewardVideoDoublePingPong.
            if (this.config.containsKey("id1")) {
                this.maxAdapter = new MA2MaxAdapterRewardVideoDoublePingPong(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.config), this.maxEventListener);
            } else {
                this.maxAdapter = new MA2MaxAdapterRewardVideo(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.config), this.maxEventListener);
            }

            // amazonConfig is assigned only together with amazonEnabled. So when "aps" is absent
            // or not positive, no Amazon adapter is made.
            if (this.amazonConfig != null && this.amazonEnabled) {
                this.amazonAdapter = new MA2AmazonAdapterRewardVideo(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.amazonConfig), this.baseEventListener);
            }

        }
    }

    public final void loadConfig() {
        // Set on every call, while the config itself is read only when it is null.
        this.adType3 = 3;

        if (this.config == null) {

            String configString = a_2.rScdACiIo(3);

            // Check to verify no errors pulling the configuration
            if (StringUtils.isNullOrEmpty(configString)) {
                LogUtil.logErrorFormat("ma2", this.adId, "rv config error");
                // config stays null, so createAdapters builds nothing unless getManT() gives it a
                // config.
                return;
            }

            // parse the returned string
            this.config = JsonParser.parse(configString);

            if (this.config.containsKey("mc")) {
                this.fallbackAttempts = (short) this.config.getInt("mc");
            }

            if (this.config.containsKey("rl")) {
                this.maxLoadAttempts = this.config.getInt("rl");
            }

            // populate the amazon service configuration data
            if (this.config.containsKey("aps") && this.config.getInt("aps") > 0) {
                // The flag and the "load" submap are set together, only for a positive "aps".
                this.amazonEnabled = true;
                this.amazonConfig = this.config.getMap("load");
            }
        }

    }
}
