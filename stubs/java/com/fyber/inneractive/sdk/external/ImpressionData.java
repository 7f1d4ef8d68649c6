package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) impression data: the creative shown. */
public final class ImpressionData {
    private final String creativeId;

    ImpressionData(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
