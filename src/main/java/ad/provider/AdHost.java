package ad.provider;

import android.graphics.Color;
import android.view.ViewGroup;

import com.calsavex.ads.AdProvider;

/**
 * Interscroller placement: the list it scrolls in (set by the publisher) and the overlay styles
 * configured on the ad server.
 */
public class AdHost extends AdProvider {
    /**
     * Black with alpha 0xCC, that is 204 of 255, about 80 percent opaque.
     */
    public static final int DEFAULT_BACKGROUND = Color.parseColor("#CC000000");
    private ViewGroup parentRecyclerView;

    public AdHost(String placementId) {
        super(placementId);
    }

    /**
     * Null until the publisher sets it.
     */
    public void setParentRecyclerView(ViewGroup recyclerView) { parentRecyclerView = recyclerView; }
    public ViewGroup getParentRecyclerView() { return parentRecyclerView; }
    /**
     * Each style falls back to its default when the server settings omit the key.
     */
    public int getTextColor() { return settings.optInt("textColor", Color.WHITE); }
    public int getBackgroundColor() { return settings.optInt("backgroundColor", DEFAULT_BACKGROUND); }
    public String getLabel() { return settings.optString("label", "Scroll to continue with content"); }
    public int getHeaderTextColor() { return settings.optInt("headerTextColor", Color.WHITE); }
    public int getHeaderBackgroundColor() { return settings.optInt("headerBackgroundColor", DEFAULT_BACKGROUND); }
    /**
     * With a countdown, the header shows the overlay label instead of headerLabel.
     */
    public String getHeaderLabel(boolean needCountdown) { return needCountdown ? getLabel() : settings.optString("headerLabel", "Sponsored"); }
    public int getAdBackgroundColor() { return settings.optInt("adBackgroundColor", Color.BLACK); }
}
