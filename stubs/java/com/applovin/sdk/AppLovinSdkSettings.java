package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AppLovin SDK's settings: mute and the ad units to start with. */
public final class AppLovinSdkSettings {
    /**
     * Neither field is read.
     */
    private boolean muted;
    private List<String> initializationAdUnitIds = new ArrayList<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setInitializationAdUnitIds(List<String> adUnitIds) {
        initializationAdUnitIds = new ArrayList<>(adUnitIds);
    }
}
