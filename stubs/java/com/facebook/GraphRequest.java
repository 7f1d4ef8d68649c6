package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

/**
 * Stand-in for the Facebook SDK's Graph API requests. There is no Graph server: the friends list
 * holds the friends a test puts in {@link #friends}; without a token the request fails.
 */
public final class GraphRequest {
    /** The signed-in user's friends who play the game, as the Graph API lists them. */
    public static volatile JSONArray friends = new JSONArray();

    private final AccessToken token;
    private final GraphJSONArrayCallback callback;

    private GraphRequest(AccessToken token, GraphJSONArrayCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Returns nothing here; Facebook's returns the GraphRequestAsyncTask it starts.
     */
    public void executeAsync() {
        GraphResponse response = new GraphResponse(token == null ? "no access token" : null);
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onCompleted(token == null ? null : friends, response));
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
