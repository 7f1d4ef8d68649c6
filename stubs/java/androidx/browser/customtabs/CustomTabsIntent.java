package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for androidx.browser's CustomTabsIntent (an AAR that needs androidx.core): a VIEW
 * intent that the browser opens.
 */
public class CustomTabsIntent {
    public final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static class Builder {
        public CustomTabsIntent build() {
            // Unlike androidx.browser, no Custom Tabs extras are added.
            return new CustomTabsIntent(new Intent(Intent.ACTION_VIEW));
        }
    }
}
