package ad.provider;

import android.content.Context;
import android.view.View;

import com.calsavex.ads.b_2;
import com.calsavex.ads.containers.a_2;

/**
 * Banner placement whose view is built by the a_2 container for this placement.
 */
public class BannerAd extends b_2 {

    public BannerAd(String placementId) {
        super(placementId);
    }

    public View createView(Context context, String placementId) {
        return new a_2(context, this, placementId).c();
    }
}
