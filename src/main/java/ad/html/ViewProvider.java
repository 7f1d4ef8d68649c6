/*
 * Declares a single source of an ad's view, which may fail with AdViewException.
 */
package ad.html;

import android.view.View;

import com.calsavex.ads.exceptions.AdViewException;

public interface ViewProvider {
    View getView() throws AdViewException;
}
