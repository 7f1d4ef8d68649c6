package io.bidmachine.models;

/** Stand-in for the BidMachine auction result: the winning creative and its price (CPM, USD). */
public final class AuctionResult {
    private final String creativeId;
    private final double price;

    public AuctionResult(String creativeId, double price) {
        this.creativeId = creativeId;
        this.price = price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public double getPrice() {
        return price;
    }
}
