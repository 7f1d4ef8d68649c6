package io.bidmachine;

/** Stand-in for the BidMachine initialization callback. */
public interface InitializationCallback {
    void onInitialized();
}
