package com.calsavex.ads.exceptions;

/**
 * Severity levels; tracking errors have their own level.
 */
public enum ErrorLevel {
    ErrorLevelWarning, ErrorLevelError, ErrorLevelTrackingError
}
