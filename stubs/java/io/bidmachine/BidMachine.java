package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the BidMachine SDK: initialization with a seller id completes on the main looper;
 * requests need it.
 */
public final class BidMachine {
    private static volatile boolean initialized;
    private static boolean testMode;

    private BidMachine() {
    }

    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = sellerId != null && !sellerId.trim().isEmpty();
            callback.onInitialized();
        });
    }

    public static void setTestMode(boolean enabled) {
        // Stored only; unlike BidMachine, test mode changes no ads here.
        testMode = enabled;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
