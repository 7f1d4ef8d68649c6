package com.applovin.mediation;

import java.util.List;

/** Stand-in for the AppLovin MAX waterfall info: the responses of one load. */
public final class MaxAdWaterfallInfo {
    private final String name;
    private final String testName;
    private final List<MaxNetworkResponseInfo> networkResponses;
    private final long latencyMillis;

    public MaxAdWaterfallInfo(String name, String testName, List<MaxNetworkResponseInfo> networkResponses, long latencyMillis) {
        this.name = name;
        this.testName = testName;
        this.networkResponses = networkResponses;
        this.latencyMillis = latencyMillis;
    }

    public String getName() {
        return name;
    }

    public String getTestName() {
        return testName;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return networkResponses;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
