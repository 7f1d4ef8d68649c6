package io.bidmachine;

/** Stand-in for the BidMachine ad type that listeners receive. */
public interface IAd {
}
