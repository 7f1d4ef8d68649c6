package com.amazon.device.ads;

/** Stand-in for the Amazon APS bid response: the keywords that carry the bid to the ad server. */
public final class DTBAdResponse {
    private final DTBAdSize size;

    DTBAdResponse(DTBAdSize size) {
        this.size = size;
    }

    public String getMoPubKeywords() {
        return "amznslots:m" + size.width + "x" + size.height;
    }
}
