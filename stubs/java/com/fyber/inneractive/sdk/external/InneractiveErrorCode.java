package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) request error codes. */
public enum InneractiveErrorCode {
    SDK_NOT_INITIALIZED, NO_FILL
}
