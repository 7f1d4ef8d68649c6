package com.calsavex.ads.exceptions;

/**
 * Thrown when an ad cannot produce or show its view.
 */
public class AdViewException extends Exception {
}
