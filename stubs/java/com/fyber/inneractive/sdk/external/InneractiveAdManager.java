package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the DT Exchange (Fyber) SDK's entry point: initialization with an app id completes
 * on the main looper; requests need it.
 */
public final class InneractiveAdManager {
    private static volatile boolean initialized;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-blank app id succeeds; no server is asked.
            initialized = appId != null && !appId.trim().isEmpty();
            listener.onFyberMarketplaceInitialized(initialized
                    ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                    : OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED);
        });
    }

    static boolean isInitialized() {
        return initialized;
    }
}
