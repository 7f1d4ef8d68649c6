package com.calsavex.ads.exceptions;

/**
 * An error handed to the publisher's listeners.
 */
public class DIOError {
    public final DioErrorCode code;
    public final String message;

    public DIOError(DioErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints the code, then the message.
        return code + ": " + message;
    }
}
