package com.calsavex.ads.exceptions;

/**
 * The codes a DIOError carries to the publisher's listeners.
 */
public enum DioErrorCode {
    ErrorNoDataSectionInResponse, ErrorNoAds, ErrorNoFill, ErrorMisc, ErrorLoadingProviderMoreThanOnce
}
