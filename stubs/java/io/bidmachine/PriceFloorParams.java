package io.bidmachine;

/**
 * Stand-in for the BidMachine price floors: the highest floor added is the one a bid must meet.
 */
public final class PriceFloorParams {
    double highest;

    public PriceFloorParams addPriceFloor(double price) {
        highest = Math.max(highest, price);
        return this;
    }
}
