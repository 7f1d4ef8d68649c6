package util;

import android.content.Context;
import android.content.Intent;

public class CustomTabsSupport {
    /**
     * Whether a browser on the device serves custom tabs.
     */
    public static boolean isSupported(Context context) {
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        // A null context gives false, and so does a device with no service answering the intent.
        return context != null && !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
    }
}
