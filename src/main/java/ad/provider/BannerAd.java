package ad.provider;

import android.content.Context;
import android.view.View;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.containers.BannerContainer;

/**
 * Banner placement whose view is built by the banner container for this placement.
 */
public class BannerAd extends AdProvider {

    public BannerAd(String placementId) {
        super(placementId);
    }

    public View createView(Context context, String placementId) {
        return new BannerContainer(context, this, placementId).getContainer();
    }
}
