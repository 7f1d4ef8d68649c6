package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AppLovin SDK's targeting data: keeps the keywords it is given. */
public final class AppLovinTargetingData {
    private List<String> keywords = new ArrayList<>();

    public void setKeywords(List<String> keywords) {
        this.keywords = new ArrayList<>(keywords);
    }
}
