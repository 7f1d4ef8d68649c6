package ad.provider;

import com.calsavex.ads.AdProvider;

/**
 * Infeed placement: its sizing and player controls, as configured on the ad server.
 */
public class AdSettings extends AdProvider {
    public AdSettings(String placementId) {
        super(placementId);
    }

    /**
     * Each flag falls back when its key is absent: sizing flags default off, controls and timer
     * on.
     */
    public boolean isFullWidth() { return settings.optBoolean("fullWidth", false); }
    public boolean isKeepAspectRatio() { return settings.optBoolean("keepAspectRatio", false); }
    public boolean isControlBarEnabled() { return settings.optBoolean("controlBar", true); }
    public boolean isShowTimer() { return settings.optBoolean("showTimer", true); }
}
