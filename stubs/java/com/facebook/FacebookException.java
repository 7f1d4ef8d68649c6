package com.facebook;

/** Stand-in for the Facebook SDK: the error handed to FacebookCallback.onError. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
