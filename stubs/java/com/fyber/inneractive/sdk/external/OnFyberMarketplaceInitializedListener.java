package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) SDK's initialization listener. */
public interface OnFyberMarketplaceInitializedListener {
    void onFyberMarketplaceInitialized(FyberInitStatus status);

    enum FyberInitStatus {
        SUCCESSFULLY, FAILED
    }
}
