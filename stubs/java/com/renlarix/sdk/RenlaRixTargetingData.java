package com.renlarix.sdk;

/** Stand-in for the RenlaRix ad SDK's targeting data: keeps whether location may be used. */
public final class RenlaRixTargetingData {
    private static volatile boolean allowLocation;

    private RenlaRixTargetingData() {
    }

    public static void setAllowLocation(boolean allow) {
        allowLocation = allow;
    }
}
