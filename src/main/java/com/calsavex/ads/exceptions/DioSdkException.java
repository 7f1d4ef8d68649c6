package com.calsavex.ads.exceptions;

/**
 * A checked SDK error, e.g. an unknown placement or ad request.
 */
public class DioSdkException extends Exception {
    /**
     * Only a message is kept; no cause is attached.
     */
    public DioSdkException(String message) {
        super(message);
    }
}
