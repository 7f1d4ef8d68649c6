package com.facebook;

/** Stand-in for the Facebook SDK: the answer to a Graph API request; its error, if it failed. */
public final class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    /**
     * String, not FacebookRequestError.
     */
    public String getError() {
        return error;
    }
}
