package com.pubmatic.sdk.common.models;

import java.net.URL;

/** Stand-in for the PubMatic OpenWrap application info: the app's store URL. */
public final class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }
}
