package io.bidmachine.banner;

/** Stand-in for the BidMachine banner sizes. */
public enum BannerSize {
    /**
     * Only this size here; BidMachine also has 300x250 and 728x90.
     */
    Size_320x50
}
