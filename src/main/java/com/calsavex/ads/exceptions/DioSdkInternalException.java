package com.calsavex.ads.exceptions;

/**
 * An unchecked SDK error, e.g. an ad request that cannot be sent.
 */
public class DioSdkInternalException extends RuntimeException {
    /**
     * Unchecked, so callers are not made to catch it.
     */
    public DioSdkInternalException(String message) {
        super(message);
    }
}
