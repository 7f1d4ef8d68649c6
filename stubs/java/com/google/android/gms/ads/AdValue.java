package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdValue: the revenue of one paid event, in micros. */
public final class AdValue {
    /** The stand-in network pays this much (USD 0.01) for each impression. */
    public static final long STAND_IN_VALUE_MICROS = 10_000L;
    public static final int PRECISION_ESTIMATED = 1;

    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
